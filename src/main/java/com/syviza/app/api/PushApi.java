/*
 * Registers a device for push messages with one asynchronous GET to the shop API and passes the
 * result to an ApiListener. It builds a Param list and matching query-string parameters, adds an
 * encode value from CommonUtil.getEncode over the list, and parses the reply with GsonUtil into
 * ResultModel, where status 0 means success.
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

import java.util.ArrayList;
import java.util.List;

public class PushApi {
   //绑定设备
		public static void push_bind(String user_session,final String user_type,String device_type,
				String device_code, String send_code,
				 final ApiListener apiListener) {
					// The session comes from the caller rather than stored preferences, and it is
					// left out when null or empty, so a bind can be sent with no session.
					// device_code is also optional, while device_type, send_code and user_type are
					// always sent; each optional value is skipped in both the list and the query.
					final String timestamp = Integer.toString((int) (System
					.currentTimeMillis() /1000));	
			LogUtils.i("timestamp:::::"+timestamp);
			List<Param> params = new ArrayList<Param>();
			params.add(new Param("act", "push_push"));
			params.add(new Param("method", "bind"));
			params.add(new Param("timestamp", timestamp));       
			params.add(new Param("device_type", device_type));
			if (!TextUtils.isEmpty(device_code)) {
				params.add(new Param("device_code", device_code));
			}			
			params.add(new Param("send_code", send_code));
		    params.add(new Param("ver", "2"));
			params.add(new Param("user_type", user_type));
			if(!TextUtils.isEmpty(user_session)){
				params.add(new Param("user_session", user_session));
			}

			RequestParams requestParams = new RequestParams();
			requestParams.addHeader("channel-id", "android");
			requestParams.addQueryStringParameter("act", "push_push");
			requestParams.addQueryStringParameter("method", "bind");
			requestParams.addQueryStringParameter("timestamp", timestamp);
			requestParams.addQueryStringParameter("user_type", user_type);
			requestParams.addQueryStringParameter("device_type", device_type);
			if (!TextUtils.isEmpty(device_code)) {
	        requestParams.addQueryStringParameter("device_code", device_code);
	        }
			requestParams.addQueryStringParameter("send_code", send_code);
			requestParams.addQueryStringParameter("ver", "2");
			if(!TextUtils.isEmpty(user_session)){
				requestParams.addQueryStringParameter("user_session", user_session);
			}
			requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(
					HttpRequest.HttpMethod.GET, "https://api.shop.example/v2.php?", requestParams,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.i("push_bind"+responseInfo.result);
							// Any exception thrown in this block, whether from parsing or from the
							// listener, ends in onFailed with -1 and the same fixed network-error
							// message.
							try {
								ResultModel authResult = GsonUtil.json2Bean(responseInfo.result,
										ResultModel.class);
								if (authResult.status == 0) {									
										apiListener.onSuccess(authResult,responseInfo.result);						
								} else {
								    apiListener.onFailed(authResult.status,authResult.error);
								}
							} catch (Exception e) {
								apiListener.onFailed(-1,"网络错误，请检查网络后重试");
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							// No toast is shown here, and the library's msg is replaced by the
							// fixed message used for parse errors, so callers cannot tell the two
							// failures apart.
							apiListener.onFailed(-1,"网络错误，请检查网络后重试");
						}
					});

		}
		
}
