/*
 * Fetches the online-homework count and homework list through Retrofit and passes the parsed
 * JSONObject to an ApiListener. Each method puts the same keys and values into a Param list, used
 * only to compute encode through CommonUtil.getEncode, and into a map sent as the request
 * parameters. The reply body is read as a string and parsed with org.json. A status of 0 goes to
 * onSuccess, any other status to onFailed with the server's error text, and a parse error to
 * onFailed(-1). Transport failures get onFailed(-1) with a separate network message.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.myInterface.RetrofitInterface;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeWorkApi {
	
	//线上作业的个数
	public static void pgoti_paper_task_count(final ApiListener apiListener){
		
		// Unix time in seconds, kept as a long-derived string.
		String timestamp = Long.toString(System.currentTimeMillis() / 1000);
		String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
		List<Param> temp = new ArrayList<Param>();
		temp.add(new Param("act", "pgoti_paper_task"));
		temp.add(new Param("method", "count"));
		temp.add(new Param("timestamp",timestamp));
		temp.add(new Param("ver", "2"));
		// The count always asks for task_status "0"; callers cannot choose another status here.
		temp.add(new Param("task_status","0"));
		temp.add(new Param("user_session",user_session));
		temp.add(new Param("user_type", "2"));
		
		// HashMap iteration order is unspecified, which does not matter because encode comes from
		// the ordered Param list, not from this map.
		Map<String, String> map = new HashMap<>();
		map.put("timestamp",timestamp);
		map.put("act", "pgoti_paper_task");
		map.put("method","count");
		map.put("ver", "2");
		map.put("task_status", "0");
		map.put("user_session", user_session);
		map.put("user_type", "2");
		map.put("encode", CommonUtil.getEncode(temp));
		
		// A new Retrofit instance is built on every call with no converter, so the call yields a
		// raw ResponseBody.
		Retrofit retrofit = new Retrofit.Builder()
		 		.baseUrl("https://mapi.lesson-app.example/")
		 		.build();
				
		RetrofitInterface bangooInterface = retrofit.create(RetrofitInterface.class);
		Call<ResponseBody> call = bangooInterface.retrofit_method_v2("android",map);
		
		call.enqueue(new Callback<ResponseBody>() {
		
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					// Retrofit gives a null body for non-2xx responses; the resulting exception is
					// caught below and reported as a data error, not a network error.
					String result = response.body().string();
					JSONObject json=new JSONObject(result);
					// getInt throws when status is missing or not numeric, and getString below
					// throws when error is missing; both cases end in onFailed(-1, ...).
					int status = json.getInt("status");
					if(status==0){
						// Success hands back the JSONObject itself and the raw string, not a bean.
						apiListener.onSuccess(json, result);
					}else{
						apiListener.onFailed(status, json.getString("error"));
					}
					
				} catch (Exception e) {
					// This catch uses a different message from onFailure, so a reply that arrived
					// but could not be read can be told apart by its text, though both use code
					// -1.
					apiListener.onFailed(-1, "数据错误，请稍后重试");
				}
				
			}
			
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
				
			}
		});
		 
	    
		
	}
	
	//线上作业列表
	public static void lists(String limit,String count,String task_status,String tag_id,String is_timeount,final ApiListener apiListener){
		String timestamp = Long.toString(System.currentTimeMillis() / 1000);
		String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
		List<Param> temp = new ArrayList<Param>();
		temp.add(new Param("act", "pgoti_paper_task"));
		temp.add(new Param("method", "lists"));
		temp.add(new Param("timestamp",timestamp));
		temp.add(new Param("ver", "2"));
		temp.add(new Param("user_session",user_session));
		temp.add(new Param("user_type", "2"));
		// limit and count are always added, even when null or empty, unlike the three optional
		// filters below.
		temp.add(new Param("limit", limit));
		temp.add(new Param("count", count));
		// Each optional filter is added to the Param list and to the map under the same isEmpty
		// test, keeping encode aligned with the parameters sent.
		if(!TextUtils.isEmpty(task_status)){
			temp.add(new Param("task_status",task_status));
		}
		if(!TextUtils.isEmpty(tag_id)){
			temp.add(new Param("tag_id",tag_id));
		}
		if(!TextUtils.isEmpty(is_timeount)){
			temp.add(new Param("is_timeount",is_timeount));
		}
		
		Map<String, String> map = new HashMap<>();
		map.put("timestamp",timestamp);
		map.put("act", "pgoti_paper_task");
		map.put("method","lists");
		map.put("ver", "2");
		map.put("user_session", user_session);
		map.put("user_type", "2");
		map.put("limit", limit);
		map.put("count", count);
		if(!TextUtils.isEmpty(task_status)){
			map.put("task_status",task_status);
		}
		if(!TextUtils.isEmpty(tag_id)){
		   map.put("tag_id",tag_id);
		}
		if(!TextUtils.isEmpty(is_timeount)){
			map.put("is_timeount",is_timeount);
		}
		// encode is put last, after every optional filter is in the Param list, so it covers all
		// of them.
		map.put("encode", CommonUtil.getEncode(temp));
		
		Retrofit retrofit = new Retrofit.Builder()
		 		.baseUrl("https://mapi.lesson-app.example/")
		 		.build();
				
		RetrofitInterface bangooInterface = retrofit.create(RetrofitInterface.class);
		Call<ResponseBody> call = bangooInterface.retrofit_method_v2("android",map);
		
		call.enqueue(new Callback<ResponseBody>() {
		
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					String result = response.body().string();
					JSONObject json=new JSONObject(result);
					int status = json.getInt("status");
					if(status==0){
						apiListener.onSuccess(json, result);
					}else{
						apiListener.onFailed(status, json.getString("error"));
					}
					
				} catch (Exception e) {
					// Same handling as in pgoti_paper_task_count: any read or parse error becomes
					// onFailed(-1) with the data-error message.
					apiListener.onFailed(-1, "数据错误，请稍后重试");
				}
				
			}
			
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
				
			}
		});
		
	}

}
