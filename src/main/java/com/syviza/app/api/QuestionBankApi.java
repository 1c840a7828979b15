/*
 * Sends the app's question-bank, subject-file and topic requests to one backend as asynchronous
 * Retrofit calls, one static method per request. Every method follows the same path: take the
 * current time in seconds, build the same key/value pairs twice (an ordered Param list and a map),
 * derive an "encode" value from the list with CommonUtil.getEncode, add it to the map, and send
 * the map through RetrofitInterface.retrofit_method_v2 with "android". Replies reach the caller's
 * ApiListener. When status is 0, onSuccess gets the parsed body and the raw text. Otherwise
 * onFailed gets a code and a message, with -1 for parse or network failures. The only shared state
 * is detailCall, the pending search that getDetailedList cancels before starting another; most
 * methods also read the stored user session.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModelBean;
import com.syviza.app.bean.ZiliaokuCollectionBean;
import com.syviza.app.bean.ZiliaokuFileClipListsBean;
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

/**
 * @describe 题库相关接口
 */

public class QuestionBankApi {
    /**
     * Requests one window of topics for the given level, tag and point. limit and count are passed
     * through as strings without any checks. When the reply's status is 0, the caller's listener
     * receives the parsed JSONObject together with the raw reply text.
     */
    public static void web_lists(String level_id, String tag_id, String point_id, String limit, String count, final ApiListener apiListener) {
        // Seconds since the epoch, truncated by integer division: 1234567 ms becomes "1234". The
        // same string goes into both the list and the map, so the encode value covers the exact
        // timestamp that is sent.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        // Falls back to an empty string when no session is stored, so a logged-out user still
        // sends the key, just with no value.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // Ordered pairs used only to derive the encode value; getEncode receives them in exactly
        // this insertion order.
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "pgoti_topic"));
        lList.add(new Param("method", "web_lists"));
        lList.add(new Param("level_id", level_id));//考试
        lList.add(new Param("limit", limit));
        lList.add(new Param("count", count));
        lList.add(new Param("tag_id", tag_id));//科目
        lList.add(new Param("point_id", point_id));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_session", user_session));
        lList.add(new Param("user_type", "2"));
        // The fields actually sent. They mirror the list pair for pair. Because encode is computed
        // from the list alone, a key put only in the map would be sent but not covered by encode.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "pgoti_topic");
        map.put("method", "web_lists");
        map.put("level_id", level_id);
        map.put("tag_id", tag_id);
        map.put("point_id", point_id);
        map.put("limit", limit);
        map.put("count", count);
        map.put("ver", "2");
        map.put("user_session", user_session);
        map.put("user_type", "2");
        // Must run after the list is complete; a Param added afterwards would not affect this
        // value.
        String encode = CommonUtil.getEncode(lList);
        // encode goes into the map only, never into the list, so it is never part of its own
        // input.
        map.put("encode", encode);
        // Builds a fresh Retrofit instance per call with no converter factory, so the interface
        // can only return raw ResponseBody objects, which are parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        // Every method in this class goes through this one interface method with the same
        // "android" argument, so requests differ only in their map contents, chiefly act and
        // method.
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        // Asynchronous: this method returns at once, and the listener hears back later through
        // exactly one of the two callbacks below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies, so an HTTP error status
                    // throws here and ends in the generic -1 data-error callback rather than in
                    // onFailure. string() consumes the body, so it can be read only once.
                    String result = response.body().string();
                    // Only this method logs the raw reply before parsing it.
                    LogUtils.i(result);
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    // 0 is the only success value. Any other number, including negative ones sent
                    // by the server, is forwarded unchanged to onFailed with the server's message.
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        // If the reply has a non-zero status but no "error" key, getString throws,
                        // and the catch reports -1 instead of the server's status.
                        apiListener.onFailed(status, json.getString("error"));
                    }
                } catch (Exception e) {
                    // Catches invalid JSON, a missing status and a null body alike. It also
                    // catches anything thrown inside the listener's own onSuccess, in which case
                    // the listener is told of a failure after the success.
                    apiListener.onFailed(-1, "数据错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached for transport failures and for cancelled calls. The caller cannot tell
                // these apart, because both report -1 with the network-error message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Fetches points for a level and tag in a single request with a fixed "0" and "1000" window,
     * so callers cannot choose another range.
     */
    public static void app_lists(String level_id, String tag_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> lList = new ArrayList<>();
        // Uses the pgoti_point act, where web_lists uses pgoti_topic; the two methods otherwise
        // share the same request shape.
        lList.add(new Param("act", "pgoti_point"));
        lList.add(new Param("method", "app_lists"));
        lList.add(new Param("level_id", level_id));
        // Fixed strings rather than parameters; they appear identically in the list and in the map
        // below.
        lList.add(new Param("limit", "0"));
        lList.add(new Param("count", "1000"));
        lList.add(new Param("tag_id", tag_id));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_session", user_session));
        lList.add(new Param("user_type", "2"));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "pgoti_point");
        map.put("method", "app_lists");
        map.put("level_id", level_id);
        map.put("tag_id", tag_id);
        map.put("limit", "0");
        map.put("count", "1000");
        map.put("ver", "2");
        map.put("user_session", user_session);
        map.put("user_type", "2");
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Same parsing as web_lists, but the raw reply is not logged.
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * Sends neither a user session nor user_type, so this request is the same whether or not
     * anyone is logged in.
     */
    public static void get_tag_id(String level_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "pgoti_point"));
        // Same act as app_lists but a different method, and only level_id besides the common
        // fields.
        lList.add(new Param("method", "get_tag_id"));
        lList.add(new Param("level_id", level_id));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "pgoti_point");
        map.put("method", "get_tag_id");
        map.put("level_id", level_id);
        map.put("ver", "2");
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * Lists subjects using a caller-supplied window and filters and, like get_tag_id, sends no
     * session. Empty filter strings are still sent as keys, unlike the optional ids in the
     * collection methods.
     */
    public static void getSubjectList(String limit, String count, String subject_cat, String subject_tag, String is_recommend, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_subject"));
        lList.add(new Param("method", "lists"));
        lList.add(new Param("limit", limit));
        lList.add(new Param("count", count));
        lList.add(new Param("subject_cat", subject_cat));
        lList.add(new Param("subject_tag", subject_tag));
        lList.add(new Param("is_recommend", is_recommend));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "file_subject");
        map.put("method", "lists");
        map.put("limit", limit);
        map.put("count", count);
        map.put("subject_cat", subject_cat);
        map.put("subject_tag", subject_tag);
        map.put("is_recommend", is_recommend);
        map.put("ver", "2");
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * Fetches one subject's detail on behalf of the current session.
     */
    public static void SubjectListDetails(String subject_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_subject"));
        lList.add(new Param("method", "detail"));
        lList.add(new Param("subject_id", subject_id));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        // The session is read from preferences here and read again for the map instead of once
        // into a local. encode covers the value read here; the map carries the value read below.
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "file_subject");
        map.put("method", "detail");
        map.put("subject_id", subject_id);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * Lists files inside one subject for the current session. The reply is parsed with Gson into
     * ZiliaokuFileClipListsBean instead of a JSONObject, so onSuccess hands the listener that
     * bean, and the listener must cast to match.
     */
    public static void getSubjectFileList(String limit, String count, String subject_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_file"));
        lList.add(new Param("method", "clip_lists"));
        lList.add(new Param("limit", limit));
        lList.add(new Param("count", count));
        lList.add(new Param("subject_id", subject_id));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        // Here the timestamp is added last. The list order differs from method to method, and
        // getEncode sees whatever order each method uses.
        lList.add(new Param("timestamp", timestamp));
        Map<String, String> map = new HashMap<>();
        map.put("act", "file_file");
        map.put("method", "clip_lists");
        map.put("limit", limit);
        map.put("count", count);
        map.put("subject_id", subject_id);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        map.put("timestamp", timestamp);
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which makes the status read below throw
                    // and fall into the catch.
                    ZiliaokuFileClipListsBean bean = gson.fromJson(result, ZiliaokuFileClipListsBean.class);
                    if (bean.status == 0) {
                        apiListener.onSuccess(bean, result);
                    } else {
                        // Passes the bean's error field as it is. If the reply has no error key,
                        // Gson leaves the field unset.
                        apiListener.onFailed(bean.status, bean.error);
                    }
                } catch (Exception e) {
                    // The Gson-based methods report parse failures with a shorter data-parse
                    // message than the JSONObject-based ones.
                    apiListener.onFailed(-1, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Lists the current session's collected subjects, parsed into ZiliaokuCollectionBean. Apart
     * from the window, only the common fields are sent.
     */
    public static void getSubjectCollectionList(String limit, String count, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_subject"));
        lList.add(new Param("method", "clip_lists"));
        lList.add(new Param("limit", limit));
        lList.add(new Param("count", count));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        lList.add(new Param("timestamp", timestamp));
        Map<String, String> map = new HashMap<>();
        map.put("act", "file_subject");
        map.put("method", "clip_lists");
        map.put("timestamp", timestamp);
        map.put("limit", limit);
        map.put("count", count);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    ZiliaokuCollectionBean bean = gson.fromJson(result, ZiliaokuCollectionBean.class);
                    if (bean.status == 0) {
                        apiListener.onSuccess(bean, result);
                    } else {
                        apiListener.onFailed(bean.status, bean.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Sends the unclip request for a subject id, a file id or both. Each id is included only when
     * non-empty, so a caller can pass just one, and the other key is left out of both the list and
     * the map.
     */
    public static void deleteSubjectCollectionItem(String subject_id, String file_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_file"));
        lList.add(new Param("method", "unclip"));
        // TextUtils.isEmpty treats null and "" alike, so either value omits the key.
        if (!TextUtils.isEmpty(subject_id)) {
            lList.add(new Param("subject_id", subject_id));
        }
        if (!TextUtils.isEmpty(file_id)) {
            lList.add(new Param("file_id", file_id));
        }
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        lList.add(new Param("timestamp", timestamp));
        Map<String, String> map = new HashMap<>();
        map.put("act", "file_file");
        map.put("method", "unclip");
        map.put("timestamp", timestamp);
        // These conditions must match the ones on the list above. Otherwise the map would send a
        // key that encode was not computed over, or the reverse.
        if (!TextUtils.isEmpty(subject_id)) {
            map.put("subject_id", subject_id);
        }
        if (!TextUtils.isEmpty(file_id)) {
            map.put("file_id", file_id);
        }
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    // Only status and error are read here; the whole bean goes to onSuccess.
                    ResultModelBean bean = gson.fromJson(result, ResultModelBean.class);
                    if (bean.status == 0) {
                        apiListener.onSuccess(bean, result);
                    } else {
                        apiListener.onFailed(bean.status, bean.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Sends the clip request for a file and/or subject under the same omit-when-empty rule as the
     * unclip request, but parses the reply as a JSONObject rather than a bean.
     */
    public static void addCollection(String subject_id, String file_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_file"));
        lList.add(new Param("method", "clip"));
        // Here file_id is added before subject_id, the reverse of deleteSubjectCollectionItem, so
        // the list order fed to getEncode differs between the two.
        if (!TextUtils.isEmpty(file_id)) {
            lList.add(new Param("file_id", file_id));
        }
        if (!TextUtils.isEmpty(subject_id)) {
            lList.add(new Param("subject_id", subject_id));
        }
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "file_file");
        map.put("method", "clip");
        if (!TextUtils.isEmpty(file_id)) {
            map.put("file_id", file_id);
        }
        if (!TextUtils.isEmpty(subject_id)) {
            map.put("subject_id", subject_id);
        }
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * Sends the clip_check request. The JSON reply goes to onSuccess without any interpretation
     * here. The parameters come file_id first, the reverse of addCollection and
     * deleteSubjectCollectionItem, so a caller must check the order.
     */
    public static void isCollection(String file_id, String subject_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_file"));
        lList.add(new Param("method", "clip_check"));
        if (!TextUtils.isEmpty(file_id)) {
            lList.add(new Param("file_id", file_id));
        }
        if (!TextUtils.isEmpty(subject_id)) {
            lList.add(new Param("subject_id", subject_id));
        }
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "file_file");
        map.put("method", "clip_check");
        if (!TextUtils.isEmpty(file_id)) {
            map.put("file_id", file_id);
        }
        if (!TextUtils.isEmpty(subject_id)) {
            map.put("subject_id", subject_id);
        }
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        // encode covers only the ids that were actually included above.
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * Sends the file_change lists request for one file id. file_id is sent even when null or
     * empty, unlike in the collection methods.
     */
    public static void getOnlineWebUrl(String file_id, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_change"));
        lList.add(new Param("method", "lists"));
        lList.add(new Param("file_id", file_id));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "file_change");
        map.put("method", "lists");
        map.put("file_id", file_id);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * Sends the keywords unchanged to keywords_lists; an empty string is sent as an empty value,
     * not omitted.
     */
    public static void getHotList(String keywords, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_subject"));
        lList.add(new Param("method", "keywords_lists"));
        lList.add(new Param("keywords", keywords));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "file_subject");
        map.put("method", "keywords_lists");
        map.put("keywords", keywords);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
     * The only shared state in the class: the most recent search call, kept so the next search can
     * cancel it. It is static, so it spans every caller.
     */
    private static Call<ResponseBody> detailCall;

    /**
     * Runs the search_lists request by keywords, page and sort type, and adds subject_type only
     * when it is non-empty. Only the latest call stays live, because starting a new search cancels
     * the previous one.
     */
    public static void getDetailedList(String keywords, String page, String sort_type, String subject_type, final ApiListener apiListener) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "file_subject"));
        lList.add(new Param("method", "search_lists"));
        lList.add(new Param("keywords", keywords));
        lList.add(new Param("page", page));
        lList.add(new Param("sort_type", sort_type));
        // null and "" both skip this filter in the list and, through the matching check below, in
        // the map.
        if (!TextUtils.isEmpty(subject_type)) {
            lList.add(new Param("subject_type", subject_type));
        }
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "file_subject");
        map.put("method", "search_lists");
        map.put("keywords", keywords);
        map.put("page", page);
        map.put("sort_type", sort_type);
        if (!TextUtils.isEmpty(subject_type)) {
            map.put("subject_type", subject_type);
        }
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        // Drop the previous search request before starting a new one
        if (detailCall != null) {
            // Cancelling a call that has already finished does nothing. An in-flight call ends in
            // its old callback's onFailure, so the earlier listener gets onFailed with -1 and the
            // network-error message rather than silence.
            detailCall.cancel();
        }
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        // Replaced before enqueue, so the field always points at the newest search. It is not
        // cleared when a call completes.
        detailCall = service.retrofit_method_v2("android", map);
        detailCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1, "数据错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Also where a search lands when a newer getDetailedList call has cancelled it.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    //获取错题总数
    public static void pgoti_topic_wrong_count(final ApiListener apiListener) {
        // Sends only the common fields, with no query parameters of its own; the count comes back
        // inside the JSON reply.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "pgoti_topic_wrong"));
        lList.add(new Param("method", "count"));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_session", user_session));
        lList.add(new Param("user_type", "2"));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "pgoti_topic_wrong");
        map.put("method", "count");
        map.put("ver", "2");
        map.put("user_session", user_session);
        map.put("user_type", "2");
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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

    //	添加到错题库
    public static void add(String topic_id, String level_id, String tag_id, String user_answer, final ApiListener apiListener) {
        // Sends the topic, its level and tag, and the user's answer exactly as given. None of them
        // is checked for emptiness, so null or "" values are still put into the list and the map.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "pgoti_topic_wrong"));
        lList.add(new Param("method", "add"));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_session", user_session));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("topic_id", topic_id));
        lList.add(new Param("level_id", level_id));
        lList.add(new Param("tag_id", tag_id));
        lList.add(new Param("user_answer", user_answer));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "pgoti_topic_wrong");
        map.put("method", "add");
        map.put("ver", "2");
        map.put("user_session", user_session);
        map.put("user_type", "2");
        map.put("topic_id", topic_id);
        map.put("level_id", level_id);
        map.put("tag_id", tag_id);
        map.put("user_answer", user_answer);
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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

    //删除错题
    public static void del(String topic_id, final ApiListener apiListener) {
        // Needs only the topic id besides the common fields.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "pgoti_topic_wrong"));
        lList.add(new Param("method", "del"));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_session", user_session));
        lList.add(new Param("user_type", "2"));
        lList.add(new Param("topic_id", topic_id));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "pgoti_topic_wrong");
        map.put("method", "del");
        map.put("ver", "2");
        map.put("user_session", user_session);
        map.put("user_type", "2");
        // No emptiness check here either; an empty topic_id is still sent.
        map.put("topic_id", topic_id);
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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

    //错题
    public static void lists(String tag_id, final ApiListener apiListener) {
        // Fetches the pgoti_topic_wrong list for one tag, using the same fixed "0" and "1000"
        // window as app_lists.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> lList = new ArrayList<>();
        lList.add(new Param("act", "pgoti_topic_wrong"));
        lList.add(new Param("method", "lists"));
        lList.add(new Param("timestamp", timestamp));
        lList.add(new Param("ver", "2"));
        lList.add(new Param("user_session", user_session));
        lList.add(new Param("user_type", "2"));
        // The common fields come first here and the query fields after, but both collections still
        // carry the same pairs.
        lList.add(new Param("limit", "0"));
        lList.add(new Param("count", "1000"));
        lList.add(new Param("tag_id", tag_id));
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "pgoti_topic_wrong");
        map.put("method", "lists");
        map.put("ver", "2");
        map.put("user_session", user_session);
        map.put("user_type", "2");
        map.put("limit", "0");
        map.put("count", "1000");
        map.put("tag_id", tag_id);
        String encode = CommonUtil.getEncode(lList);
        map.put("encode", encode);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.quizbank.example/")
                .build();
        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = service.retrofit_method_v2("android", map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    int status;
                    status = json.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(json, result);
                    } else {
                        apiListener.onFailed(status, json.getString("error"));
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
