/*
 * Asks the endpoint for a teacher's bookable time list between two dates, using act teacher_time
 * and method teacher_time_list with the stored user_session. It mirrors the query pairs in a Param
 * list to compute the encode value via CommonUtil.getEncode, sends the request asynchronously, and
 * maps the body to ResultModel. A status of 0 goes to onSuccess together with the raw JSON, and
 * anything else goes to onFailed. TeacherTimeListApi.request_teacher_timeApi uses the same act and
 * method but sends count instead of the session and returns a sorted list.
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
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class TeacherSearchApi {

	/**
	 * 获取老师可预约时间列表
	 * @param teacher_id
	 * @param start_date
	 * @param end_date
	 * @param apiListener
	 */
	public static void getTeacherTimeList(String teacher_id,String start_date,String end_date, final ApiListener apiListener) {
        // Seconds since the epoch, computed once so the signed list and the query agree.
        String timestamp = Integer.toString((int)(System.currentTimeMillis()/1000));
        LogUtils.i("timestamp:::::"+timestamp);
        // start_date and end_date are forwarded unchanged in both places, so their format is
        // whatever the caller supplies.
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act","teacher_time"));
        parms.add(new Param("method","teacher_time_list"));
        parms.add(new Param("timestamp",timestamp));
        parms.add(new Param("teacher_id",teacher_id));
        parms.add(new Param("start_date",start_date));
        parms.add(new Param("end_date",end_date));
        parms.add(new Param("user_type","2"));
        // The session is looked up from SharedPreferencesUtil1 for the list and again for the
        // query, with the same default.
        parms.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act", "teacher_time");
        params.addQueryStringParameter("method","teacher_time_list");
        params.addQueryStringParameter("teacher_id",teacher_id);
        params.addQueryStringParameter("start_date",start_date);
        params.addQueryStringParameter("end_date",end_date);
        params.addQueryStringParameter("user_type","2");
        params.addQueryStringParameter("user_session",SharedPreferencesUtil1.getStringData("user_session", ""));
        // The hash input is the Param list only, so any pair added to the query must also be added
        // above.
        String encode = CommonUtil.getEncode(parms);
        params.addQueryStringParameter("encode", encode);
        // Asynchronous: the method returns immediately, and apiListener is called later from one
        // of the callbacks.
        new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                ResultModel model = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                // Only status 0 counts as success. Other values, and the error text, come straight
                // from the server.
                if (model.status == 0 ){
                	apiListener.onSuccess(model,responseInfo.result);
                }else {
                	apiListener.onFailed(model.status, model.error);
                }
            
            }
          
            @Override
            public void onFailure(HttpException e, String s) {
            	// Transport errors give -1, so callers can tell them apart from a status the
            	// server returned.
            	apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }
	
}
