/*
 * Sends the order_timeCount request with act order, user_type 1 and no ver pair, to the server
 * root rather than v2.php. Like the other request builders, it computes encode from a Param list
 * that mirrors the query, sends a GET through xUtils, and maps the ResultModel reply to onSuccess
 * for status 0 or to onFailed otherwise.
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

/**
 * 获取当前订单时间倒计时
 * 
 */
public class OrderTimeCountApi {

	/**
	 * @param apiListener
	 */
	public static void getOrderTimeCount(final ApiListener apiListener) {
		// The timestamp is logged so it can be matched against the one sent below. The same string
		// goes into both the list and the query.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i("timestamp:::::"+timestamp);
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order"));
		params.add(new Param("method", "order_timeCount"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_type", "1"));
		// user_session is read here and again for the query. Both reads must agree for encode to
		// match.
		params.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "order");
		requestParams.addQueryStringParameter("method", "order_timeCount");
		requestParams.addQueryStringParameter("user_type", "1");
		requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
		requestParams
		.addQueryStringParameter("encode", CommonUtil.getEncode(params));
		// Logs every query pair, including encode, because the loop runs after encode has been
		// added.
		for (NameValuePair nameValuePair : requestParams.getQueryStringParams()) {
			LogUtils.i(nameValuePair.getName()+"========="+nameValuePair.getValue());
		}
		

		HttpUtils httpUtils = new HttpUtils();
		// The URL is the bare server root, unlike the v2.php endpoint used by the other request
		// builders.
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.lesson.example/",
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						// An exception from json2Bean or a null result is turned into onFailed,
						// so the listener always gets a callback.
						ResultModel resultModel;
						try {
							resultModel = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
						} catch (Exception e) {
							resultModel = null;
						}
						if (resultModel == null) {
							apiListener.onFailed(-1, "网络错误，请检查网络后重试");
							return;
						}
						// Only status 0 counts as success. Any other status is passed through to
						// onFailed as the code.
						if (resultModel.status == 0) {
							apiListener.onSuccess(resultModel,
									responseInfo.result);
						}
						else {
							apiListener.onFailed(resultModel.status,
									resultModel.error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
}
