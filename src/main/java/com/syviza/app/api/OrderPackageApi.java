/*
 * Sends the order requests whose method values are lists, add, repurchase, cancel, diff and
 * detail, and reports each reply to an ApiListener. Each public method reads the stored
 * user_session, takes one timestamp in seconds and builds the same key/value pairs twice. One copy
 * is a Param list that CommonUtil.getEncode turns into the encode value. The other is the query
 * that is actually sent. The call is asynchronous, and its reply is parsed into a bean or a
 * JSONObject, then sent to onSuccess when the status marks success, or to onFailed with a code and
 * message otherwise. Nothing is shared between calls, and each method builds its own HTTP client.
 */
package com.syviza.app.api;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.SignInBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public class OrderPackageApi {

	/**
	 * Requests orders filtered by the given statuses and passes limit and count through unchanged.
	 * getOrderStatusString joins order_status, so {1, 2} is sent as "1|2". A null array throws
	 * before any request is made.
	 */
	public static void lists(int[] order_status, String limit, String count,
			final ApiListener apiListener) {
		// An absent session becomes the empty string, and the request is still sent with that
		// empty value.
		String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		// The timestamp is computed once and reused in both the Param list and the query, so
		// encode is derived from the same timestamp the server receives. For example, 12345678 ms
		// becomes "12345".
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		// Holds every pair later sent as a query parameter except encode itself. getEncode sees
		// only this list, so a key or value changed in the query but not here leaves encode out of
		// step with the request.
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order_package"));
		params.add(new Param("method", "lists"));
		params.add(new Param("order_status", getOrderStatusString(order_status)));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_session", user_session));
		params.add(new Param("user_type", "2"));
		params.add(new Param("ver", "2"));
		params.add(new Param("limit", limit));
		params.add(new Param("count", count));

		// Each query value below must equal its Param counterpart above.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "order_package");
		requestParams.addQueryStringParameter("method",
				"lists");
		requestParams.addQueryStringParameter("order_status", getOrderStatusString(order_status));
		requestParams.addQueryStringParameter("user_session", user_session);
		requestParams.addQueryStringParameter("user_type",
				"2");
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("limit", limit);
		requestParams.addQueryStringParameter("count", count);
		// encode is added last because it is computed from the complete Param list.
		requestParams
				.addQueryStringParameter("encode", CommonUtil.getEncode(params));

		HttpUtils httpUtilsV2 = new HttpUtils();
		// send returns at once, and the outcome arrives later in one of the two callbacks below.
		httpUtilsV2.send(HttpRequest.HttpMethod.GET, "https://mapi.lesson.example/v2.php?",
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("order_lists=====", responseInfo.result);
						try {
							OrderBean orderBean = GsonUtil.json2Bean(
							responseInfo.result, OrderBean.class);
							// status is compared here as the string "0", unlike the int checks in
							// the other methods. Any other value, including a missing one, goes to
							// onFailed with the fixed code -2 rather than the server's own status.
							if ("0".equals(orderBean.status)) {
								apiListener.onSuccess(orderBean,
										responseInfo.result);
							} else {
								apiListener.onFailed(-2, orderBean.error);
							}

						} catch (Exception e) {
							// A JSON parse failure, or a null bean that throws on
							// orderBean.status, is reported with the same -1 code and
							// network-error message as a transport failure.
							apiListener.onFailed(-1, "网络错误，请检查网络后重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport or HTTP failure always maps to code -1, and the library's
						// error and msg are dropped.
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});

	}

	// Joins the statuses with "|"
	private static String getOrderStatusString(int[] orderStatus) {
		// For example, {1, 2, 5} gives "1|2|5", a single element gives just that number, and an
		// empty array gives "".
		String orderStatusString = "";
		for (int i = 0; i < orderStatus.length; i++) {
			orderStatusString += orderStatus[i];
			// A separator is added only between elements, so there is never a trailing "|".
			if (i < (orderStatus.length - 1)) {
				orderStatusString += "|";
			}
		}
		Log.e("orderStatusString", orderStatusString);
		return orderStatusString;
	}

	/**
	 * Sends a POST with act order_unit and method add for uid. When isFenQi is true, the pair
	 * is_third_stage=1 goes into both the Param list and the query, so encode covers it. When
	 * isFenQi is false, the pair is absent from both.
	 */
	public static void add(String uid,boolean isFenQi, final ApiListener apiListener) {
		String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order_unit"));
		params.add(new Param("method", "add"));
		params.add(new Param("user_type", "2"));
		params.add(new Param("uid", uid));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_session", user_session));
		// This must stay paired with the identical check on the query below, or encode will not
		// match the request.
		if (isFenQi) {
			params.add(new Param("is_third_stage", "1"));
		}
		params.add(new Param("ver", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "order_unit");
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("method", "add");
		requestParams.addQueryStringParameter("user_session", user_session);
		requestParams.addQueryStringParameter("uid", uid);
		requestParams.addQueryStringParameter("ver", "2");
		if (isFenQi) {
			requestParams.addQueryStringParameter("is_third_stage", "1");
		}
		requestParams
				.addQueryStringParameter("encode", CommonUtil.getEncode(params));

		HttpUtils httpUtilsV2 = new HttpUtils();
		httpUtilsV2.send(HttpRequest.HttpMethod.POST, "https://mapi.lesson.example/v2.php?",
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("order_add"+responseInfo.result);
						try {
							ResultModel resultModel = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							// Unlike lists, a non-zero status is passed straight through to
							// onFailed as the failure code.
							if (resultModel.status == 0) {
								apiListener.onSuccess(resultModel,
										responseInfo.result);
							} else {
								apiListener.onFailed(resultModel.status,
										resultModel.error);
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
	 * 重新购买 order_id
	 * 
	 * @param order_id
	 * @param apiListener
	 */
	public static void repurchase(String order_id, final ApiListener apiListener) {

		// The timestamp comes from a long rather than an int cast, but it is the same count of
		// seconds.
		String timestamp = Long
				.toString(System.currentTimeMillis() / 1000);
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order_package"));
		params.add(new Param("method", "repurchase"));
		params.add(new Param("order_id", order_id));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("ver", "2"));
		String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		params.add(new Param("user_session", user_session));
		params.add(new Param("user_type", "2"));

		// The HashMap has no ordering, so the query order follows the map rather than the Param
		// list. Each value must still equal its Param.
		Map<String, String> map = new HashMap<String, String>();
		map.put("timestamp", timestamp);// 时间戳
		map.put("act", "order_package");// 模块
		map.put("method", "repurchase");// 方法
		map.put("order_id", order_id);// 订单号
		map.put("ver", "2");// 版本信息
		map.put("user_session", user_session);
		map.put("user_type", "2");
		// encode is computed from the finished Param list and placed in the map with the other
		// pairs.
		map.put("encode", CommonUtil.getEncode(params));

		// A new Retrofit instance is built with no converter factory, so the call can only return
		// a raw ResponseBody, and the JSON is parsed by hand below.
		Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mapi.lesson.example/")
				.build();
		OrderPackageInterface orderPackageInterface = retrofit
				.create(OrderPackageInterface.class);
		// "android" fills the channel-id header, and each map entry becomes a query parameter of
		// the GET.
		Call<ResponseBody> call = orderPackageInterface.repurchase(
				"android", map);
		call.enqueue(new Callback<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					ResponseBody body = response.body();
					// Retrofit gives a null body for non-2xx responses, and that case is reported
					// as a network error.
					if (body == null) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
						return;
					}
					// string() reads the whole body and can throw IOException, so it can only be
					// called once per response.
					String result = body.string();
					Log.e("repurchase", result);
					JSONObject json = new JSONObject(result);
					// getInt throws JSONException when status is missing. On success the listener
					// gets the JSONObject itself, not a bean.
					int status = json.getInt("status");
					if (status == 0) {
						apiListener.onSuccess(json, result);
					} else {
						// If a non-zero reply has no error field, getString throws and the catch
						// below reports it instead.
						apiListener.onFailed(status, json.getString("error"));
					}

				} catch (IOException|JSONException e) {
					// IO and JSON problems give -1 with a data-error message, not the
					// network-error message used in the other paths.
					apiListener.onFailed(-1, "数据错误，请稍后重试");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}

	/**
	 * Retrofit definition used by repurchase. The relative path v2.php resolves against the base
	 * URL given to the builder.
	 */
	interface OrderPackageInterface {

		@GET("v2.php")
		Call<ResponseBody> repurchase(@Header("channel-id") String channelID,
				@QueryMap Map<String, String> map);
	}

	/**
	 * 取消订单 order_id
	 * 
	 * @param order_id
	 * @param apiListener
	 */
	public static void cancel(String order_id, final ApiListener apiListener) {

		// The timestamp is shared by the Param list and the query, as in lists.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order_package"));
		params.add(new Param("method", "cancel"));
		params.add(new Param("order_id", order_id));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("ver", "2"));
		// The session is read separately for the list and for the query. Both reads must return
		// the same value for encode to match.
		params.add(new Param("user_session", SharedPreferencesUtil1
				.getStringData("user_session", "")));
		params.add(new Param("user_type", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "order_package");
		requestParams.addQueryStringParameter("method", "cancel");
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams
				.addQueryStringParameter("encode", CommonUtil.getEncode(params));

		HttpUtils httpUtilsV2 = new HttpUtils();
		httpUtilsV2.send(HttpRequest.HttpMethod.GET, "https://mapi.lesson.example/v2.php?",
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							ResultModel resultModel = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (resultModel.status == 0) {
								apiListener.onSuccess(resultModel,
										responseInfo.result);
							} else {
								apiListener.onFailed(resultModel.status,
										resultModel.error);
							}

						} catch (Exception e) {
							// The stack trace is printed first, then the failure is reported with
							// the same -1 network-error message as a transport failure.
							e.printStackTrace();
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
	 * @param order_id
	 * @param apiListener
	 */
	public static void diff(String order_id, final ApiListener apiListener) {

		// Builds the same pairs as cancel but with method diff. The reply is parsed as SignInBean,
		// and only its status and error fields are read here.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order_package"));
		params.add(new Param("method", "diff"));
		params.add(new Param("order_id", order_id));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("ver", "2"));
		params.add(new Param("user_session", SharedPreferencesUtil1
				.getStringData("user_session", "")));
		params.add(new Param("user_type", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "order_package");
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("method", "diff");
		requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams
				.addQueryStringParameter("encode", CommonUtil.getEncode(params));

		HttpUtils httpUtilsV2 = new HttpUtils();
		httpUtilsV2.send(HttpRequest.HttpMethod.GET, "https://mapi.lesson.example/v2.php?",
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							SignInBean signBean = GsonUtil.json2Bean(
									responseInfo.result, SignInBean.class);
							if (signBean.status == 0) {
								apiListener.onSuccess(signBean,
										responseInfo.result);
							} else {
								apiListener.onFailed(signBean.status,
										signBean.error);
							}

						} catch (Exception e) {
							e.printStackTrace();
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
	 * 订单详情
	 * 
	 * @param order_id
	 * @param apiListener
	 */
	public static void detail(String user_type, String order_id,
			final ApiListener apiListener) {
		// Unlike the other methods, user_type is supplied by the caller rather than fixed at "2",
		// and it goes into both the Param list and the query.
		String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		// Date().getTime() yields the same milliseconds as currentTimeMillis, so this is the same
		// seconds value used elsewhere.
		String timestamp = Long.toString(new Date().getTime() / 1000);

		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order_package"));
		params.add(new Param("method", "detail"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_session", user_session));
		params.add(new Param("user_type", user_type));
		params.add(new Param("order_id", order_id));
		params.add(new Param("ver", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "order_package");
		requestParams.addQueryStringParameter("method",
				"detail");
		requestParams.addQueryStringParameter("user_session", user_session);
		requestParams.addQueryStringParameter("user_type", user_type);
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("ver", "2");
		requestParams
				.addQueryStringParameter("encode", CommonUtil.getEncode(params));

		HttpUtils httpUtilsV2 = new HttpUtils();
		httpUtilsV2.send(HttpRequest.HttpMethod.GET, "https://mapi.lesson.example/v2.php?",
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("order_detail=====v2", responseInfo.result);
						try {
							OrderDetailBean orderDetailBean = GsonUtil
									.json2Bean(responseInfo.result,
											OrderDetailBean.class);
							// Statuses 0 and 1 both reach onSuccess. Any other status, for example
							// 2, goes to onFailed with that code.
							if (orderDetailBean.status == 0
									|| 1 == orderDetailBean.status) {
								apiListener.onSuccess(orderDetailBean,
										responseInfo.result);
							} else {
								apiListener.onFailed(orderDetailBean.status,
										orderDetailBean.error);
							}
						} catch (Exception e) {
							e.printStackTrace();
							apiListener.onFailed(-1, "网络错误，请检查网络后重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}

}
