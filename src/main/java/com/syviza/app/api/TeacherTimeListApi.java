/*
 * Holds two teacher_time calls. request_teacher_timeApi fetches a teacher's time list between two
 * dates and reshapes it into a sorted Teacher_Time_R list through TimeUtil. teacher_time queries a
 * status for a given tts value on the v2.php endpoint and maps a success to CourseBean. Both
 * mirror their query pairs in a Param list for CommonUtil.getEncode and parse the body with
 * org.json first. Any parse exception is reported as onFailed(-1, exception text), and transport
 * failures as -1 with the fixed network-error message.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.Teacher_Time;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.ComparatorTime;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TeacherTimeListApi {

	/**
	 * Unlike TeacherSearchApi.getTeacherTimeList, it sends a fixed count instead of user_type and
	 * user_session. On success it delivers a sorted list, not a ResultModel.
	 */
	public static void request_teacher_timeApi(String teacher_id,final String Starttime,final String Endtime, final ApiListener listener) {
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> parms = new ArrayList<Param>();
		parms.add(new Param("act", "teacher_time"));
		parms.add(new Param("method", "teacher_time_list"));
		parms.add(new Param("timestamp", timestamp));
		parms.add(new Param("start_date", Starttime));
		parms.add(new Param("end_date", Endtime));
		parms.add(new Param("teacher_id", teacher_id));
		// The count "30" is both signed and sent.
		parms.add(new Param("count", "30"));
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "teacher_time");
		params.addQueryStringParameter("method", "teacher_time_list");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("start_date", Starttime);
		params.addQueryStringParameter("end_date", Endtime);
		params.addQueryStringParameter("teacher_id", teacher_id);
		params.addQueryStringParameter("count", "30");
		String encode = CommonUtil.getEncode(parms);
		params.addQueryStringParameter("encode", encode);
		// The callback below uses Starttime and Endtime after this method returns, which is why
		// they are final.
		new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/",
				params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							LogUtils.i(responseInfo.result);
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// getInt and getString throw if status, error or count is missing.
							// That exception lands in the catch below as onFailed(-1,
							// e.toString()).
							int status = jsonObject.getInt("status");
							String error = jsonObject.getString("error");
							int count = jsonObject.getInt("count");
							// Status 0 with count 0 still fails, as onFailed(0, error), so an
							// empty result never reaches onSuccess.
							if (status == 0 && count != 0) {
								// The keys are first extracted from the whole JSON object by
								// getTimeKeys, then turned into Teacher_Time_R entries by
								// getTimeStampKeys.
								ArrayList<Teacher_Time.Teacher_Time_R> timeStampKeys = TimeUtil.getTimeStampKeys(TimeUtil.getTimeKeys(jsonObject));
								// The entries are then reshaped against the requested start and
								// end dates.
								ArrayList<Teacher_Time.Teacher_Time_R> formTeacherTime = TimeUtil.formTeacherTime(Starttime, Endtime, timeStampKeys);
								// Sorted in place with ComparatorTime before delivery.
								Collections.sort(formTeacherTime, new ComparatorTime());
								// onSuccess receives the list, not a model object, plus the raw
								// JSON.
								listener.onSuccess(formTeacherTime, responseInfo.result);
							}else {
								// Covers both a non-zero status and a zero count, passing through
								// whatever status and error the body carried.
								listener.onFailed(status,error);
							}
						} catch (Exception e) {
							// Unlike transport failures, the message here is the exception's own
							// text.
							listener.onFailed(-1, e.toString());
						}
						
					}
					
					@Override
					public void onFailure(HttpException e, String s) {
						listener.onFailed(-1, "网络错误，请检查网络后重试");
					}
				});
	}

	/**
	 * Sends teacher_id, tts and ver "2" to v2.php with method status. In the Param list, the
	 * timestamp is added after the other pairs, while in the query it comes before them.
	 */
	public static void teacher_time(final String teacher_id, final String tts, final ApiListener listener) {
        String timestamp = Integer.toString((int)(System.currentTimeMillis()/1000));
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act","teacher_time"));
        parms.add(new Param("method","status"));
        parms.add(new Param("teacher_id",teacher_id));
        parms.add(new Param("tts",tts));
        parms.add(new Param("ver","2"));
        parms.add(new Param("timestamp",timestamp));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "teacher_time");
        params.addQueryStringParameter("method","status");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("teacher_id",teacher_id);
        params.addQueryStringParameter("tts",tts);
        params.addQueryStringParameter("ver","2");
        String encode = CommonUtil.getEncode(parms);
        params.addQueryStringParameter("encode", encode);
        // The only request in these files aimed at v2.php rather than the root path.
        new HttpUtils().send(HttpRequest.HttpMethod.GET,"https://mapi.tutor.example/v2.php?",params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	try {
            		LogUtils.i(responseInfo.result);
            		JSONObject jsonObject = new JSONObject(responseInfo.result);
            		// Status is read as a string and compared with "0", unlike the int comparisons
            		// elsewhere.
            		String status = jsonObject.getString("status");
            		String error = jsonObject.getString("error");
            		// On "0", the whole body is mapped a second time with Gson into CourseBean.
            		if ("0".equals(status)) {
            			CourseBean courseBean = GsonUtil.json2Bean(responseInfo.result,CourseBean.class);
            			listener.onSuccess(courseBean,responseInfo.result);
            		}else if ("2".equals(status)) {
            			listener.onFailed(-1,error);
            		}else {
            			listener.onFailed(-1,error);
            		}
            	} catch (Exception e) {
            		// JSON or Gson failures are reported as -1 with the exception's text.
            		listener.onFailed(-1,e.toString());
            	}
            }
          
            @Override
            public void onFailure(HttpException e, String s) {
            	listener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }
}
