/*
 * Builds and sends three GET requests to one shared endpoint and turns each reply into a typed
 * bean for an ApiListener. Each method reads the stored session from preferences and lists its
 * parameters twice: once as Param objects passed to CommonUtil.getEncode, and once as query
 * parameters, followed by the resulting encode value. xUtils HttpUtils sends the request
 * asynchronously. The callback parses the body with GsonUtil and calls onSuccess only when the
 * parsed status is 0, otherwise onFailed. The methods share no fields, so they can be called in
 * any order.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.RegimentBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TuanYuanBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only: each call creates its own HttpUtils and callback, and results reach the
 * caller only through the listener, never as a return value.
 */
public class TuanZhangApi {
	/**
	 * Requests the recommend_regiment list and delivers a TuanYuanBean; the method returns before
	 * the reply arrives.
	 */
	public static void regimentLists(final ApiListener apiListener) {
		// Unix time in seconds as an int, e.g. 1700000000123 ms divided by 1000 gives 1700000000;
		// the same string goes into both the Param list and the query.
		String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		// A missing session becomes an empty string, which is still sent.
		String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		// params1 mirrors the six query parameters and is used only as input to getEncode, so a
		// query parameter added without a matching entry here is left out of the encode value.
		List<Param> params1 = new ArrayList<Param>();
		params1.add(new Param("act", "recommend_regiment"));
		params1.add(new Param("method", "lists"));
		params1.add(new Param("timestamp", timestamp));
		params1.add(new Param("user_session", user_session));
		params1.add(new Param("ver", "2"));
		params1.add(new Param("user_type", "2"));

		RequestParams params = new RequestParams();
		// Fixed header sent with every request from these helpers.
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "recommend_regiment");
		params.addQueryStringParameter("method", "lists");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		// Added last, once every value it is computed from is known; it is not part of params1
		// itself.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(params1));

		HttpUtils httpUtils = new HttpUtils();
		// The base URL ends with '?' because xUtils appends the query string built from params.
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("recommend_regiment lists "
								+ responseInfo.result);
						// If the body does not parse to a bean, response may be null and is
						// reported to the listener as a failure.
						TuanYuanBean response;
						try {
							response = GsonUtil.json2Bean(
									responseInfo.result, TuanYuanBean.class);
						} catch (Exception e) {
							response = null;
						}
						if (response == null) {
							apiListener.onFailed(-1, "网络错误，请检查网络后重试");
							return;
						}
						// Status 0 is the only success value; the listener receives both the
						// parsed bean and the raw JSON string.
						if (response.status == 0) {
							apiListener.onSuccess(response, responseInfo.result);
						} else {
							// Any other status is passed through with the error text from the
							// reply body.
							apiListener.onFailed(response.status,
									response.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport errors use the same -1 code and fixed network-error message as
						// an unparseable body, so the listener cannot tell the two apart.
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});

	}

	/**
	 * Same flow as regimentLists but with act user and method info, delivering a RegimentBean.
	 */
	public static void regimentInfo(final ApiListener apiListener) {
		String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		List<Param> params1 = new ArrayList<Param>();
		params1.add(new Param("act", "user"));
		params1.add(new Param("method", "info"));
		params1.add(new Param("timestamp", timestamp));
		params1.add(new Param("user_session", user_session));
		params1.add(new Param("ver", "2"));
		params1.add(new Param("user_type", "2"));

		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "user");
		params.addQueryStringParameter("method", "info");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(params1));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("regimentInfo" + responseInfo.result);
						// A parse failure falls back to null and is reported as a failure below,
						// as in regimentLists.
						RegimentBean response;
						try {
							response = GsonUtil.json2Bean(
									responseInfo.result, RegimentBean.class);
						} catch (Exception e) {
							response = null;
						}
						if (response == null) {
							apiListener.onFailed(-1, "网络错误，请检查网络后重试");
							return;
						}
						if (response.status == 0) {
							apiListener.onSuccess(response, responseInfo.result);
						} else {
							apiListener.onFailed(response.status,
									response.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});

	}

	/**
	 * Sends the apply method for recommend_regiment; only the session and fixed parameters are
	 * sent, and the reply is parsed as a generic ResultModel.
	 */
	public static void regimentApply(final ApiListener apiListener) {
		String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		List<Param> params1 = new ArrayList<Param>();
		params1.add(new Param("act", "recommend_regiment"));
		params1.add(new Param("method", "apply"));
		params1.add(new Param("timestamp", timestamp));
		params1.add(new Param("user_session", user_session));
		params1.add(new Param("ver", "2"));
		params1.add(new Param("user_type", "2"));

		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "recommend_regiment");
		params.addQueryStringParameter("method", "apply");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(params1));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("regimentApply" + responseInfo.result);
						ResultModel response;
						try {
							response = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
						} catch (Exception e) {
							response = null;
						}
						if (response == null) {
							apiListener.onFailed(-1, "网络错误，请检查网络后重试");
							return;
						}
						// Success again means status 0, and the raw body is passed along with the
						// bean.
						if (response.status == 0) {
							apiListener.onSuccess(response, responseInfo.result);
						} else {
							apiListener.onFailed(response.status,
									response.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Same -1 code and fixed message as the other two methods.
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});

	}
}
