/*
 * Four account actions (password check, sending an SMS code, changing the password and verifying a
 * code) are exposed as static methods that each make one asynchronous xUtils request and report
 * back through an ApiListener. Each method builds its parameter names and values twice: once as a
 * Param list passed to CommonUtil.getEncode, and once into the RequestParams actually sent, with
 * getEncode's result appended as the encode query parameter. Each reply is parsed into a
 * ResultModel. Status 0 goes to onSuccess; any other status, or a transport failure reported as
 * -1, goes to onFailed.
 */
package com.syviza.app.api;

import android.text.TextUtils;
import android.util.Base64;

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

/**
 * Has no fields, so calls share no state and each creates its own HttpUtils.
 */
public class UserPasswordApi {

	/**
	 * 验证用户密码
	 */
	public static void user_password_check(String pwd, final ApiListener apiListener) {

		// Unix time in whole seconds, so 1700000000123 ms becomes "1700000000". It is computed
		// once so that the list given to getEncode and the query carry the identical string.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		// This list is only passed to CommonUtil.getEncode. It includes the password even though
		// the password is sent in the body, so any name or value changed here must be matched in
		// the RequestParams below.
		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "user"));
		paramList.add(new Param("method", "user_password_check"));
		paramList.add(new Param("user_type", "2"));
		// Falls back to "" when no session is stored. The value is read again for the query below.
		paramList.add(new Param("user_session",
				SharedPreferencesUtil1.getStringData("user_session", "")));
		paramList.add(new Param("timestamp", timestamp));
		// Encodes the password bytes in the platform default charset as Base64 without line
		// breaks. A null pwd throws NullPointerException here, before any request is made.
		paramList.add(new Param("password", Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP)));

		String url = "https://mapi.tutoring.example/";
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "user");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("method", "user_password_check");
		// The password goes in the POST body, so it stays out of the URL and its logs.
		params.addBodyParameter("password",
				Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP));
		// Added only after every other parameter is in place. encode itself is never part of
		// paramList.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		// The call returns at once; the listener is called later from one of the two callbacks.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("user_password_check" + responseInfo.result);

				// On status 0 the raw JSON is passed along with the model; any other status is
				// forwarded with the server's error text.
				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel, responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// -1 sets transport failures apart from server statuses, and a fixed network-error
				// message replaces the library's msg.
				apiListener.onFailed(-1, "网络异常，请检查网络后重试");
			}
		});

	}

	/**
	 * 发送短信验证码
	 */
	public static void sms(String type, String account, String user_type,
			final ApiListener apiListener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "app"));
		paramList.add(new Param("method", "sms"));
		// type is optional. When null or empty it is left out of both the list and the query, and
		// the two checks must stay in step.
		if (!TextUtils.isEmpty(type)) {
			paramList.add(new Param("type", type));
		}
		paramList.add(new Param("user_type", user_type));
		paramList.add(new Param("ver", "2"));
		paramList.add(new Param("account", account));
		paramList.add(new Param("timestamp", timestamp));

		// This is the v2.php endpoint, paired with ver=2 by this method and the two below.
		String url = "https://mapi.tutoring.example/v2.php?";
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "app");
		params.addQueryStringParameter("method", "sms");
		params.addQueryStringParameter("timestamp", timestamp);
		if (!TextUtils.isEmpty(type)) {
			params.addQueryStringParameter("type", type);
		}
		params.addQueryStringParameter("account", account);
		params.addQueryStringParameter("user_type", user_type);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		// Uses GET, so every parameter, account included, travels in the URL.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("sms" + responseInfo.result);

				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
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

	/**
	 * 修改密码
	 */
	public static void change_pwd(String code, String account, String pwd,
			final ApiListener apiListener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "app"));
		paramList.add(new Param("method", "change_pwd"));
		paramList.add(new Param("code", code));
		paramList.add(new Param("account", account));
		// pwd goes in as given, without the Base64 step used by user_password_check.
		paramList.add(new Param("pwd", pwd));
		paramList.add(new Param("ver", "2"));
		paramList.add(new Param("timestamp", timestamp));

		String url = "https://mapi.tutoring.example/v2.php?";
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "app");
		params.addQueryStringParameter("method", "change_pwd");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("code", code);
		params.addQueryStringParameter("account", account);
		// The password goes in the POST body, so it stays out of the URL and its logs.
		params.addBodyParameter("pwd", pwd);
		params.addQueryStringParameter("ver", "2");
		// Like the other methods, encode is appended last and is built from the list that still
		// holds pwd.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("change_pwd" + responseInfo.result);

				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel, responseInfo.result);
				} else {
					// Status 2 with code 304 is replaced by a fixed message saying the new
					// password matches the old one; every other failure passes on the server's
					// error.
					if (resultModel.status == 2 && resultModel.code == 304) {
						apiListener.onFailed(resultModel.status, "新密码与旧密码一致");
					} else {
						apiListener.onFailed(resultModel.status, resultModel.error);
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});

	}

	/**
	 * 校验验证码
	 */
	public static void code_verify(String code, String account, String type,
			final ApiListener apiListener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		List<Param> paramList = new ArrayList<Param>();
		paramList.add(new Param("act", "app"));
		paramList.add(new Param("method", "code_verify"));
		paramList.add(new Param("code", code));
		paramList.add(new Param("account", account));
		// Optional type, handled as in sms: skipped in both places when null or empty.
		if (!TextUtils.isEmpty(type)) {
			paramList.add(new Param("type", type));
		}
		paramList.add(new Param("ver", "2"));
		paramList.add(new Param("timestamp", timestamp));

		String url = "https://mapi.tutoring.example/v2.php?";
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "app");
		params.addQueryStringParameter("method", "code_verify");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("code", code);
		params.addQueryStringParameter("account", account);
		if (!TextUtils.isEmpty(type)) {
			params.addQueryStringParameter("type", type);
		}
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

		HttpUtils httpUtils = new HttpUtils();
		// Uses GET like sms, so code and account appear in the URL.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("code_verify" + responseInfo.result);

				ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				if (resultModel.status == 0) {
					apiListener.onSuccess(resultModel, responseInfo.result);
				} else {
					apiListener.onFailed(resultModel.status, resultModel.error);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Same -1 network-error path as the other methods.
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});

	}
}
