/*
 * Requests the teacher_lists page with act order_unit, user_type 2 and ver 2, passing limit and
 * count through unchanged. The Param list and the query carry the same pairs with one shared
 * timestamp, so the encode value computed from the list matches what is sent. The reply is parsed
 * into a CourseBookListBean and reported to the ApiListener.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CourseBookListBean;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class OrderUnitApi {

	public static void teacher_lists(String limit, String count, final ApiListener apiListener) {
		// An absent session becomes the empty string, and the request is still sent with it.
		String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		// Mirrors each query pair below except encode. A change made on one side only puts encode
		// out of step.
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "order_unit"));
		params.add(new Param("method", "teacher_lists"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_session", user_session));
		params.add(new Param("user_type", "2"));
		params.add(new Param("ver", "2"));
		params.add(new Param("limit", limit));
		params.add(new Param("count", count));

		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "order_unit");
		requestParams.addQueryStringParameter("method", "teacher_lists");
		requestParams.addQueryStringParameter("user_session", user_session);
		requestParams.addQueryStringParameter("user_type","2");
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("limit", limit);
		requestParams.addQueryStringParameter("count", count);
		requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

		HttpUtils httpUtilsV2 = new HttpUtils();
		httpUtilsV2.send(HttpRequest.HttpMethod.GET, "https://mapi.lesson.example/v2.php?",requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							CourseBookListBean courseBookListBean = GsonUtil.json2Bean(responseInfo.result, CourseBookListBean.class);
							// Any non-zero status is reported with the fixed code -2, and the
							// server's own status is not passed on.
							if (courseBookListBean.status== 0) {
								apiListener.onSuccess(courseBookListBean, responseInfo.result);
							} else {
								apiListener.onFailed(-2, courseBookListBean.error);
							}
						} catch (Exception e) {
							// Parse failures, including a null bean, get a JSON-parse message
							// rather than the network-error message used for transport failures.
							apiListener.onFailed(-1, "json解析异常");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
}
