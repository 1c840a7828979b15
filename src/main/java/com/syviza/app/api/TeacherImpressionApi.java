/*
 * Requests the list for method ti_list under act teacher_impression for one teacher. It signs the
 * query pairs through CommonUtil.getEncode and reports the mapped ResultModel or the server status
 * and error to the listener.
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

public class TeacherImpressionApi {
	/**
	 * 查询老师印象
	 * @param teacher_id
	 * @param listener
	 */
	public static void teacher_impression(final String teacher_id, final ApiListener listener) {
        // Seconds since the epoch as a decimal string, shared by the signed list and the query.
        String timestamp = Integer.toString((int)(System.currentTimeMillis()/1000));
        LogUtils.i("timestamp:::::"+timestamp);
        // No user_session is sent for this call, so the signed list and the query hold only act,
        // method, timestamp, teacher_id and user_type.
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act","teacher_impression"));
        parms.add(new Param("method","ti_list"));
        parms.add(new Param("timestamp",timestamp));
        parms.add(new Param("teacher_id",teacher_id));
        parms.add(new Param("user_type","2"));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act", "teacher_impression");
        params.addQueryStringParameter("method","ti_list");
        params.addQueryStringParameter("teacher_id",teacher_id);
        params.addQueryStringParameter("user_type","2");
        // encode is built from the Param list above, which must carry the same pairs as the query,
        // and is added last.
        String encode = CommonUtil.getEncode(parms);
        params.addQueryStringParameter("encode", encode);
        new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is logged with a "ti_list" prefix to tell it apart from other
                // calls' output.
                LogUtils.i("ti_list"+responseInfo.result);
                ResultModel model = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                // Status 0 passes the model and raw JSON to onSuccess. Any other status passes the
                // server's status and error text to onFailed.
                if (model.status == 0 ){
                	listener.onSuccess(model,responseInfo.result);
                }else {
                	listener.onFailed(model.status, model.error);
                }
            }
          
            @Override
            public void onFailure(HttpException e, String s) {
            	// Network-level failure is reported as -1 with the fixed error text, with the
            	// exception itself discarded.
            	listener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

}
