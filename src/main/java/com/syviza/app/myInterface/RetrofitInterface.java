/*
 * Retrofit declarations for two GET endpoints, v1.php and v2.php, resolved against the base URL of
 * the Retrofit instance that creates them. Both hand back the raw body for the caller to parse.
 */
package com.syviza.app.myInterface;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * 共用的Retrofit接口：channelId 填 "channel-id" 请求头，参数（含 encode 签名）放在查询串里。
 */
public interface RetrofitInterface {

    @GET("v1.php")
    Call<ResponseBody> retrofit_method_v1(@Header("channel-id") String channelId, @QueryMap Map<String, String> params);

    @GET("v2.php")
    Call<ResponseBody> retrofit_method_v2(@Header("channel-id") String channelId, @QueryMap Map<String, String> params);
}
