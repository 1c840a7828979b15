/*
 * Fetches a list of teaching reports and the details of one report from the v2.php endpoint, using
 * asynchronous xUtils GET requests. Each method takes the current time in seconds and builds the
 * same name/value pairs twice: once as Param objects for CommonUtil.getEncode and once as query
 * parameters. The encode result is then appended as a last query parameter. The JSON reply is
 * parsed into ResultModel. Status 0 goes to the listener's onSuccess with both the model and the
 * raw text, and any other status goes to onFailed with the server's code and error text.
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
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class LearningSituationReportApi {
	/**
	 * 学情报告列表
	 */
	public static void learningSituationReportList(String limit, String count, final ApiListener apiListener) {
		// Milliseconds are divided down to whole seconds and then narrowed to int, so 12,345,678
		// ms becomes 12345 and is sent as "12345". This one string is used in both paramList and
		// the query, so the two always carry the same value.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		// paramList mirrors the query parameters built below and is what getEncode receives. Any
		// parameter added to the query must also be added here under the same condition, or the
		// encode value will not include it.
		List<Param> paramList = new ArrayList<>();
		paramList.add(new Param("act","teach_report"));
		paramList.add(new Param("method","lists"));
		paramList.add(new Param("timestamp",timestamp));
		paramList.add(new Param("ver","2" ));
		paramList.add(new Param("user_type","2" ));
		paramList.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
		// limit and count are skipped only when null. An empty string is still sent as an empty
		// parameter, unlike the isEmpty checks in learningSituationReportDetail.
		if (limit != null) {
			paramList.add(new Param("limit", limit));
		}
		if (count != null) {
			paramList.add(new Param("count",count));
		}

		// channel-id travels only as a header and never enters paramList, so it is outside what
		// getEncode is given.
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "teach_report");
		params.addQueryStringParameter("method", "lists");
		params.addQueryStringParameter("timestamp",timestamp);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("user_type","2");
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		if (limit != null) {
			params.addQueryStringParameter("limit", limit);
		}
		if (count != null) {
			params.addQueryStringParameter("count", count);
		}

		// encode is added last and is not part of paramList, because its value is computed from
		// that list.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
		HttpUtils httpUtils = new HttpUtils();

		// send returns at once, and the outcome arrives later through exactly one of the two
		// callbacks below.
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.school.example/v2.php?", params, new RequestCallBack<String>() { // 请求结果回调接口

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				LogUtils.i("learningSituationReportList" + responseInfo.result);
				LogUtils.i(getRequestUrl());
				// 通知更新界面
				try {
				// A parse exception, or a null model reaching resultModel.status, is caught below
				// and turned into the same -1 message as a transport failure. The listener cannot
				// tell these cases apart by code.
				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				// Status 0 forwards the raw body together with the model, so a caller can parse
				// the report list into its own type.
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel, responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}

				} catch (Exception e) {
					apiListener.onFailed(-1,"网络错误，请检查网络后重试");
				}

			}

			@Override
			public void onFailure(HttpException err, String arg1) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});

	}

	/**
	 * 学情报告详细信息
	 */
	public static void learningSituationReportDetail(String report_id, String oct_id, final ApiListener apiListener) {
		// Same seconds-based timestamp as the list request.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		List<Param> paramList = new ArrayList<>();
		paramList.add(new Param("act","teach_report"));
		paramList.add(new Param("method","detail"));
		paramList.add(new Param("timestamp",timestamp));
		paramList.add(new Param("ver","2" ));
		paramList.add(new Param("user_type","2" ));
		// report_id and oct_id are each optional and are dropped when null or empty. Both may be
		// sent together, and with neither the request carries only the fixed fields and
		// user_session.
		if (!TextUtils.isEmpty(report_id)){
			paramList.add(new Param("report_id",report_id));
		}
		if (!TextUtils.isEmpty(oct_id)){
			paramList.add(new Param("oct_id",oct_id));
		}
		paramList.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));

		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act","teach_report");
		params.addQueryStringParameter("method","detail");
		// Prefixing "" leaves the value unchanged, so the query value equals the one in paramList.
		params.addQueryStringParameter("timestamp","" + timestamp);
		params.addQueryStringParameter("ver", "2" );
		params.addQueryStringParameter("user_type","2");

    if (!TextUtils.isEmpty(report_id)){
      params.addQueryStringParameter("report_id", report_id);
    }

    if (!TextUtils.isEmpty(oct_id)){
      params.addQueryStringParameter("oct_id", oct_id);
    }

		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.school.example/v2.php?", params, new RequestCallBack<String>() { // 请求结果回调接口

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i( "learningSituationReportDetail" + responseInfo.result);
				// 通知更新界面
				try {
				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				// A status of 0 selects onSuccess. Any other status is passed on as the error code
				// together with the server's error text.
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel, responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException err, String arg1) {
				apiListener.onFailed(-1,"网络错误，请检查网络后重试");
			}
		});

	}
}
