/*
 * Calls four methods of the "client" act through Retrofit: history, note_detail, note_next and
 * file_lists. Each method builds its fields twice: once as a Param list passed to
 * CommonUtil.getEncode, and once as a string map holding the same pairs plus the resulting encode.
 * It then builds a Retrofit instance, creates RetrofitInterface and enqueues retrofit_method_v2
 * with "android" and the map. The reply body is read as a string and parsed with Gson, and the
 * bean's status picks between the ApiListener's onSuccess, which gets the bean and raw text, and
 * onFailed. history reports -2 for network problems and -3 for read or parse problems; the other
 * three report -1 for both and pass the server's status on.
 */
package com.syviza.app.api;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syviza.app.bean.ClassNotesBean;
import com.syviza.app.bean.CoursewareBean;
import com.syviza.app.bean.HistoryCourseBean;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.myInterface.RetrofitInterface;
import com.syviza.app.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 老师接口
 */
public class ClientApi{
    /**
     * 获取历史课程
     *
     * @param user_session
     * @param max_time
     * @param apiListener
     */
    public static void history(String user_session, String max_time,String tag_id,String begin_time, final ApiListener apiListener) {
        // Whole seconds since the epoch; for example 1700000000123 ms becomes "1700000000". The
        // same string goes into the list and into the map.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));// 当前时间
        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "client"));
        params.add(new Param("method", "history"));
        params.add(new Param("user_session", user_session));
        params.add(new Param("user_type", "2"));
        // TextUtils.isEmpty is true for both null and "", so a missing or blank max_time leaves
        // the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(max_time)){
            params.add(new Param("max_time", max_time));
        }
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("ver","2"));
        // tag_id and begin_time follow the same rule: they are included only when non-empty.
        if (!TextUtils.isEmpty(tag_id)){
            params.add(new Param("tag_id", tag_id));
        }
        if (!TextUtils.isEmpty(begin_time)){
            params.add(new Param("begin_time", begin_time));
        }

        // Mirrors the Param list key for key, and each optional key is added under the same
        // condition as above. The map therefore holds the same pairs as the list, plus encode.
        Map<String,String> params1 = new ArrayMap<>();
        params1.put("act", "client");
        params1.put("method", "history");
        params1.put("ver","2");
        params1.put("user_session", user_session);
        params1.put("user_type", "2");
        if (!TextUtils.isEmpty(tag_id)){
            params1.put("tag_id", tag_id);
        }
        if (!TextUtils.isEmpty(begin_time)){
            params1.put("begin_time", begin_time);
        }
        if (!TextUtils.isEmpty(max_time)){
            params1.put("max_time", max_time);
        }
        params1.put("timestamp", timestamp);
        // Put last, after the Param list is final, because encode is computed from that list.
        params1.put("encode", CommonUtil.getEncode(params));

        // A new Retrofit is built on every call with only a base URL and no converter, so the body
        // arrives as a raw ResponseBody and is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.service.example/")
                .build();

        RetrofitInterface apiService = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = apiService.retrofit_method_v2("android", params1);
        // enqueue runs the request asynchronously and later calls exactly one of onResponse or
        // onFailure.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, such as on an HTTP error status, is reported as a failure.
                    ResponseBody body = response.body();
                    if (body == null) {
                        apiListener.onFailed(-2, "网络请求异常");
                        return;
                    }
                    // string() reads the whole body into memory and can throw IOException, which
                    // the outer catch turns into -3.
                    String res = body.string();
                    HistoryCourseBean bean;
                    try {
                        // Gson returns null for an empty body and throws JsonParseException
                        // (including JsonSyntaxException) on malformed text. Both cases end as a
                        // null bean and the -3 report.
                        bean = new Gson().fromJson(res,HistoryCourseBean.class);
                    } catch (JsonParseException e) {
                        bean = null;
                    }
                    if (bean == null) {
                        apiListener.onFailed(-3, "json解析异常");
                        return;
                    }
                    // A parsed reply with a nonzero status is reported as -1 here, not as
                    // bean.status, together with the server's error text.
                    if (bean.status == 0){
                        apiListener.onSuccess(bean, res);
                    }else {
                        apiListener.onFailed(-1, bean.error);
                    }
                } catch (IOException e) {
                    apiListener.onFailed(-3, "json解析异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Connection and timeout failures arrive here and are reported as -2.
                apiListener.onFailed(-2, "网络请求异常");
            }
        });
    }

    /**
     * 课堂笔记
     *
     * @param user_session
     * @param oct_id           课堂id
     * @param apiListener
     */
    public static void note_detail(String user_session, String oct_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));// 当前时间
        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "client"));
        params.add(new Param("method", "note_detail"));
        params.add(new Param("user_session", user_session));
        params.add(new Param("user_type", "2"));
        // oct_id is put into both the list and the map with no emptiness check, unlike the
        // optional keys in history.
        params.add(new Param("oct_id", oct_id));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("ver","2"));

        Map<String,String> params1 = new ArrayMap<>();
        params1.put("act", "client");
        params1.put("method", "note_detail");
        params1.put("ver","2");
        params1.put("user_session", user_session);
        params1.put("user_type", "2");
        params1.put("oct_id", oct_id);
        params1.put("timestamp", timestamp);
        // Added after the list is complete, as in history.
        params1.put("encode", CommonUtil.getEncode(params));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.service.example/")
                .build();

        RetrofitInterface apiService = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = apiService.retrofit_method_v2("android", params1);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        apiListener.onFailed(-1,"网络请求异常");
                        return;
                    }
                    // Reads the full body; an IOException here falls into the catch below.
                    String res = body.string();
                    // JSON that fails to parse is caught below and reported as -1.
                    ClassNotesBean bean = new Gson().fromJson(res, ClassNotesBean.class);
                    // If Gson returns null for an empty body, reading bean.status throws a
                    // NullPointerException, and the catch below also turns that into -1.
                    if (bean.status == 0){
                        apiListener.onSuccess(bean, res);
                    }else {
                        // Unlike history, the server's own status code is passed on to the
                        // listener.
                        apiListener.onFailed(bean.status, bean.error);
                    }
                } catch (Exception e) {
                    // A read or parse failure is printed and reported as -1.
                    e.printStackTrace();
                    apiListener.onFailed(-1,"网络请求异常");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures use the same -1 and message as read and parse failures in
                // onResponse.
                apiListener.onFailed(-1,"网络请求异常");
            }
        });

    }

    /**
     * 切换笔记到下一条详情
     * @param user_session
     * @param oct_id
     * @param apiListener
     */
    public static void note_next(String user_session, String oct_id,String type, final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));// 当前时间
        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "client"));
        params.add(new Param("method", "note_next"));
        params.add(new Param("user_session", user_session));
        params.add(new Param("user_type", "2"));
        // type is included in both the list and the map, so encode covers it; otherwise note_next
        // sends the same fields as note_detail.
        params.add(new Param("type", type));
        params.add(new Param("oct_id", oct_id));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("ver","2"));

        Map<String,String> params1 = new ArrayMap<>();
        params1.put("act", "client");
        params1.put("method", "note_next");
        params1.put("ver","2");
        params1.put("user_session", user_session);
        params1.put("user_type", "2");
        params1.put("type", type);
        params1.put("oct_id", oct_id);
        params1.put("timestamp", timestamp);
        // Computed from the full list, including type.
        params1.put("encode", CommonUtil.getEncode(params));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.service.example/")
                .build();

        RetrofitInterface apiService = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = apiService.retrofit_method_v2("android", params1);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        apiListener.onFailed(-1,"网络请求异常");
                        return;
                    }
                    String res = body.string();
                    // Parsed into the same ClassNotesBean as note_detail, with the same status
                    // handling.
                    ClassNotesBean bean = new Gson().fromJson(res, ClassNotesBean.class);
                    if (bean.status == 0){
                        apiListener.onSuccess(bean, res);
                    }else {
                        // A nonzero server status is forwarded as the code.
                        apiListener.onFailed(bean.status, bean.error);
                    }
                } catch (Exception e) {
                    // Read or parse failures are printed and reported as -1.
                    e.printStackTrace();
                    apiListener.onFailed(-1,"网络请求异常");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1,"网络请求异常");
            }
        });

    }


    /***
     * 课件列表
     * @param user_session
     * @param oct_id
     * @param apiListener
     */
    public static void file_lists(String user_session,String oct_id,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));// 当前时间
        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "client"));
        params.add(new Param("method", "file_lists"));
        params.add(new Param("user_session", user_session));
        params.add(new Param("user_type", "2"));
        // oct_id is the only method-specific field; the rest matches the other client calls.
        params.add(new Param("oct_id", oct_id));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("ver","2"));

        Map<String,String> params1 = new ArrayMap<>();
        params1.put("act", "client");
        params1.put("method", "file_lists");
        params1.put("ver","2");
        params1.put("user_session", user_session);
        params1.put("user_type", "2");
        params1.put("oct_id", oct_id);
        params1.put("timestamp", timestamp);
        // Put last, after the Param list is complete.
        params1.put("encode", CommonUtil.getEncode(params));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.service.example/")
                .build();

        RetrofitInterface apiService = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = apiService.retrofit_method_v2("android", params1);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        apiListener.onFailed(-1,"网络请求异常");
                        return;
                    }
                    String res = body.string();
                    // Parses into CoursewareBean; bad JSON is caught below and reported as -1.
                    CoursewareBean bean = new Gson().fromJson(res, CoursewareBean.class);
                    if (bean.status == 0){
                        apiListener.onSuccess(bean, res);
                    }else {
                        // The server's status and error are forwarded unchanged when status is not
                        // 0.
                        apiListener.onFailed(bean.status,bean.error);
                    }
                } catch (Exception e) {
                    // Printed and reported as -1.
                    e.printStackTrace();
                    apiListener.onFailed(-1,"网络请求异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report -1 with the fixed message.
                apiListener.onFailed(-1,"网络请求异常");

            }
        });
    }
}
