/*
 * Builds signed GET requests for the app's red-dot state and for the invitation coupon list, and
 * routes each JSON reply to an ApiListener. Each method fills two parallel sets of name/value
 * pairs: a Param list passed to CommonUtil.getEncode, whose result is sent as the extra encode
 * parameter, and the xUtils RequestParams actually sent. A reply with status 0 goes to onSuccess
 * together with the raw body. Any other status goes to onFailed with the server's status and
 * error, and transport or parse errors become onFailed(-1) with a fixed network message.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.InvitationCouponBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.RedDotBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods, so no instance state is shared between calls, and each call creates
 * its own HttpUtils.
 */
public class RedDotApi {
	// 这里做小红点接口API
/**
 * 获取app频道小红点的接口
 *
 * @param user_session  app用户session
 * @param user_type     app用户类型
 * @param plan_time     计划时间更新状态
 * @param report_time   成绩报告更新状态
 * @param apiListener
 */
	public static void app_red(String user_session, String user_type,
							   String plan_time, String report_time, final ApiListener apiListener) {
		// Seconds since the epoch, truncated to int and sent as text: a clock of 1700000000123 ms
		// gives "1700000000". The same string goes into both pair lists, so both are built from
		// this single value.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i("timestamp:::::" + timestamp);
		// Each pair added here must also be added to params below with the same name and value, or
		// the encode value is computed over different data than is sent.
		List<Param> parms = new ArrayList<Param>();
		parms.add(new Param("act", "app"));
		parms.add(new Param("method", "red"));
		parms.add(new Param("timestamp", timestamp));
		parms.add(new Param("ver", "2"));
		parms.add(new Param("user_session", user_session));
		parms.add(new Param("user_type", user_type));
		// TextUtils.isEmpty treats null and "" alike, so either one sends plan_time=1, while a
		// value such as "0" is passed through unchanged; report_time below follows the same rule.
		if (!TextUtils.isEmpty(plan_time)) {
			parms.add(new Param("plan_time", plan_time));
		} else {
			parms.add(new Param("plan_time", "1"));
		}
		if (!TextUtils.isEmpty(report_time)) {
			parms.add(new Param("report_time", report_time));
		} else {
			parms.add(new Param("report_time", "1"));
		}
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "app");
		params.addQueryStringParameter("method", "red");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("user_session", user_session);
		params.addQueryStringParameter("user_type", user_type);
		if (!TextUtils.isEmpty(plan_time)) {
			params.addQueryStringParameter("plan_time", plan_time);
		} else {
			params.addQueryStringParameter("plan_time", "1");
		}
		if (!TextUtils.isEmpty(report_time)) {
			params.addQueryStringParameter("report_time", report_time);
		} else {
			params.addQueryStringParameter("report_time", "1");
		}
		// Computed last, after the Param list is complete, so encode itself is not part of the
		// list it is computed from.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(parms));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.example/v2.php?", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("app_red" + responseInfo.result);
						// Everything up to and including the listener calls sits in this try. A
						// null or malformed body, and also an exception thrown by the listener's
						// own onSuccess, all end in onFailed(-1, ...).
						try {
							RedDotBean redDotBean = GsonUtil.json2Bean(responseInfo.result, RedDotBean.class);
							if (redDotBean.status == 0) {
								apiListener.onSuccess(redDotBean, responseInfo.result);
							} else {
								apiListener.onFailed(redDotBean.status, redDotBean.error);
							}
						} catch (Exception e) {

								apiListener.onFailed(-1, "网络错误，请检查网络后重试");

						}
					}

					@Override
					public void onFailure(HttpException exception, String s) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
	/**
	 * 邀请一对一分期的优惠券列表
	 * @param user_session
	 * @param apiListener
     */
	public static void coupon_recommend_lists(String user_session, final ApiListener apiListener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i("timestamp:::::" + timestamp);
		List<Param> parms = new ArrayList<Param>();
		parms.add(new Param("act", "coupon_recommend"));
		parms.add(new Param("method", "lists"));
		parms.add(new Param("timestamp", timestamp));
		// user_type is fixed to "2" here, unlike app_red, where the caller supplies it.
		parms.add(new Param("user_type", "2"));
		parms.add(new Param("ver", "2"));
		parms.add(new Param("user_session", user_session));
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "coupon_recommend");
		params.addQueryStringParameter("method", "lists");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("user_session", user_session);
		params.addQueryStringParameter("encode", CommonUtil.getEncode(parms));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.example/v2.php?", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("coupon_recommend_lists" + responseInfo.result);
						try {
							// As in app_red, a body that fails to parse is reported as -1 with the
							// network message.
							InvitationCouponBean couponBean = GsonUtil.json2Bean(responseInfo.result, InvitationCouponBean.class);
							if (couponBean.status == 0) {
								apiListener.onSuccess(couponBean, responseInfo.result);
							} else {
								apiListener.onFailed(couponBean.status, couponBean.error);
							}
						} catch (Exception e) {
							apiListener.onFailed(-1, "网络错误，请检查网络后重试");
						}
					}
					@Override
					public void onFailure(HttpException exception, String s) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
}
