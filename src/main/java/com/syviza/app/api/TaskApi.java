/*
 * Sends three requests for the pgoti_paper_task act through Retrofit and reports each result to an
 * ApiListener. Every method builds the same base values: a timestamp in seconds, the stored
 * user_session, and ver and user_type both "2". It puts them, together with its own values, into a
 * Param list and also into a field map, then adds to the map an encode value that
 * CommonUtil.getEncode derives from the list. The map is passed to
 * RetrofitInterface.retrofit_method_v2 and the call is enqueued, so each method returns at once
 * and the listener is called later. A reply whose JSON status is 0 goes to onSuccess; every other
 * outcome goes to onFailed.
 */
package com.syviza.app.api;

import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.myInterface.RetrofitInterface;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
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

public class TaskApi {
    /**
     * Asks for tags with method get_tag, using only the shared base values. A new Retrofit
     * instance is built on every call. No converter factory is added, which is enough because the
     * call returns a raw ResponseBody.
     */
    public static void getCourseId(final ApiListener apiListener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.app.example/")
                .build();

        // Whole seconds since the epoch, so 1234567890999 ms becomes "1234567890". The same string
        // goes into both the list and the map, so the encode value is computed over the exact
        // timestamp that is sent.
        String time = Long.toString(System.currentTimeMillis() / 1000);
        // Empty string when no session has been stored; the request is still sent with that value.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String act = "pgoti_paper_task";
        String method = "get_tag";
        String ver = "2";
        String user_type = "2";

        // Input to getEncode. Any parameter added to the map must also be added here with the same
        // value. encode itself stays out of this list because it is derived from it.
        List<Param> paramList = new ArrayList<>();
        Param p1 = new Param("act", act);
        Param p2 = new Param("method", method);
        Param p3 = new Param("timestamp", time);
        Param p4 = new Param("ver", ver);
        Param p5 = new Param("user_session", user_session);
        Param p6 = new Param("user_type", user_type);
        paramList.add(p1);
        paramList.add(p2);
        paramList.add(p3);
        paramList.add(p4);
        paramList.add(p5);
        paramList.add(p6);

        // The set of fields actually passed to the call: the same six values plus encode. HashMap
        // iteration order is unspecified, so it need not follow the list order.
        Map<String, String> fields = new HashMap<>();
        fields.put("timestamp", time);
        fields.put("act", act);
        fields.put("method", method);
        fields.put("ver", ver);
        fields.put("user_session", user_session);
        fields.put("user_type", user_type);
        LogUtils.d(" SHApi.BASE_URL https://mapi.app.example/");
        // Computed after the list is complete and before the call is made; a Param added after
        // this line would not be part of encode.
        String encode = CommonUtil.getEncode(paramList);
        fields.put("encode", encode);

        RetrofitInterface api = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = api.retrofit_method_v2("android", fields);

        // Asynchronous: the method returns before any reply arrives, and on Android, Retrofit runs
        // these callbacks on the main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-2xx HTTP response, so such a reply throws here and
                    // is reported by the catch block with the data-error message.
                    String body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    // getInt throws if status is missing or not numeric, which also ends in the
                    // catch block.
                    int status = json.getInt("status");
                    if (status == 0)
                        apiListener.onSuccess(json, body);
                    else {
                        // For a non-zero status, the server's status and error text are passed on.
                        // A reply with no error field throws here and is reported as -1 instead.
                        String error = json.getString("error");
                        apiListener.onFailed(status, error);
                    }
                } catch (Exception e) {
                    // This also catches anything thrown by apiListener.onSuccess or onFailed
                    // above, so a listener that throws can be followed by a second onFailed(-1,
                    // ...) call.
                    apiListener.onFailed(-1, "数据错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures (no connection, timeout, cancelled call) are reported as -1.
                // -1 is also used for data errors, so only the message text tells the two apart.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });

    }


    /**
     * Submits task_answer, total_time and correct_rate for task_id with method web_answer. All
     * four arguments are passed as given into both the list and the map, after the shared base
     * values.
     */
    public static void web_answer(String task_id,String task_answer,String total_time,String correct_rate,final ApiListener apiListener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.app.example/")
                .build();

        String time = Long.toString(System.currentTimeMillis() / 1000);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String act = "pgoti_paper_task";
        String method = "web_answer";
        String ver = "2";
        String user_type = "2";

        List<Param> paramList = new ArrayList<>();
        Param p1 = new Param("act", act);
        Param p2 = new Param("method", method);
        Param p3 = new Param("timestamp", time);
        Param p4 = new Param("ver", ver);
        Param p5 = new Param("user_session", user_session);
        Param p6 = new Param("user_type", user_type);
        Param p7 = new Param("task_id", task_id);
        Param p8 = new Param("task_answer", task_answer);
        Param p9 = new Param("total_time", total_time);
        Param p10 = new Param("correct_rate", correct_rate);

        // The order here is act, method, timestamp, user_session, user_type, ver, then the four
        // task values. getEncode receives the list in this order, which differs from the order in
        // getCourseId.
        paramList.add(p1);
        paramList.add(p2);
        paramList.add(p3);
        paramList.add(p5);
        paramList.add(p6);
        paramList.add(p4);
        paramList.add(p7);
        paramList.add(p8);
        paramList.add(p9);
        paramList.add(p10);

        Map<String, String> fields = new HashMap<>();
        fields.put("timestamp", time);
        fields.put("act", act);
        fields.put("method", method);
        fields.put("ver", ver);
        fields.put("user_session", user_session);
        fields.put("user_type", user_type);
        fields.put("task_id", task_id);
        fields.put("task_answer", task_answer);
        fields.put("total_time", total_time);
        fields.put("correct_rate", correct_rate);

        // Covers all ten list entries, so the four task values are part of encode.
        String encode = CommonUtil.getEncode(paramList);
        fields.put("encode", encode);

        RetrofitInterface api = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = api.retrofit_method_v2("android", fields);

        // Reply handling is the same as in getCourseId: status 0 goes to onSuccess; a non-zero
        // status, a parse failure or a network failure goes to onFailed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    int status = json.getInt("status");
                    if (status == 0)
                        apiListener.onSuccess(json, body);
                    else {
                        String error = json.getString("error");
                        apiListener.onFailed(status, error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1, "数据错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });

    }

    /**
     * Fetches one task by task_id with method detail. The base values are built as in the other
     * two methods, and task_id is added last to both the list and the map.
     */
    public static void detail(String task_id,final ApiListener apiListener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.app.example/")
                .build();

        String time = Long.toString(System.currentTimeMillis() / 1000);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String act = "pgoti_paper_task";
        String method = "detail";
        String ver = "2";
        String user_type = "2";

        List<Param> paramList = new ArrayList<>();
        Param p1 = new Param("act", act);
        Param p2 = new Param("method", method);
        Param p3 = new Param("timestamp", time);
        Param p4 = new Param("ver", ver);
        Param p5 = new Param("user_session", user_session);
        Param p6 = new Param("user_type", user_type);
        Param p7 = new Param("task_id", task_id);
        paramList.add(p1);
        paramList.add(p2);
        paramList.add(p3);
        // Same list order as web_answer, with ver after user_type.
        paramList.add(p5);
        paramList.add(p6);
        paramList.add(p4);
        paramList.add(p7);

        Map<String, String> fields = new HashMap<>();
        fields.put("timestamp", time);
        fields.put("act", act);
        fields.put("method", method);
        fields.put("ver", ver);
        fields.put("user_session", user_session);
        fields.put("user_type", user_type);
        fields.put("task_id", task_id);
        // Called only after task_id is in the list, so encode covers it.
        String encode = CommonUtil.getEncode(paramList);
        fields.put("encode", encode);

        RetrofitInterface api = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = api.retrofit_method_v2("android", fields);

        // Status 0 goes to onSuccess; everything else goes to onFailed, with -1 for unreadable
        // replies and network errors.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    int status = json.getInt("status");
                    if (status == 0)
                        apiListener.onSuccess(json, body);
                    else {
                        String error = json.getString("error");
                        apiListener.onFailed(status, error);
                    }
                } catch (Exception e) {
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
