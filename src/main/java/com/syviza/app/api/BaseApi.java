/*
 * Builds and sends, through Retrofit, the common signed API call used by the wrappers in ApiUtils.
 * baseAPi assembles act, method, timestamp, the optional session and version, a fixed user_type
 * and the caller's key/value pairs. It builds them twice: as a Param list that
 * CommonUtil.getEncode turns into encode, and as the map sent through RetrofitInterface. The
 * version picks the v2 or v1 interface method, and the asynchronous result is reported to the
 * ApiListener.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.myInterface.RetrofitInterface;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 构造查询请求Task
 */
public class BaseApi {
public static void baseAPi(String ver, String act, String method, boolean main,final ApiListener apiListener, String... params) {
	String session="";
	  String timestamp = Long.toString((new Date().getTime() / 1000l));
	  // The stored session is read only for main calls. An empty one is left out of both the list
	  // and the map.
	  if(main)
	   { session = SharedPreferencesUtil1.getStringData("user_session", "");}
            final String platform_URL = "https://api.tutoring.example/";
          //接口消息参数
          List<Param> list = new ArrayList<>();
          list.add(new Param("act",act));
          list.add(new Param("method",method));
          list.add(new Param("timestamp",timestamp));
          if(main&&!session.isEmpty())
          {list.add(new Param("user_session",session));}
          if (!TextUtils.isEmpty(ver)) {
                list.add(new Param("ver",ver));
              }
          list.add(new Param("user_type","2"));
        // params is read as key, value pairs, so its length must be even. A pair whose value is
        // null or empty is skipped in both loops, which keeps the list and the map in step.
        for(int i=0;i<params.length;i=i+2){
        	if(params[i+1] == null||params[i+1].isEmpty())
        	{ continue;}
            list.add(new Param(params[i],params[i+1]));

        }

        // The HashMap keeps one value per key, so a duplicate key in params overwrites the earlier
        // value. For example, passing "user_type","3" sends user_type=3, while the list used for
        // encode holds both 2 and 3.
        Map<String, String> m_Params = new HashMap<String,String>();
        m_Params.put("timestamp", timestamp);
        m_Params.put("act",act);
        m_Params.put("method",method);
        if(main&&!session.isEmpty())
        {
        m_Params.put("user_session",session);
        }
        m_Params.put("user_type","2");
        if (!TextUtils.isEmpty(ver)) {
            m_Params.put("ver",ver);
        }
        for(int i=0;i<params.length;i=i+2){
        	if(params[i+1] == null||params[i+1].isEmpty())
        	{ continue;}
        	m_Params.put(params[i], params[i+1]);
        }
      //接口请求

        m_Params .put("encode",CommonUtil.getEncode(list));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(platform_URL)
                .build();
        Call<ResponseBody> call;
        // "2" selects the v2 method; "1", an empty string and any other value go to v1.
        switch (ver) {
            case "2":
                call = retrofit.create(RetrofitInterface.class).retrofit_method_v2("android", m_Params);
                break;
            case "1":
                call = retrofit.create(RetrofitInterface.class).retrofit_method_v1("android", m_Params);
                break;
            default:
                call = retrofit.create(RetrofitInterface.class).retrofit_method_v1("android", m_Params);
                break;
        }
               call.enqueue(new Callback<ResponseBody>() {
                   @Override
                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                       try {
                           String result = response.body().string();
                           LogUtils.i("act="+act+"   method="+method+result);
                           // onSuccess is called for whatever status the body carries, error codes
                           // included, so callers must check it. A missing body, non-JSON text or
                           // a missing status field lands in the catch and reports -2.
                           int status=new JSONObject(result).getInt("status");

                           apiListener.onSuccess(status,result);

                       }catch (Exception e){
                               apiListener.onFailed(-2,"数据错误，请稍后重试");

                       }
                   }

                   @Override
                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                           apiListener.onFailed(-1, "网络错误，请检查网络后重试");

                   }
               });

}
}
