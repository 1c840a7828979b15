/*
 * Requests a page of the signed-in user's curriculum entries and hands the result to an
 * ApiListener. The session is read from SharedPreferencesUtil1 rather than passed in. Optional
 * range and paging values are added both to the Param list used for the encode value and to the
 * query actually sent. The reply's status is checked with org.json before the body is mapped to
 * CourseBean, and failures use distinct codes: -3 for a server error, -1 for unparseable JSON, -2
 * for a network failure.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.Param;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleAPI {
    public static void request_mycurriculum_Api(String Starttime, String Endtime, String is_before, String limit, String count, final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> parms = new ArrayList<Param>();
		parms.add(new Param("act", "curriculum"));
		parms.add(new Param("method", "lists"));
		parms.add(new Param("timestamp", timestamp));
		// An absent session yields "", which is still sent as user_session. The value is read a
		// second time for the query, so both reads must return the same string for the two lists
		// to match.
		parms.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
		parms.add(new Param("user_type", "2"));
		parms.add(new Param("ver", "2"));
        // start_time, end_time and is_before are skipped when null or empty, but limit and count
        // are skipped only when null, so an empty limit is still sent as limit=.
        if (!TextUtils.isEmpty(Starttime)){
            parms.add(new Param("start_time",Starttime));
        }

        if (!TextUtils.isEmpty(Endtime)){
            parms.add(new Param( "end_time",Endtime));
        }

        if (limit!=null){
            parms.add(new Param( "limit",limit));
        }
		if (count!=null){
			parms.add(new Param( "count",count));
		}
		if (!TextUtils.isEmpty(is_before)){
			parms.add(new Param( "is_before",is_before));
		}
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "curriculum");
		params.addQueryStringParameter("method", "lists");
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("ver", "2");
        if (!TextUtils.isEmpty(Starttime)){
            params.addQueryStringParameter("start_time",Starttime);
        }
        if (!TextUtils.isEmpty(Endtime)){
            params.addQueryStringParameter("end_time",Endtime);
        }
		if (!TextUtils.isEmpty(is_before)){
			params.addQueryStringParameter("is_before",is_before);
		}
		if (count!=null){
			params.addQueryStringParameter("count",count);
		}
        if (limit!=null){
            params.addQueryStringParameter("limit",limit);
        }
		params.addQueryStringParameter("encode", CommonUtil.getEncode(parms));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.example/v2.php?", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogTools.i("YiDuiYiFragment","aaaa:"+responseInfo.result);
                        try {
                            // Because the body is parsed with JSONObject first, a missing or
                            // non-integer status raises JSONException and lands in the -1 branch.
                            // So does a missing error field on the failure path.
                            JSONObject jsonObject=new JSONObject(responseInfo.result);
                            int status=jsonObject.getInt("status");
                            if (status==0){
                                CourseBean courseBean=GsonUtil.json2Bean(responseInfo.result,CourseBean.class);
                                apiListener.onSuccess(courseBean,responseInfo.result);
                            }else {
                                // The server's own status is not passed on: each non-zero status
                                // whose error field is present is reported as -3 with the server's
                                // error text.
                                apiListener.onFailed(-3, jsonObject.getString("error"));
                            }
                        } catch (JSONException e) {
                            apiListener.onFailed(-1, "json解析错误");
                        }
					}

					@Override
					public void onFailure(HttpException exception, String s) {
						apiListener.onFailed(-2, "网络错误，请检查网络后重试");
					}
				});
    }
}
