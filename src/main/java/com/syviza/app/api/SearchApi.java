/*
 * Sends a fuzzy teacher search by text, with limit and count, as a signed GET to the service root,
 * and returns a ResultModel through an ApiListener. Unlike the v2.php calls elsewhere, no ver or
 * user_session is sent, and every query pair is logged before sending.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SearchApi {
    //这里做搜索请求
    public static void teacher_fuzzy_search( String search_str,String limit,String count,final ApiListener apiListener, final int index){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i("timestamp:::::" + timestamp);
		List<Param> parms = new ArrayList<Param>();
		parms.add(new Param("act", "teacher"));
		parms.add(new Param("method", "teacher_fuzzy_search"));
		parms.add(new Param("timestamp", timestamp));
		// search_str, limit and count are added whatever their value, including null, with no
		// check here.
		parms.add(new Param("search_str",search_str));
        parms.add(new Param("limit",limit));
        parms.add(new Param("count",count));
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "teacher");
        params.addQueryStringParameter("method", "teacher_fuzzy_search");
		params.addQueryStringParameter("search_str",search_str);
        params.addQueryStringParameter("limit",limit);
        params.addQueryStringParameter("count",count);
		params.addQueryStringParameter("encode", CommonUtil.getEncode(parms));
        // Logs each name and value held by the RequestParams, including the encode value, after
        // all pairs are added.
        for(NameValuePair parm:params.getQueryStringParams()){
            LogUtils.i(parm.getName()+"========="+parm.getValue());
        }
		new HttpUtils()
				.send(HttpRequest.HttpMethod.GET,"https://api.example/",params ,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								LogUtils.i(responseInfo.result);
								ResultModel resultModel;
								// A parse exception is folded into a null model, so the one check
								// below covers both an unparseable body and a body that parses to
								// null.
								try {
									resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
								} catch (Exception e) {
									resultModel = null;
								}
								if (resultModel == null) {
									apiListener.onFailed(-1, "网络错误，请检查网络后重试");
									return;
								}
                                // The caller's index is stamped on the model before the status
                                // check. It reaches the listener only on the success path, since
                                // onFailed carries just a code and a message.
                                resultModel.setIndex(index);
								if (resultModel.status==0){
									apiListener.onSuccess(resultModel, responseInfo.result);
								}else {
									apiListener.onFailed(resultModel.status, resultModel.error);
								}
							}

							@Override
							public void onFailure(HttpException exception, String s) {
								apiListener.onFailed(-1, "网络错误，请检查网络后重试");
							}
						});
    }
}
