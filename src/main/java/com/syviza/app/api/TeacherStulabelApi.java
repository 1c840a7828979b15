/*
 * Requests the parent label list for one teacher, using act teacher_stulabel and method
 * teacher_stulabel_list, without a user session. Query pairs are mirrored in a Param list whose
 * encode value is appended last. The mapped ResultModel is passed on only when status is 0.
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

/**
 * 老师印象家长标签
 *
 */
public class TeacherStulabelApi {
	/**
	 * Builds the same pairs twice: once for CommonUtil.getEncode and once for the query string.
	 * The two copies share one timestamp.
	 */
	public static void teacher_stulabel_list(String teacher_id,final ApiListener listener) {
        String timestamp = Integer.toString((int)(System.currentTimeMillis()/1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act","teacher_stulabel"));
        parms.add(new Param("method","teacher_stulabel_list"));
        parms.add(new Param("timestamp",timestamp));
        parms.add(new Param("teacher_id",teacher_id));
        parms.add(new Param("user_type","2"));
        // The query holds act, method, timestamp, teacher_id, user_type and then encode, all as
        // GET parameters.
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act", "teacher_stulabel");
        params.addQueryStringParameter("method","teacher_stulabel_list");
        params.addQueryStringParameter("teacher_id", teacher_id);
        params.addQueryStringParameter("user_type", "2");
        String encode = CommonUtil.getEncode(parms);
        params.addQueryStringParameter("encode", encode);
        new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logged with the method name as a prefix so this response can be found in the
                // log.
                LogUtils.i("teacher_stulabel_list"+responseInfo.result);
                ResultModel model = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                // Status 0 gives onSuccess with the model and raw JSON. Any other status gives
                // onFailed with the server's code and text.
                if (model.status == 0 ){
                	listener.onSuccess(model,responseInfo.result);
                }else {
                	listener.onFailed(model.status, model.error);
                }
            }
          
            @Override
            public void onFailure(HttpException e, String s) {
            	// Failures of the HTTP exchange itself map to -1 and the fixed network-error text.
            	listener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

}
