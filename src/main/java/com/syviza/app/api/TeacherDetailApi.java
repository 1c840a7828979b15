/*
 * Sends three signed GET requests to the same endpoint, all with act "clip": one checks, one adds
 * and one deletes the given teacher_id, selected by the method value. Each call builds the same
 * pairs twice. One copy is a Param list that only feeds CommonUtil.getEncode, and the other is the
 * real query string, with the resulting encode value appended last. The response arrives
 * asynchronously through xUtils. A body with status 0 goes to ApiListener.onSuccess, any other
 * status to onFailed, and transport failures become onFailed(-1, fixed network-error text). The
 * stored user_session is attached to every request here.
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

import org.apache.http.NameValuePair;

public class TeacherDetailApi {
	
	/**
	 * Sends method clip_check for one teacher. The whole parse sits inside a try, so any exception
	 * while mapping or reading the body is reported as onFailed(-1, fixed network-error text), not
	 * the server's own error.
	 */
	public static void clip_check(String teacher_id, final ApiListener apiListener) {
        // Seconds since the epoch, truncated by integer division before the int cast; for example
        // 1234567 ms becomes "1234". It is computed once so the signed list and the query carry
        // the same value.
        String timestamp = Integer.toString((int)(System.currentTimeMillis()/1000));
        LogUtils.i("timestamp:::::"+timestamp);
        // This list repeats every query pair except encode and is used only as input to
        // CommonUtil.getEncode. A pair added to the query but not here would not feed into encode.
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act","clip"));
        parms.add(new Param("method","clip_check"));
        parms.add(new Param("timestamp",timestamp));
        parms.add(new Param("teacher_id",teacher_id));
        parms.add(new Param("user_type","2"));
        // user_session is read from SharedPreferencesUtil1 here and again for the query. With
        // nothing stored, both get the default passed in the call.
        parms.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams params = new RequestParams();
        // Every request in these files sends the same channel-id header.
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act", "clip");
        params.addQueryStringParameter("method", "clip_check");
        params.addQueryStringParameter("teacher_id", teacher_id);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("user_session",SharedPreferencesUtil1.getStringData("user_session", ""));
        // encode is computed only after the Param list is complete and is the last query pair
        // added, so it is not part of its own input.
        String encode = CommonUtil.getEncode(parms);
        params.addQueryStringParameter("encode", encode);
        // send returns at once. The request runs in the background, and exactly one of the two
        // callbacks below reports the outcome to apiListener.
        new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                    // Status 0 means success. The listener gets both the mapped ResultModel and
                    // the raw JSON so it can read fields the model does not hold.
                    if (resultModel.status == 0 ){
                        apiListener.onSuccess(resultModel,responseInfo.result);
                    }else {
                        apiListener.onFailed(resultModel.status,resultModel.error);
                    }
            
                } catch (Exception e) {
                    // Any exception here, from Gson mapping or from reading status on the result,
                    // is reported with client code -1 and the same text as a transport failure.
                    apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                }
            }
          
            @Override
            public void onFailure(HttpException e, String s) {
            	// Transport-level failure. The exception and message from xUtils are dropped, and
            	// the listener sees only -1 and the fixed text.
            	apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }
    
	/**
	 * Same request as clip_check but with method clip_add. Before sending, it also logs every
	 * query pair except the session.
	 */
	public static void addFavouriteTeacher(String teacher_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int)(System.currentTimeMillis()/1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act","clip"));
        parms.add(new Param("method","clip_add"));
        parms.add(new Param("timestamp",timestamp));
        parms.add(new Param("teacher_id",teacher_id));
        parms.add(new Param("user_type","2"));
        parms.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act", "clip");
        params.addQueryStringParameter("method", "clip_add");
        params.addQueryStringParameter("teacher_id", teacher_id);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("user_session",SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(parms);
        params.addQueryStringParameter("encode", encode);
        // Reads back the pairs already added, including timestamp, teacher_id and encode, and logs
        // each as name=========value.
        List<NameValuePair> queryStringParams = params.getQueryStringParams();
        for (NameValuePair httpParameter : queryStringParams) {
        	// keep the session token out of the log
        	if ("user_session".equals(httpParameter.getName())) {
        		continue;
        	}
        	LogUtils.i(httpParameter.getName()+"========="+httpParameter.getValue());
		}
        new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                // The body is mapped and its status read with no surrounding try here.
                ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                    if (resultModel.status == 0 ){
                        apiListener.onSuccess(resultModel,responseInfo.result);
                    }else {
                        apiListener.onFailed(resultModel.status,resultModel.error);
                    }
            
            }
          
            @Override
            public void onFailure(HttpException e, String s) {
            	apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }
	
	/**
	 * Same request and response handling as addFavouriteTeacher but with method clip_del, and
	 * without the query logging.
	 */
	public static void deleteFavouriteTeacher(String teacher_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int)(System.currentTimeMillis()/1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act","clip"));
        parms.add(new Param("method","clip_del"));
        parms.add(new Param("timestamp",timestamp));
        parms.add(new Param("teacher_id",teacher_id));
        parms.add(new Param("user_type","2"));
        parms.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act", "clip");
        params.addQueryStringParameter("method", "clip_del");
        params.addQueryStringParameter("teacher_id", teacher_id);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("user_session",SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(parms);
        params.addQueryStringParameter("encode", encode);
        new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                    if (resultModel.status == 0 ){
                        apiListener.onSuccess(resultModel,responseInfo.result);
                    }else {
                        apiListener.onFailed(resultModel.status,resultModel.error);
                    }
            
            }
          
            @Override
            public void onFailure(HttpException e, String s) {
            	apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

}
