/*
 * Posts comment requests to the v2.php endpoint. comment_add adds a comment for an oct_id, and
 * comment_detail fetches one comment by comment_id. Here the caller passes user_session and
 * user_type in, whereas the calls in the other API files read the session from storage or fix
 * user_type at 2. Both methods build params_order, mirror it into query parameters, add an encode
 * value derived from it, and send an asynchronous POST. The reply is parsed into a CommentBean:
 * status 0 goes to onSuccess, while other statuses and transport failures go to onFailed.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CommentBean;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CommmentApi {

	/**
	 * comment_content and comment_tag are optional; each one is left out entirely when it is null
	 * or empty.
	 */
	public static void comment_add(String user_session, String user_type, final String oct_id, String comment_type, final String comment_content, String comment_tag, String event_type, final ApiListener apiListener){
		RequestParams params;
		String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
		List<Param> params_order = new ArrayList<Param>();
		params_order.add(new Param("act", "comment"));
		params_order.add(new Param("method", "add"));
		params_order.add(new Param("timestamp", timestamp));
		params_order.add(new Param("user_session", user_session));
		params_order.add(new Param("oct_id",oct_id));
		params_order.add(new Param("comment_type",comment_type));
		if (!TextUtils.isEmpty(comment_content)) {
			params_order.add(new Param("comment_content",comment_content));
		}
		if (!TextUtils.isEmpty(comment_tag)) {
			params_order.add(new Param("comment_tag",comment_tag));
		}
		params_order.add(new Param("user_type",user_type));
		params_order.add(new Param("ver","2"));

		params = new RequestParams();
		params.addHeader("channel-id", "android");

		params.addQueryStringParameter("timestamp", timestamp);

		params.addQueryStringParameter("act", "comment");
		params.addQueryStringParameter("method", "add");
		params.addQueryStringParameter("user_session",user_session);
		params.addQueryStringParameter("oct_id",oct_id);
		params.addQueryStringParameter("comment_type",comment_type);
		if (!TextUtils.isEmpty(comment_content)) {
			// Only the comment text is sent in the POST body, and it is first transformed by the
			// single-string getEncode overload. params_order above holds the untransformed text,
			// so encode is derived from the raw text rather than from the value sent.
			params.addBodyParameter("comment_content",CommonUtil.getEncode(comment_content));
		}
		if (!TextUtils.isEmpty(comment_tag)) {
			params.addQueryStringParameter("comment_tag",comment_tag);
		}
		params.addQueryStringParameter("user_type", user_type);
		params.addQueryStringParameter("ver", "2");
		// encode covers every pair in params_order, including the raw comment_content, even though
		// that pair is not in the query string.
		params.addQueryStringParameter("encode",CommonUtil.getEncode(params_order));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/v2.php?", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i(responseInfo.result);
				try {
					CommentBean resultModel = GsonUtil.json2Bean(responseInfo.result, CommentBean.class);
					if (resultModel.status == 0) {
						apiListener.onSuccess(resultModel, responseInfo.result);

					} else {
						// A reply that parses but has a non-zero status is forwarded with the
						// server's status and error text.
						apiListener.onFailed(resultModel.status, resultModel.error);
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Transport failures reach the listener as -1 with the network-error message.
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");

			}
		});
	}

	/**
	 * Fetches a single comment by comment_id. Every parameter is added without an emptiness check,
	 * and like comment_add the request is a POST, but it carries all of its parameters in the
	 * query string and none in the body.
	 */
	public static void comment_detail(String user_session, String user_type, final String comment_id, final ApiListener apiListener){

		RequestParams params;
		String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
		List<Param> params_order = new ArrayList<Param>();
		params_order.add(new Param("act", "comment"));
		params_order.add(new Param("method", "detail"));
		params_order.add(new Param("timestamp", timestamp));
		params_order.add(new Param("user_session", user_session));
		params_order.add(new Param("comment_id",comment_id));
		params_order.add(new Param("user_type",user_type));
		params_order.add(new Param("ver","2"));

		params = new RequestParams();
		params.addHeader("channel-id", "android");

		params.addQueryStringParameter("timestamp", timestamp);

		params.addQueryStringParameter("act", "comment");
		params.addQueryStringParameter("method", "detail");
		params.addQueryStringParameter("user_session",user_session);

		params.addQueryStringParameter("comment_id",comment_id);

		params.addQueryStringParameter("user_type", user_type);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("encode",CommonUtil.getEncode(params_order));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/v2.php?", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i(responseInfo.result);
				try {
					CommentBean resultModel = GsonUtil.json2Bean(responseInfo.result, CommentBean.class);
					// Status 0 hands the parsed CommentBean and the raw JSON to onSuccess; any
					// other status goes to onFailed with the server's status and error.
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
			public void onFailure(HttpException e, String s) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");

			}
		});

	}




}
