/*
 * Sends one signed order/oct_add POST request and reports the outcome to an ApiListener. The
 * caller's session, user type, order, course, teacher and tts values go to two places. They go
 * into a Param list, from which CommonUtil.getEncode derives the encode value. They also go into
 * the query string of the request. The parsed ResultModel, or a network failure, then comes back
 * through the listener callbacks.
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

public class AddOctApi {

	public static void oct_add( String session, String type,String orderId,String course_id,String teacher_id,String ttzj,final ApiListener apiListener) {
       
		// Seconds since the epoch as text: for example, 12_345_678 ms gives "12345". The same
		// value goes into both the list and the query, so both carry one timestamp.
		String t = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + t);
        // This list holds only what encode is computed from, so a parameter added to the query
        // below but not here is not part of encode.
        List<Param> list = new ArrayList<>();

        //接口消息参数
        list.add(new Param("act","order"));
        list.add(new Param("method","oct_add"));
        list.add(new Param("timestamp",t));
        list.add(new Param("user_session",session));
        list.add(new Param("user_type",type));
        list.add(new Param("order_id",orderId));
        list.add(new Param("course_id",course_id));
        list.add(new Param("teacher_id",teacher_id));
        list.add(new Param("tts",ttzj));
        

        //请求链接中的参数
        RequestParams postParams = new RequestParams();
        postParams.addHeader("channel-id","android");
        postParams.addQueryStringParameter("timestamp",t);
        postParams.addQueryStringParameter("act","order");
        postParams.addQueryStringParameter("method","oct_add");
        postParams.addQueryStringParameter("user_session",session);
        postParams.addQueryStringParameter("user_type",type);
        postParams.addQueryStringParameter("order_id",orderId);
        postParams.addQueryStringParameter("course_id",course_id);
        postParams.addQueryStringParameter("teacher_id",teacher_id);
        postParams.addQueryStringParameter("tts",ttzj);
        postParams.addQueryStringParameter("encode",CommonUtil.getEncode(list));
        //接口请求
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, "https://api.tutoring.example/", postParams, new RequestCallBack<String>() {
            private ResultModel resultModel;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("addoct"+responseInfo.result);
                resultModel =GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                // Both status 0 and status 1 count as success. On success, onSuccess receives
                // resultModel.error as its second argument, not the raw body. Any other status
                // goes to onFailed with the server's own status and error.
                if (resultModel.status == 0||1==resultModel.status)
                    apiListener.onSuccess(resultModel,resultModel.error);
                else
                    apiListener.onFailed(resultModel.status,resultModel.error);

            }

            @Override
            public void onFailure(HttpException e, String s) {

            	// Transport failures always report -1 with a fixed network-error message, whatever
            	// the exception carries.
            	apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }
}
