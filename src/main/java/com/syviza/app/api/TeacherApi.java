package com.syviza.app.api;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherBean;
import com.syviza.app.bean.TeacherBeanListEdition;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UrlEncodeRequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls do not depend on each other; each one creates
 * its own HttpUtils and callback, and concurrent requests can finish in any order.
 */
public class TeacherApi {

	/**
	 * 获取讲师评价列表
	 * @param teacher_id 老师id
	 */
	public static void request_comment_listApi(String teacher_id, String limit,
			String count, final ApiListener apiListener) {
		// Seconds since the epoch, truncated through an int cast; for example 1234567890123 ms
		// divided by 1000 gives 1234567890, sent as "1234567890". The same string goes into both
		// the Param list and the query, so the encode value matches the timestamp actually sent.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		// The Param list is used only as input to CommonUtil.getEncode. The encode value is
		// computed from this list, not from requestParams, so any parameter added to the query
		// must be added here as well or the two will differ.
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "comment"));
		params.add(new Param("method", "comment_list"));
		params.add(new Param("timestamp", timestamp));
		
		params.add(new Param("teacher_id", teacher_id));
		
		// limit and count are optional paging values; each is sent only when non-null, and an
		// empty string is still sent.
		if (limit != null) {
			params.add(new Param("limit", limit));
		}
		if (count != null) {
			params.add(new Param("count", count));
		}
		
		
		RequestParams requestParams = new RequestParams();
		// Each request to the mapi host in this class carries this channel header.
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("act", "comment");
		requestParams.addQueryStringParameter("method", "comment_list");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		
		requestParams.addQueryStringParameter("teacher_id", teacher_id);
		
		if (limit != null) {
			requestParams.addQueryStringParameter("limit", limit);
		}
		if (count != null) {
			requestParams.addQueryStringParameter("count", count);
		}
		
		// Added last, after all other query parameters, because it is derived from the complete
		// Param list built above.
		requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		// The request is sent asynchronously and nothing here waits for the reply, so the method
		// returns before the listener is called.
		httpUtils.send(HttpMethod.GET, "https://mapi.tutor-app.example/", requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Logs the whole response body under a "comment_list" prefix.
						LogUtils.i("comment_list" + responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							// Status zero counts as success; onSuccess receives both the parsed
							// ResultModel and the unparsed body string.
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);
							} else {
								// Any nonzero status is passed through unchanged as the failure
								// code, together with the server's error text.
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
							
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// All transport-level failures collapse to code -1 and one fixed message;
						// the HttpException and msg are discarded, so the listener cannot tell
						// these failures apart.
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
	
	

	/** 获取收藏的老师列表（会话标识取自本地存储） */
	public static void teacher_clip(String limit, String count,
			final ApiListener apiListener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "clip"));
		params.add(new Param("method", "clip_list"));
		params.add(new Param("timestamp", timestamp));
		// user_type is fixed at "2" here and in most other methods of this class, and it appears
		// in both the list and the query.
		params.add(new Param("user_type", "2"));
		

		// Saved-teacher lists depend on the stored session. If none is stored, the empty default
		// is used and the request still goes out with an empty user_session.
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		params.add(new Param("user_session", user_session));
		if (limit != null) {
			params.add(new Param("limit", limit));
		}
		if (count != null) {
			params.add(new Param("count", count));
		}
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("act", "clip");
		requestParams.addQueryStringParameter("method", "clip_list");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("user_type", "2");
		// The session is read from storage a second time instead of reusing user_session. Both
		// reads use the same key and default, so they agree unless the stored value changes
		// between the two calls.
		requestParams.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		
		if (limit != null) {
			requestParams.addQueryStringParameter("limit", limit);
		}
		if (count != null) {
			requestParams.addQueryStringParameter("count", count);
		}
		requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, "https://mapi.tutor-app.example/", requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Unlike the comment list, this body is logged without a prefix.
						LogUtils.i(responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);

							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});

	}

	/** 取消（删除）收藏讲师
	 * @param teacher_id 老师ID
	 **/
	public static void teacher_clip_delete(String teacher_id,
			final ApiListener apiListener) {
		// Here the timestamp comes from Date as a long, with no int cast; while the value fits in
		// an int, the digits are identical to those the other methods produce.
		String timestamp = Long.toString((new Date().getTime()) / 1000);
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "clip"));
		params.add(new Param("method", "clip_del"));
		params.add(new Param("timestamp", timestamp));
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		params.add(new Param("user_session", user_session));
		params.add(new Param("user_type", "2"));
		params.add(new Param("teacher_id", teacher_id));
		// This is the only request in this class sent with UrlEncodeRequestParams and POST. The
		// values are still attached as query-string parameters, and the encode value follows the
		// same rule as in the GET methods.
		UrlEncodeRequestParams  requestParams= new UrlEncodeRequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "clip");
		requestParams.addQueryStringParameter("method", "clip_del");
		requestParams.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		requestParams.addQueryStringParameter("user_type", "2");
		// teacher_id is required here and is added with no null check, unlike the optional paging
		// fields.
		requestParams.addQueryStringParameter("teacher_id", teacher_id);
		requestParams.addQueryStringParameter("encode",
				CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://mapi.tutor-app.example/", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);
							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
						} catch (Exception e) {
							// Any exception thrown inside the try, including one from parsing, is
							// reported as -1 with a parse-error message.
							apiListener.onFailed(-1, "数据解析异常");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
	/**
	 * 获取收藏课程*/
	public static void teacher_clip_article(String limit, String count,
			final ApiListener apiListener) {
		// Saved courses, public courses, teacher search and the recommend lists use the v2.php
		// endpoint and send ver "2" in both the list and the query.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "clip_article"));
		params.add(new Param("method", "lists"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_type", "2"));
		params.add(new Param("ver", "2"));
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		params.add(new Param("user_session", user_session));
		if (limit != null) {
			params.add(new Param("limit", limit));
		}
		if (count != null) {
			params.add(new Param("count", count));
		}
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		// Same shape as teacher_clip, but with act "clip_article" and method "lists".
		requestParams.addQueryStringParameter("act", "clip_article");
		requestParams.addQueryStringParameter("method", "lists");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		
		if (limit != null) {
			requestParams.addQueryStringParameter("limit", limit);
		}
		if (count != null) {
			requestParams.addQueryStringParameter("count", count);
		}
		requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, "https://mapi.tutor-app.example/v2.php?", requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);
								
							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
		
	}
	/**
	 * 	获取收藏公开课*/
	public static void teacher_clip_public_course(String limit, String count,
			final ApiListener apiListener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "clip_public_course"));
		params.add(new Param("method", "lists"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_type", "2"));
		params.add(new Param("ver", "2"));
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		params.add(new Param("user_session", user_session));
		if (limit != null) {
			params.add(new Param("limit", limit));
		}
		if (count != null) {
			params.add(new Param("count", count));
		}
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		// Matches teacher_clip_article except for the act value.
		requestParams.addQueryStringParameter("act", "clip_public_course");
		requestParams.addQueryStringParameter("method", "lists");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("ver", "2");
		requestParams.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		
		if (limit != null) {
			requestParams.addQueryStringParameter("limit", limit);
		}
		if (count != null) {
			requestParams.addQueryStringParameter("count", count);
		}
		requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, "https://mapi.tutor-app.example/v2.php?", requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);
							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
						} catch (Exception e) {
							// Any exception raised inside the try is reported as -1 with a
							// data-error message, which differs from the parse-error text used by
							// teacher_clip_delete and getTeacherDetail.
							apiListener.onFailed(-1, "数据异常");
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
		
	}
	
	/**
	 * 获取老师列表
	 * @param area_id 地区id（"10000" 时不作为条件）
	 * @param stage 未使用
	 */
	public static void teacher_list(String limit, String count, String order,
			String area_id, String stage, String teacher_category_id,String subject_id,String low_price,String high_price,
			String teacher_campus_id,String teacher_sex,String teacher_seniority_id,String search_str,final ApiListener apiListener,final int index) {
		// Filters fall into two groups. order, teacher_sex, teacher_campus_id and subject_id are
		// sent whenever they are non-null, even if empty. low_price, high_price,
		// teacher_seniority_id, search_str and teacher_category_id are sent only when non-empty.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> params = new ArrayList<Param>();
		params.add(new Param("act", "teacher"));
		params.add(new Param("method", "lists"));
		params.add(new Param("timestamp", timestamp));
		params.add(new Param("user_type", "2"));
		params.add(new Param("ver", "2"));
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		params.add(new Param("user_session", user_session));

		if (limit != null) {
			params.add(new Param("limit", limit));
		}
		if (count != null) {
			params.add(new Param("count", count));
		}
		if (order != null) {
			params.add(new Param("order", order));
		}
		// Caller-side names differ from the names sent: teacher_sex becomes "gender",
		// teacher_campus_id "project", teacher_category_id "grade_id", low_price and high_price
		// "min_price" and "max_price", and teacher_seniority_id "teacher_level".
		if (teacher_sex != null) {
			params.add(new Param("gender", teacher_sex));
		}
		if (teacher_campus_id != null) {
			params.add(new Param("project", teacher_campus_id));
		}
		// An area_id of "10000" is dropped just like null; for example "10000" sends no area_id,
		// while "310" sends area_id=310.
		if ((area_id != null && !"10000".equals(area_id))) {
			params.add(new Param("area_id", area_id));
		}
		// teacher_category_id is dropped when it is null, empty or exactly "99"; for example "3"
		// sends grade_id=3, while "99" sends nothing.
		if (!TextUtils.isEmpty(teacher_category_id) && !"99".equals(teacher_category_id)) {
			params.add(new Param("grade_id", teacher_category_id));
		}
		if (subject_id != null) {
			params.add(new Param("subject_id", subject_id));
		}
		if (!TextUtils.isEmpty(low_price)) {
			params.add(new Param("min_price", low_price));
		}
		if (!TextUtils.isEmpty(high_price)) {
			params.add(new Param("max_price", high_price));
		}
		if (!TextUtils.isEmpty(teacher_seniority_id)) {
			params.add(new Param("teacher_level", teacher_seniority_id));
		}
		if (!TextUtils.isEmpty(search_str)) {
			params.add(new Param("search_str", search_str));
		}
		
		// The query is built in a different order from the Param list. Both carry the same pairs,
		// but encode is computed from the list only.
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("channel-id", "android");
		requestParams.addQueryStringParameter("timestamp", timestamp);
		requestParams.addQueryStringParameter("act", "teacher");
		requestParams.addQueryStringParameter("method", "lists");
		
		if (limit != null) {
			requestParams.addQueryStringParameter("limit", limit);
		}
		if (count != null) {
			requestParams.addQueryStringParameter("count", count);
		}
		// ver is added unconditionally, between the paging fields and the filter fields.
		requestParams.addQueryStringParameter("ver", "2");

		if (order != null) {
			requestParams.addQueryStringParameter("order", order);
		}
		if (teacher_sex != null) {
			requestParams.addQueryStringParameter("gender", teacher_sex);
		}
		if (teacher_campus_id != null) {
			requestParams.addQueryStringParameter("project", teacher_campus_id);
		}
		if ((area_id != null && !"10000".equals(area_id))) {
			requestParams.addQueryStringParameter("area_id", area_id);
		}
		if (!TextUtils.isEmpty(teacher_category_id) && !"99".equals(teacher_category_id)) {
			requestParams.addQueryStringParameter("grade_id", teacher_category_id);
		}
		if (subject_id != null) {
			requestParams.addQueryStringParameter("subject_id", subject_id);
		}
		if (!TextUtils.isEmpty(low_price)) {
			requestParams.addQueryStringParameter("min_price", low_price);
		}
		if (!TextUtils.isEmpty(high_price)) {
			requestParams.addQueryStringParameter("max_price", high_price);
		}
		if (!TextUtils.isEmpty(teacher_seniority_id)) {
			requestParams.addQueryStringParameter("teacher_level", teacher_seniority_id);
		}
		if (!TextUtils.isEmpty(search_str)) {
			requestParams.addQueryStringParameter("search_str", search_str);
		}
		
		// user_type and the session go on the query last but sit near the top of the Param list.
		// The condition blocks above must stay identical to those for the list.
		requestParams.addQueryStringParameter("user_type", "2");
		requestParams.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		requestParams.addQueryStringParameter("encode",	CommonUtil.getEncode(params));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, "https://mapi.tutor-app.example/v2.php?", requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							// The caller's index is stored on the result before the status check.
							// Only onSuccess receives the model, so only successful replies carry
							// the index back; onFailed gets just the code and message.
							json2Bean.setIndex(index);
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);
							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}

						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
	/** 获取推荐的老师列表
	 * @param cat 一级分类，为 null 时不传**/
	public static void teacher_recommend_list(String cat, String rt_limit,
			String rt_count, final ApiListener apiListener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> lis = new ArrayList<Param>();
		lis.add(new Param("act", "recommend_teacher"));
		lis.add(new Param("method", "recommend_teacher_list"));
		lis.add(new Param("timestamp", timestamp));
		lis.add(new Param("user_type", "2"));
		// rt_limit and rt_count are added with no null check, and cat is the only optional value;
		// no user_session is sent for this list.
		lis.add(new Param("rt_limit", rt_limit));
		lis.add(new Param("rt_count", rt_count));
		if (cat != null) {
			lis.add(new Param("cat", cat));
		}
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "recommend_teacher");
		params.addQueryStringParameter("method", "recommend_teacher_list");
		params.addQueryStringParameter("rt_limit", rt_limit);
		params.addQueryStringParameter("rt_count", rt_count);
		if (cat != null) {
			params.addQueryStringParameter("cat", cat);
		}
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("encode", CommonUtil.getEncode(lis));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, "https://mapi.tutor-app.example/", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);
								
							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
						} catch (Exception e) {
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}

	/** 获取老师可约时间列表
	 * @param teacher_id 老师id
	 * @param start_date 开始日期
	 * @param end_date 结束日期 */
	public static void getTeacherTimeList(String teacher_id,
			String start_date, String end_date, final ApiListener apiListener) {
		// Every argument, including start_date and end_date, is sent exactly as given, with no
		// null check or format conversion.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		List<Param> lis = new ArrayList<Param>();
		lis.add(new Param("act", "teacher_time"));
		lis.add(new Param("method", "teacher_time_list"));
		lis.add(new Param("timestamp", timestamp));
		lis.add(new Param("teacher_id", teacher_id));
		lis.add(new Param("start_date", start_date));
		lis.add(new Param("end_date", end_date));
		lis.add(new Param("user_type", "2"));
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		lis.add(new Param("user_session", user_session));
		
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "teacher_time");
		params.addQueryStringParameter("method", "teacher_time_list");
		params.addQueryStringParameter("teacher_id", teacher_id);
		params.addQueryStringParameter("start_date", start_date);
		params.addQueryStringParameter("end_date", end_date);
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(lis));
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, "https://mapi.tutor-app.example/", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (json2Bean.status == 0) {
								apiListener.onSuccess(json2Bean,
										responseInfo.result);
							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
						} catch (Exception e) {

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
	

	/**
	 * 获取老师详情
	 * @param teacher_id 老师id，同时作为本地缓存响应的键
	 */
	public static void getTeacherDetail(final String teacher_id,
			final ApiListener apiListener) {
		// Request construction matches teacher_pageview apart from the method name; the difference
		// is in the reply handling, which caches the body.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> lis = new ArrayList<Param>();
		lis.add(new Param("act", "teacher"));
		lis.add(new Param("method", "teacher_info4app"));
		lis.add(new Param("timestamp", timestamp));
		lis.add(new Param("teacher_id", teacher_id));
		lis.add(new Param("user_type", "2"));
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		lis.add(new Param("user_session", user_session));
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "teacher");
		params.addQueryStringParameter("method", "teacher_info4app");
		params.addQueryStringParameter("teacher_id", teacher_id);
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(lis));
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.GET, "https://mapi.tutor-app.example/", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("teacher_info4app" + responseInfo.result);
						// The raw response is cached under the bare teacher_id before its status
						// is checked, so error responses are stored too. A later detail response
						// for the same teacher overwrites it. A body that cannot be parsed is
						// reported to the listener as -1 with a parse-error message.
						SharedPreferencesUtil1.saveStringData(teacher_id,
								responseInfo.result);
						try {
							ResultModel json2Bean = GsonUtil.json2Bean(
									responseInfo.result, ResultModel.class);
							if (json2Bean.status == 0) {
								apiListener
										.onSuccess(json2Bean, responseInfo.result);
							} else {
								apiListener.onFailed(json2Bean.status,
										json2Bean.error);
							}
						} catch (Exception e) {
							apiListener.onFailed(-1, "数据解析异常");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}
	
	/**老师推荐接口*/
	public static void teacher_recommend(final String cat,final ApiListener apiListener) {
		// Unlike the other methods, this one sends to a separate host over plain HTTP with only
		// the cat parameter. It sends no timestamp, channel header, session or encode value.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("cat", cat);
		new HttpUtils().send(HttpMethod.GET, "http://rs.tutor-app.example", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// No parsing and no status check happen here; any received body goes to onSuccess,
				// with the raw string passed as both arguments.
				apiListener.onSuccess(responseInfo.result, responseInfo.result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}
	
	/**老师页面浏览量*/
	public static void teacher_pageview(String teacher_id,final ApiListener apiListener) {
		// Reports a view of one teacher's page; the request carries the teacher id and the stored
		// session, and the parsed reply goes to the listener as usual.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> lis = new ArrayList<Param>();
		lis.add(new Param("act", "teacher"));
		lis.add(new Param("method", "teacher_pageview"));
		lis.add(new Param("timestamp", timestamp));
		lis.add(new Param("teacher_id", teacher_id));
		lis.add(new Param("user_type", "2"));
		String user_session = SharedPreferencesUtil1.getStringData("user_session","");
		lis.add(new Param("user_session", user_session));
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "teacher");
		params.addQueryStringParameter("method", "teacher_pageview");
		params.addQueryStringParameter("teacher_id", teacher_id);
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("user_session",
				SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("encode", CommonUtil.getEncode(lis));
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.GET, "https://mapi.tutor-app.example/", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("teacher_pageview" + responseInfo.result);
				try {
					ResultModel json2Bean = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
					if (json2Bean.status==0) {
						// Logs a fixed marker on success, before the listener is called.
						LogUtils.i("哈哈哈哈");
						apiListener.onSuccess(json2Bean, responseInfo.result);
					}else {
						apiListener.onFailed(json2Bean.status, json2Bean.error);
					}
				} catch (Exception e) {
				
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}

	/** 获取推荐老师列表接口
	 */
	public static void recommend_teacher(final ApiListener apiListener) {
		// No session or user_type is sent, so this list does not depend on the stored login.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> lis = new ArrayList<Param>();
		lis.add(new Param("act", "recommend_teacher"));
		lis.add(new Param("method", "lists"));
		lis.add(new Param("timestamp", timestamp));
		lis.add(new Param("ver", "2"));
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "recommend_teacher");
		params.addQueryStringParameter("method", "lists");
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("encode", CommonUtil.getEncode(lis));
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.GET, "https://mapi.tutor-app.example/v2.php?", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("recommend_teacher" + responseInfo.result);
				try {
					// Parsed into TeacherBeanListEdition, whose status is a string; the comparison
					// with "0" ignores case, and any other text is a failure.
					TeacherBeanListEdition resJson2BeanDifValue = GsonUtil.json2Bean(responseInfo.result, TeacherBeanListEdition.class);
					if ("0".equalsIgnoreCase(resJson2BeanDifValue.status)) {
						apiListener.onSuccess(resJson2BeanDifValue, responseInfo.result);
					}else {
						// Because the status is text here, the failure code is always -1 rather
						// than the server's value.
						apiListener.onFailed(-1, resJson2BeanDifValue.error);
					}
					
				} catch (Exception e) {
					// Exceptions thrown inside the try, including parse failures, reach the
					// listener as -1 with the exception's toString text.
					apiListener.onFailed(-1, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}


	/**猜你喜欢 (recommend_teacher 的 big_lists)*/
	public static void getGuesslikeList(String teacher_account,final ApiListener apiListener) {
		// Same big_lists call as recommend_teacher_for_pay_finish, but with from "app", user_type
		// "2", and an account taken from the argument rather than from storage.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> lis = new ArrayList<Param>();
		lis.add(new Param("act", "recommend_teacher"));
		lis.add(new Param("method", "big_lists"));
		lis.add(new Param("timestamp", timestamp));
		// account is sent only when non-empty; without it the request still goes out with the
		// other parameters.
		if (!TextUtils.isEmpty(teacher_account)) {
			lis.add(new Param("account", teacher_account));
		}
		lis.add(new Param("from", "app"));
		lis.add(new Param("user_type", "2"));
		lis.add(new Param("ver", "2"));
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("act", "recommend_teacher");
		params.addQueryStringParameter("method", "big_lists");
		if (!TextUtils.isEmpty(teacher_account)) {
			params.addQueryStringParameter("account", teacher_account);
		}
		params.addQueryStringParameter("from", "app");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("encode", CommonUtil.getEncode(lis));
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.GET, "https://mapi.tutor-app.example/v2.php?", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i(responseInfo.result);
				try {
					TeacherBean resJson2BeanDifValue = GsonUtil.json2Bean(responseInfo.result, TeacherBean.class);
					if ("0".equalsIgnoreCase(resJson2BeanDifValue.status)) {
						apiListener.onSuccess(resJson2BeanDifValue, responseInfo.result);
					}else {
						// The string status is converted to an int for the failure code; for
						// example status "3" yields onFailed(3, error).
						apiListener.onFailed(Integer.parseInt(resJson2BeanDifValue.status), resJson2BeanDifValue.error);
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}
	/**支付完成页面的为你推荐老师*/
	public static void recommend_teacher_for_pay_finish(final ApiListener apiListener) {
	// account comes from the stored "tel" value with an empty default, and from is "order"; no
	// user_type or session is sent.
	String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
	List<Param> lis = new ArrayList<Param>();
	lis.add(new Param("act", "recommend_teacher"));
	lis.add(new Param("method", "big_lists"));
	lis.add(new Param("timestamp", timestamp));
	lis.add(new Param("from", "order"));
	lis.add(new Param("account", SharedPreferencesUtil1.getStringData("tel", "")));
	lis.add(new Param("ver", "2"));
	RequestParams params = new RequestParams();
	params.addHeader("channel-id", "android");
	params.addQueryStringParameter("timestamp", timestamp);
	params.addQueryStringParameter("act", "recommend_teacher");
	params.addQueryStringParameter("method", "big_lists");
	params.addQueryStringParameter("from", "order");
	params.addQueryStringParameter("account", SharedPreferencesUtil1.getStringData("tel", ""));
	params.addQueryStringParameter("ver", "2");
	params.addQueryStringParameter("encode", CommonUtil.getEncode(lis));
	HttpUtils utils = new HttpUtils();
	utils.send(HttpMethod.GET, "https://mapi.tutor-app.example/v2.php?", params, new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtils.i("recommend_teacher_for_pay_finish" + responseInfo.result);
			// The body is logged twice, once with the method-name prefix and once on its own.
			LogUtils.i(responseInfo.result);
			try {
				ResultModel json2Bean = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				// Reply handling uses ResultModel with an int status, unlike getGuesslikeList,
				// which calls the same big_lists method but parses into TeacherBean with a string
				// status.
				if (json2Bean.status==0) {
					apiListener.onSuccess(json2Bean, responseInfo.result);
				}else {
					apiListener.onFailed(json2Bean.status, json2Bean.error);
				}
			} catch (Exception e) {
			}
			
		}
		
		
		@Override
		public void onFailure(HttpException error, String msg) {
			apiListener.onFailed(-1, "网络错误，请检查网络后重试");
		}
	});
	}

	
	

}
