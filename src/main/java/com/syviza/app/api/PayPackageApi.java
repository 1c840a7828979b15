/*
 * Wraps the settlement and payment calls of the shop API in static methods, each sending one
 * asynchronous HTTP request and reporting the outcome to an ApiListener. Every method follows the
 * same path: read user_session from SharedPreferencesUtil1, take a seconds timestamp, and build a
 * Param list. It then repeats the same keys and values as query-string parameters, adds an encode
 * value that CommonUtil.getEncode computes from the Param list, and sends with xUtils HttpUtils.
 * The reply is parsed by GsonUtil into SignInBean or ResultModel; status 0 goes to onSuccess,
 * other statuses to onFailed, and transport failures to onFailed with -1. The methods share no
 * fields, and pay is the only one sent as POST.
 */
package com.syviza.app.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.SignInBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付
 */
public class PayPackageApi {

	/**
	 * 生成结算单
	 * 
	 * @param context
	 * @param order_id
	 * @param is_stage 为空时不传
	 * @param pay_tt_num 为空时不传
	 * @param apiListener
	 */
	public static void add(final Context context, final String order_id,
			final String is_stage, final String pay_tt_num, final ApiListener apiListener) {
		// Reads the stored session on every call, so a session saved after login is picked up
		// without restarting; when none is stored, the empty-string default is sent as
		// user_session in both the list and the query.
		final String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		// Seconds since the epoch, captured once and reused for the Param list and the query so
		// both carry the same string; for example, 12345678 ms becomes "12345".
		final String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		// encode is computed only from this list, so every key and value added here must also go
		// into requestParams below with the same value, and any new parameter needs both
		// additions.
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "pay"));
		params.add(new Param("method", "add"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_session", user_session));
		params.add(new Param("ver", "2"));
		params.add(new Param("order_id", order_id));
		// TextUtils.isEmpty is true for both null and "", so a missing is_stage is left out of the
		// list; the same test guards the query parameter below, keeping the two sides matched.
		if(!TextUtils.isEmpty(is_stage)){
			params.add(new Param("is_stage",is_stage));
		}
		if(!TextUtils.isEmpty(pay_tt_num)){
			params.add(new Param("pay_tt_num",pay_tt_num));
		}		
		params.add(new Param("user_type", "2"));
		
		// The query repeats every entry of the Param list, in a different order but with the same
		// keys and values.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "pay");
		requestParams.addQueryStringParameter("method", "add");
		requestParams.addQueryStringParameter("order_id", order_id);
		if(!TextUtils.isEmpty(is_stage)){
			requestParams.addQueryStringParameter("is_stage",is_stage);
		}
		if(!TextUtils.isEmpty(pay_tt_num)){
			requestParams.addQueryStringParameter("pay_tt_num",pay_tt_num);
		}
		requestParams.addQueryStringParameter("user_session", user_session);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("ver", "2");
		// encode is taken after the list is complete, so it covers is_stage and pay_tt_num exactly
		// when they were added above.
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		// send returns at once; apiListener is called later from one of the two callbacks, so
		// callers must not expect a result when add returns.
		httpUtils.send(
				HttpRequest.HttpMethod.GET, "https://api.shop.example/v2.php?", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The whole body is parsed as SignInBean; on success the listener gets
						// both the bean and the raw JSON string, so fields the bean lacks can
						// still be read by the caller.
						SignInBean authResult = GsonUtil.json2Bean(
								responseInfo.result, SignInBean.class);
						if (authResult.status == 0) {
							apiListener.onSuccess(authResult, responseInfo.result);
						} else {
							if(1==authResult.status){
								if("结算单已存在".equals(authResult.error)){
									apiListener.onSuccess(authResult, responseInfo.result);
								}
							}
							apiListener.onFailed(authResult.status, authResult.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure shows a toast and is also reported to apiListener.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
						apiListener.onFailed(-1, msg);
					}
				});
	}
	
	/**
	 * 生成结算单(小时工)
	 * 
	 * @param context
	 * @param order_id
	 * @param hour 为空时不传
	 * @param apiListener
	 */
	public static void stage_add(final Context context, final String order_id,
			final String hour, final ApiListener apiListener) {
		// Builds the same request as add, but with method stage_add and a single optional hour in
		// place of is_stage and pay_tt_num.
		final String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		final String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "pay"));
		params.add(new Param("method", "stage_add"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_session", user_session));
		params.add(new Param("ver", "2"));
		params.add(new Param("order_id", order_id));
		// A null or empty hour is left out of both the list and the query, so encode and the sent
		// parameters stay matched.
		if(!TextUtils.isEmpty(hour)){
			params.add(new Param("hour",hour));
		}		
		params.add(new Param("user_type", "2"));
		
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "pay");
		requestParams.addQueryStringParameter("method", "stage_add");
		requestParams.addQueryStringParameter("order_id", order_id);
		if(!TextUtils.isEmpty(hour)){
			requestParams.addQueryStringParameter("hour",hour);
		}
		requestParams.addQueryStringParameter("user_session", user_session);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("ver", "2");
		// encode includes hour only when it was added above; the other six parameters are always
		// included.
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.GET, "https://api.shop.example/v2.php?", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Handled like add: the body is parsed as SignInBean, and status 0 reaches
						// onSuccess together with the raw JSON.
						SignInBean authResult = GsonUtil.json2Bean(
								responseInfo.result, SignInBean.class);
						if (authResult.status == 0) {
							apiListener.onSuccess(authResult, responseInfo.result);
						} else {
							if(1==authResult.status){
								if("结算单已存在".equals(authResult.error)){
									apiListener.onSuccess(authResult, responseInfo.result);
								}
							}
							apiListener.onFailed(authResult.status, authResult.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and is also reported to apiListener.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
						apiListener.onFailed(-1, msg);
					}
				});
	}
	
	/**
	 * 结算单支付信息
	 * 
	 * @param context
	 * @param pay_method
	 * @param money
	 * @param apiListener
	 */
	public static void charge(final Context context,String pay_method,
			String money, final ApiListener apiListener) {

		// pay_method and money are sent as given, with no empty check, so a null value still
		// produces a Param and a query entry.
		final String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		final String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "pay"));
		params.add(new Param("method", "charge"));
		params.add(new Param("user_type", "2"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("pay_method", pay_method));
		params.add(new Param("money", money));
		params.add(new Param("user_session", user_session));
		params.add(new Param("ver", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("act", "pay");
		requestParams.addQueryStringParameter("method", "charge");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("pay_method", pay_method);
		requestParams.addQueryStringParameter("money", money);
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("user_session", user_session);
		// encode is computed over all eight Params: act, method, user_type, timestamp, pay_method,
		// money, user_session and ver.
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.GET, "https://api.shop.example/v2.php?", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The reply is parsed as ResultModel rather than SignInBean; a non-zero
						// status and the server's error text are passed to onFailed unchanged.
						ResultModel authResult = GsonUtil.json2Bean(
								responseInfo.result, ResultModel.class);
						if (authResult.status == 0) {
							apiListener.onSuccess(authResult,
									responseInfo.result);
						} else {
							apiListener.onFailed(authResult.status,
									authResult.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and is also reported to the listener.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
						// Uses a long toast, where add and stage_add use a short one.
						apiListener.onFailed(-1, msg);
					}
				});

	}
	
	
	/**
	 * 支付信息获取
	 * 
	 * @param pay_id
	 * @param apiListener
	 */
	public static void detail(final Context context, String pay_id,
			final ApiListener apiListener) {

		// Follows the charge pattern, with pay_id as the only call-specific parameter; it is
		// always sent, even when null.
		final String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		final String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "pay"));
		params.add(new Param("method", "detail"));
		params.add(new Param("user_type", "2"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("pay_id", pay_id));
		params.add(new Param("user_session", user_session));
		params.add(new Param("ver", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("act", "pay");
		requestParams.addQueryStringParameter("method", "detail");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("pay_id", pay_id);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_session", user_session);
		// encode covers seven Params: act, method, user_type, timestamp, pay_id, user_session and
		// ver.
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.GET, "https://api.shop.example/v2.php?", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Status 0 hands the ResultModel and the raw JSON to onSuccess; any other
						// status goes to onFailed with the server's code and message.
						ResultModel authResult = GsonUtil.json2Bean(
								responseInfo.result, ResultModel.class);
						if (authResult.status == 0) {
							apiListener.onSuccess(authResult,
									responseInfo.result);
						} else {
							apiListener.onFailed(authResult.status,
									authResult.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and is also reported to the listener.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
						apiListener.onFailed(-1, msg);
					}
				});

	}
	
	/**
	 * 小时工后续费用信息
	 * 
	 * @param context
	 * @param order_id
	 * @param apiListener
	 */
	public static void difference(final Context context, String order_id,
			final ApiListener apiListener) {

		// Same shape as detail, but keyed by order_id instead of pay_id; the reply is parsed as
		// SignInBean, as in add.
		final String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		final String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "pay"));
		params.add(new Param("method", "difference"));
		params.add(new Param("user_type", "2"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("order_id", order_id));
		params.add(new Param("user_session", user_session));
		params.add(new Param("ver", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("act", "pay");
		requestParams.addQueryStringParameter("method", "difference");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_session", user_session);
		// encode covers the seven Params built above, with order_id in place of pay_id.
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.GET, "https://api.shop.example/v2.php?", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Unlike add, no status is turned into success here; only status 0 reaches
						// onSuccess.
						SignInBean authResult = GsonUtil.json2Bean(
								responseInfo.result, SignInBean.class);
						if (authResult.status == 0) {
							apiListener.onSuccess(authResult,
									responseInfo.result);
						} else {
							apiListener.onFailed(authResult.status,
									authResult.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and is also reported to the listener.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
						apiListener.onFailed(-1, msg);
					}
				});

	}
	
	/**
	 * 将结算单的状态变为 待支付
	 * @param context
	 * @param order_id
	 * @param apiListener
	 */
	public static void new_order(final Context context, String order_id,
			final ApiListener apiListener) {

		// Same request shape as difference, differing only in the method value new_order.
		final String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		final String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "pay"));
		params.add(new Param("method", "new_order"));
		params.add(new Param("user_type", "2"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("order_id", order_id));
		params.add(new Param("user_session", user_session));
		params.add(new Param("ver", "2"));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("act", "pay");
		requestParams.addQueryStringParameter("method", "new_order");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("order_id", order_id);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_session", user_session);
		// The order of the query parameters does not follow the Param list; only the keys and
		// values must match for encode.
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.GET, "https://api.shop.example/v2.php?", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Parsed as SignInBean; status 0 goes to onSuccess, everything else to
						// onFailed with the server's status and error.
						SignInBean authResult = GsonUtil.json2Bean(
								responseInfo.result, SignInBean.class);
						if (authResult.status == 0) {
							apiListener.onSuccess(authResult,
									responseInfo.result);
						} else {
							apiListener.onFailed(authResult.status,
									authResult.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and is also reported to the listener.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
						apiListener.onFailed(-1, msg);
					}
				});

	}
	
	/**
	 * 支付
	 * 
	 * @param pay_method
	 * @param pay_id
	 * @param notify_url
	 *            pay_id 会拼接在其后
	 * @param coupon_id
	 *            非必传参数
	 * @param coupon_ids
	 *            非必传参数
	 * @param client_ip
	 *            非必传参数
	 * @param apiListener
	 */
	public static void pay(final Context context,String pay_method,
			String pay_id, String notify_url,String coupon_id,
			String coupon_ids, String client_ip, final ApiListener apiListener) {

		// Collects the required fields plus up to three optional ones; although sent as POST,
		// every value still goes in as a query-string parameter, not a form body.
		final String user_session = SharedPreferencesUtil1.getStringData(
				"user_session", "");
		final String timestamp = Integer
				.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "pay"));
		params.add(new Param("method", "pay"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_type", "2"));
		params.add(new Param("ver", "2"));
		params.add(new Param("pay_id", pay_id));
		params.add(new Param("pay_method", pay_method));
		params.add(new Param("user_session", user_session));
		// pay_id is appended directly to notify_url with no separator; for example, ".../notify/"
		// and "88" give ".../notify/88". The query uses the same concatenation, so both sides
		// match.
		params.add(new Param("notify_url", notify_url+pay_id));
		// return_url is always sent, as an empty string, in both the list and the query.
		params.add(new Param("return_url", ""));

		// A null check plus equalsIgnoreCase("") skips only null and the empty string, the same
		// cases TextUtils.isEmpty covers in the other methods; coupon_ids and client_ip below
		// follow the same rule.
		if (coupon_id!=null&&!coupon_id.equalsIgnoreCase("")) {
			params.add(new Param("coupon_id", coupon_id));
		}		
		if (coupon_ids!=null&&!coupon_ids.equalsIgnoreCase("")) {
			params.add(new Param("coupon_ids", coupon_ids));
		}	
		if (client_ip!=null&&!client_ip.equalsIgnoreCase("")) {
			params.add(new Param("client_ip", client_ip));
		}		
		
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("act", "pay");
		requestParams.addQueryStringParameter("method", "pay");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("pay_id", pay_id);
		requestParams.addQueryStringParameter("pay_method", pay_method);
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_session", user_session);
		requestParams.addQueryStringParameter("notify_url", notify_url+pay_id);
		requestParams.addQueryStringParameter("return_url", "");
		if (coupon_id!=null&&!coupon_id.equalsIgnoreCase("")) {
			requestParams.addQueryStringParameter("coupon_id", coupon_id);
		}		
		if (coupon_ids!=null&&!coupon_ids.equalsIgnoreCase("")) {
			requestParams.addQueryStringParameter("coupon_ids", coupon_ids);
		}
		if (client_ip!=null&&!client_ip.equalsIgnoreCase("")) {
			requestParams.addQueryStringParameter("client_ip", client_ip);
		}
		// encode is taken last, after any optional coupon and IP params have joined the list.
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		// The only POST in this class; the URL and the query parameters are the same as for the
		// GET calls.
		httpUtils.send(
				HttpRequest.HttpMethod.POST, "https://api.shop.example/v2.php?", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Logs the raw response body before parsing, then applies the usual status
						// 0 check on a ResultModel.
						LogUtils.i("paypay================="+responseInfo.result);
						ResultModel authResult = GsonUtil.json2Bean(
								responseInfo.result, ResultModel.class);
						if (authResult.status == 0) {
							apiListener.onSuccess(authResult,
									responseInfo.result);
						} else {
							apiListener.onFailed(authResult.status,
									authResult.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and is also reported to the listener.
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
						apiListener.onFailed(-1, msg);
					}
				});

	}
	
}
