/*
 * Wraps the balance and billing calls of a remote HTTP API. Each static method builds the same
 * name/value pairs twice: once as a Param list passed to CommonUtil.getEncode, and once as GET
 * query parameters. The resulting encode value is appended last. The request is sent
 * asynchronously with xUtils HttpUtils, and the method returns at once. The JSON reply is parsed
 * into ResultModel or TeacherPayment, and only the supplied ApiListener learns the outcome:
 * onSuccess when status is 0, otherwise onFailed with a status code and message.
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
import com.syviza.app.bean.TeacherPayment;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class UserBalanceApi {

	/**
	 * Fetches the balance for the session kept in SharedPreferencesUtil1, with user_type fixed at
	 * "2" and ver at "2", against the v2.php endpoint.
	 */
	public static void getUserBalance(final ApiListener apiListener) {
		// Unix time in whole seconds, shared by the Param list and the query so both carry the
		// same value; for example 1700000000123 ms becomes "1700000000".
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i("timestamp:::::" + timestamp);
		// Holds every query parameter except encode, with identical values; a parameter added to
		// the query but not here would leave encode computed over a different set than the one
		// sent.
		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "user"));
		paramList.add(new Param("method", "user_balance"));
		paramList.add(new Param("timestamp", timestamp));
		paramList.add(new Param("user_type", "2"));
		paramList.add(new Param("ver", "2"));
		// Falls back to an empty session string when none has been stored, so the request is still
		// sent.
		paramList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

		String url = "https://mapi.tutoring.example/v2.php?";
		RequestParams params = new RequestParams();
		// Sent as a header only, so it is neither in paramList nor part of the encode input.
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "user");
		params.addQueryStringParameter("method", "user_balance");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		// Must be added after the Param list is complete, since getEncode is computed from that
		// list.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		// Asynchronous; apiListener is called later from one of the two callbacks, never before
		// this method returns.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i(responseInfo.result);
				try {
					ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
					// Only status 0 counts as success; the listener gets both the parsed model and
					// the raw JSON text so callers can parse extra fields themselves.
					if (model.status == 0) {
						apiListener.onSuccess(model, responseInfo.result);
					} else {
						apiListener.onFailed(model.status, model.error);
					}
				} catch (Exception e) {
					// Any exception while parsing or reading the model is reported the same way as
					// a transport failure, with status -1 and the fixed network-error message.
					apiListener.onFailed(-1, "网络错误，请检查网络后重试");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}

	/**
	 * 剩余时长
	 */
	public static void getRemainingHours(String user_session, String userType,
			final ApiListener apiListener) {
		// Unlike getUserBalance, the session and user type come from the caller and are not read
		// from preferences, and no ver parameter is sent; the request goes to the base URL rather
		// than v2.php.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "order"));
		paramList.add(new Param("method", "order_timeCount"));
		paramList.add(new Param("user_type", userType));
		paramList.add(new Param("timestamp", timestamp));
		paramList.add(new Param("user_session", user_session));

		String url = "https://mapi.tutoring.example/";
		// Computed before the query is built; the list already holds all five pairs, so the order
		// of the following adds does not affect it.
		String encode = CommonUtil.getEncode(paramList);

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "order");
		params.addQueryStringParameter("method", "order_timeCount");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("user_type", userType);
		params.addQueryStringParameter("user_session", user_session);
		params.addQueryStringParameter("encode", encode);

		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("getRemainingHours" + responseInfo.result);
				try {
					ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
					if (model.status == 0) {
						apiListener.onSuccess(model, responseInfo.result);
					} else {
						apiListener.onFailed(model.status, model.error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure here is reported as -2 with the exception text, so callers
					// can tell it apart from a transport failure, which is -1.
					apiListener.onFailed(-2, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}

	/**
	 * 账单列表
	 */
	public static void request_payment_listApi(String user_session, int[] payments_type,
			String limit, String count, final ApiListener apiListener) {

		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "bill"));
		paramList.add(new Param("method", "bill_user_list"));
		// The int array is turned into one string by CommonUtil.getSerializer; the same call is
		// repeated for the query so both copies carry the same representation.
		paramList.add(new Param("bill_payments_type", CommonUtil.getSerializer(payments_type)));
		paramList.add(new Param("timestamp", timestamp));
		paramList.add(new Param("user_session", user_session));
		paramList.add(new Param("user_type", "2"));
		paramList.add(new Param("limit", limit));
		paramList.add(new Param("count", count));

		String url = "https://mapi.tutoring.example/";
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "bill");
		params.addQueryStringParameter("method", "bill_user_list");
		params.addQueryStringParameter("bill_payments_type",
				CommonUtil.getSerializer(payments_type));
		params.addQueryStringParameter("user_session", user_session);
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("limit", limit);
		params.addQueryStringParameter("count", count);
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i(responseInfo.result);

				try {
					TeacherPayment resultModel = GsonUtil.json2Bean(responseInfo.result,
							TeacherPayment.class);
					// Parsed as TeacherPayment rather than ResultModel; only its status and error
					// fields decide which listener method runs.
					if (resultModel.status == 0) {
						apiListener.onSuccess(resultModel, responseInfo.result);
					} else {
						apiListener.onFailed(resultModel.status, resultModel.error);
					}

				} catch (Exception e) {

					apiListener.onFailed(-1, "网络错误，请检查网络后重试");
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});

	}

	/**
	 * Detail list paged by limit and count and filtered by bill_time and bill_income; all values
	 * are passed through as strings without checks, and ver is fixed at "2".
	 */
	public static void bill_info_lists(String user_session, String user_type, String limit,
			String count, String bill_time, String bill_income, final ApiListener apiListener) {

		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "billdetail_info"));
		paramList.add(new Param("method", "lists"));
		paramList.add(new Param("timestamp", timestamp));
		paramList.add(new Param("user_session", user_session));
		paramList.add(new Param("user_type", user_type));
		paramList.add(new Param("limit", limit));
		paramList.add(new Param("count", count));
		paramList.add(new Param("ver", "2"));
		paramList.add(new Param("bill_time", bill_time));
		paramList.add(new Param("bill_income", bill_income));

		String url = "https://mapi.tutoring.example/v2.php?";
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "billdetail_info");
		params.addQueryStringParameter("method", "lists");
		params.addQueryStringParameter("user_session", user_session);
		params.addQueryStringParameter("user_type", user_type);
		params.addQueryStringParameter("limit", limit);
		params.addQueryStringParameter("count", count);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("bill_time", bill_time);
		params.addQueryStringParameter("bill_income", bill_income);
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("bill_info_lists" + responseInfo.result);

				try {
					TeacherPayment resultModel = GsonUtil.json2Bean(responseInfo.result,
							TeacherPayment.class);
					if (resultModel.status == 0) {
						apiListener.onSuccess(resultModel, responseInfo.result);
					} else {
						apiListener.onFailed(resultModel.status, resultModel.error);
					}

				} catch (Exception e) {

					apiListener.onFailed(-1, "网络错误，请检查网络后重试");
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});

	}

	public static void bill_info_detail(String user_session, String user_type, String order_id,
			String bill_id, String ac_id, final ApiListener apiListener) {

		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "bill_info"));
		paramList.add(new Param("method", "bill_detail"));
		paramList.add(new Param("timestamp", timestamp));
		paramList.add(new Param("user_session", user_session));
		paramList.add(new Param("user_type", user_type));
		// Each id is added only when non-null and non-empty, so callers may pass any combination
		// of order_id, bill_id and ac_id.
		if (!TextUtils.isEmpty(order_id)) {
			paramList.add(new Param("order_id", order_id));
		}
		if (!TextUtils.isEmpty(bill_id)) {
			paramList.add(new Param("bill_id", bill_id));
		}
		if (!TextUtils.isEmpty(ac_id)) {
			paramList.add(new Param("ac_id", ac_id));
		}
		paramList.add(new Param("ver", "2"));

		String url = "https://mapi.tutoring.example/v2.php?";
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "bill_info");
		params.addQueryStringParameter("method", "bill_detail");
		params.addQueryStringParameter("user_session", user_session);
		params.addQueryStringParameter("user_type", user_type);
		// Uses the same emptiness tests as the Param list above, keeping the query and the encode
		// input in step.
		if (!TextUtils.isEmpty(order_id)) {
			params.addQueryStringParameter("order_id", order_id);
		}
		if (!TextUtils.isEmpty(bill_id)) {
			params.addQueryStringParameter("bill_id", bill_id);
		}
		if (!TextUtils.isEmpty(ac_id)) {
			params.addQueryStringParameter("ac_id", ac_id);
		}
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("bill_info_detail" + responseInfo.result);
				// Parsing happens outside any try block here, so the -1 conversion used by the
				// other methods does not apply.
				TeacherPayment resultModel = GsonUtil.json2Bean(responseInfo.result,
						TeacherPayment.class);
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel, responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");

			}
		});

	}

}
