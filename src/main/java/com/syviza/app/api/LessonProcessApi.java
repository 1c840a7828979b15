/*
 * Sends four requests: has_exp, apply and detail under act "lesson_process", and process_ext under
 * act "order". Each method takes a seconds timestamp and mirrors its fields in a Param list for
 * CommonUtil.getEncode and in the GET query. It then adds the encode value and a channel-id header
 * and sends asynchronously with xUtils. apply takes user_session from its caller, while the other
 * three read it from SharedPreferencesUtil1. Replies are parsed into ResultModel,
 * RefundAndExpCourseDetailBean or UserCourseStatus, and in each case a status of 0 selects
 * onSuccess over onFailed.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.RefundAndExpCourseDetailBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.UserCourseStatus;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class LessonProcessApi {

	/**
	 * 获取用户是否提交过体验课申请
	 */
	public static void has_exp(final ApiListener apiListener){
		// Seconds since the epoch narrowed to int; for example, 4,321,000 ms gives "4321".
		String timestamp  = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i( "timestamp:::::"+timestamp);
		// has_exp sends only fixed fields and the stored user_session. paramList and the query
		// hold the same six pairs, and encode is appended to the query alone.
		List<Param> paramList = new ArrayList<>();
		paramList.add(new Param("act","lesson_process"));
		paramList.add(new Param("method","has_exp"));
		paramList.add(new Param("timestamp",timestamp));
		paramList.add(new Param("user_type","2" ));
		paramList.add(new Param("ver","2" ));
		paramList.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));


		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp",timestamp);
		params.addQueryStringParameter("act","lesson_process");
		params.addQueryStringParameter("method","has_exp");
		params.addQueryStringParameter("user_type","2");
		params.addQueryStringParameter("ver", "2" );
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();

		// The call returns immediately, and the result arrives through onSuccess or onFailure.
		httpUtils.send(HttpRequest.HttpMethod.GET,"https://mapi.school.example/v2.php?", params, new RequestCallBack<String>() { // 请求结果回调接口

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("has_exp" + responseInfo.result);
				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				// 通知更新界面
				if (resultModel.status == 0) {
					// On status 0 the listener receives both the parsed model and the raw JSON.
					// Otherwise it receives the server's status and error text.
					apiListener.onSuccess(resultModel,responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}
			}

			@Override
			public void onFailure(HttpException err, String arg1) {
				// Network or HTTP failures are reported as -1 with a fixed message.
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});

	}

	/**
	 * 提交信息进行排课
	 * @param class_time 上课时间
	 * @param process_type 排课类型
	 */
	public static void apply(String user_session,String __id,String tag_id,String cat_id,String class_time,String option,String process_type, final ApiListener apiListener){
		// apply uses its own timestamp, taken when the call is made, as do the other methods.
		String timestamp  = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i( "timestamp:::::"+timestamp);
		// process_type is always included in both lists, even when null or empty. option,
		// class_time, __id, tag_id and cat_id are each dropped when TextUtils.isEmpty is true; for
		// example, passing "" for tag_id sends no tag_id at all.
		List<Param> paramList = new ArrayList<>();
		paramList.add(new Param("act", "lesson_process"));
		paramList.add(new Param("method", "apply"));
		paramList.add(new Param("timestamp", timestamp));
		paramList.add(new Param("user_type", "2"));
		// user_session here is the argument, not the stored preference, so the caller decides
		// which session is sent and handed to getEncode.
		paramList.add(new Param("user_session", user_session));
		paramList.add(new Param("ver", "2"));
		paramList.add(new Param("process_type", process_type));
		if (!TextUtils.isEmpty(option)) {
			paramList.add(new Param("option", option));
		}
		if (!TextUtils.isEmpty(class_time)) {
			paramList.add(new Param("class_time", class_time));
		}
		if (!TextUtils.isEmpty(__id)) {
			paramList.add(new Param("__id", __id));
		}
		if (!TextUtils.isEmpty(tag_id)) {
			paramList.add(new Param("tag_id", tag_id));
		}
		if (!TextUtils.isEmpty(cat_id)) {
			paramList.add(new Param("cat_id", cat_id));
		}


		// The query adds the same conditional fields as paramList but in a different order (__id
		// first here, option first there), so only the set of pairs matches. Keep both lists in
		// step when adding a field.
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "lesson_process");
		params.addQueryStringParameter("method", "apply");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("process_type", process_type);
		params.addQueryStringParameter("user_session", user_session);
		params.addQueryStringParameter("ver", "2");
		if (!TextUtils.isEmpty(__id)) {
			params.addQueryStringParameter("__id", __id);
		}
		if (!TextUtils.isEmpty(tag_id)) {
			params.addQueryStringParameter("tag_id", tag_id);
		}
		if (!TextUtils.isEmpty(cat_id)) {
			params.addQueryStringParameter("cat_id", cat_id);
		}

		if (!TextUtils.isEmpty(class_time)) {
			params.addQueryStringParameter("class_time", class_time);
		}
		if (!TextUtils.isEmpty(option)) {
			params.addQueryStringParameter("option", option);
		}


		// encode is derived from paramList and appended after all other query parameters.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.GET,"https://mapi.school.example/v2.php?", params, new RequestCallBack<String>() { // 请求结果回调接口

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i( "apply" + responseInfo.result);
				// The reply is read as a generic ResultModel, and its status decides which
				// listener method is called.
				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				// 通知更新界面
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel,responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}
			}

			@Override
			public void onFailure(HttpException err, String arg1) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}

	/**
	 * 查询排课信息
	 * @param process_id 排课id
	 */
	public static void detail(String process_id,final ApiListener apiListener) {
		// Same seconds-based timestamp as the other requests.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i("timestamp:::::" + timestamp);
		List<Param> paramList = new ArrayList<>();
		paramList.add(new Param("act", "lesson_process"));
		paramList.add(new Param("method", "detail"));
		paramList.add(new Param("timestamp", timestamp));
		paramList.add(new Param("user_type", "2"));
		// process_id is added without a null or empty check, so it appears in both lists whatever
		// the caller passes.
		paramList.add(new Param("process_id", process_id));
		paramList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
		paramList.add(new Param("ver","2" ));

		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "lesson_process");
		params.addQueryStringParameter("method", "detail");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("process_id", process_id);
		params.addQueryStringParameter("ver","2" );
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();

		// The request is sent asynchronously, and the bean type used to parse the reply differs
		// from the other methods.
		httpUtils.send(HttpRequest.HttpMethod.GET,"https://mapi.school.example/v2.php?" ,params, new RequestCallBack<String>() { // 请求结果回调接口

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The body is read as RefundAndExpCourseDetailBean, whose status and error fields
				// drive the same success/failure split. A caller casting the first onSuccess
				// argument must use this type, not ResultModel.
				RefundAndExpCourseDetailBean resultModel = GsonUtil.json2Bean(responseInfo.result, RefundAndExpCourseDetailBean.class);
				// 通知更新界面
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel,responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}
			}

			@Override
			public void onFailure(HttpException err, String arg1) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}

	/**
	 * 查询课程上课状态
	 */
	public static void getUserCourseStatus(final ApiListener apiListener){
        // This request targets act "order" with method "process_ext" rather than lesson_process.
        // Its parameter set otherwise matches has_exp.
        String timestamp  = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i( "timestamp:::::"+timestamp);
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("act","order"));
        paramList.add(new Param("method","process_ext"));
        paramList.add(new Param("timestamp",timestamp));
        paramList.add(new Param("user_type","2" ));
        paramList.add(new Param("ver","2" ));
        paramList.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act","order");
        params.addQueryStringParameter("method","process_ext");
        params.addQueryStringParameter("user_type","2");
        params.addQueryStringParameter("ver","2" );
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.GET,"https://mapi.school.example/v2.php?", params, new RequestCallBack<String>() { // 请求结果回调接口

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw body is logged at debug level before it is parsed.
                LogUtils.d(" onSuccess -- > " + responseInfo.result.toString());
                // The reply is parsed as UserCourseStatus. Status 0 passes that object to
                // onSuccess; otherwise its status and error go to onFailed.
                UserCourseStatus result =GsonUtil.json2Bean(responseInfo.result, UserCourseStatus.class);
                if(result.status == 0){
                    apiListener.onSuccess(result,responseInfo.result);
                }else{
                    apiListener.onFailed(result.status, result.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // Transport failures here report -2 instead of the -1 used by the other methods in
                // this class, so code that checks for -1 will not match this request's network
                // errors.
                apiListener.onFailed(-2, "网络错误，请检查网络后重试");
            }
        });

	}


}
