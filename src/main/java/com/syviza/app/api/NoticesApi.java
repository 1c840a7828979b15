/*
 * Groups the push-registration, notice-list and room-lookup requests sent with xUtils HttpUtils.
 * Each method gets a session, stamps the request with a seconds timestamp and builds a Param list
 * for CommonUtil.getEncode. It also builds a matching query string and sends it with the encode
 * result attached. Three push methods first run processData on cached user-info JSON, which fills
 * the static user_account and student_name fields that they send as user_name; those fields start
 * as null and keep their last values between calls. Response handling differs per method: some
 * report to the listener, some only log or store the reply, and several have empty onFailure
 * callbacks.
 */
package com.syviza.app.api;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.NewNoticesBean;
import com.syviza.app.bean.NoticesBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.UserInfoBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticesApi {

    /**
     * Set only by processData from cached user info, and sent as user_name by
     * push_keep_channelid_for_client. Null until a processData call sees status 0.
     */
    private static String user_account;
    /**
     * Also set only by processData. push_schooltime_history and push_get_roomid send it as
     * user_name, so they use whatever value the last successful processData left, or null.
     */
    private static String student_name;


    /**
     * Registers this device's push channel id. Nothing is sent, and the listener is never called,
     * unless the LOGIN preference holds text. device_code comes from AppUtils.getAppImei and debug
     * is fixed at 0.
     */
    public static void push_keep_channelid_for_client(final Context context, String channelId, final ApiListener listener) {
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String userinfo = SharedPreferencesUtil1.getStringData("LOGIN", "");
        if (!TextUtils.isEmpty(userinfo)) {
            // Runs before the lists are built because it refreshes user_account, which both lists
            // read.
            processData(userinfo);
            String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));
            List<Param> paramList = new ArrayList<>();
            paramList.add(new Param("timestamp", timestamp));
            paramList.add(new Param("act", "push_baidu"));
            paramList.add(new Param("method", "push_keep_channelid_for_client"));
            paramList.add(new Param("device_type", "android"));
            paramList.add(new Param("device_code", AppUtils.getAppImei(context)));
            paramList.add(new Param("user_name", user_account));
            paramList.add(new Param("send_code", channelId));
            paramList.add(new Param("debug", "0"));
            paramList.add(new Param("user_session", user_session));
            paramList.add(new Param("user_type", "2"));

            RequestParams params = new RequestParams();
            params.addHeader("channel-id", "android");
            params.addQueryStringParameter("timestamp", timestamp);
            params.addQueryStringParameter("act", "push_baidu");
            params.addQueryStringParameter("method", "push_keep_channelid_for_client");
            params.addQueryStringParameter("device_type", "android");
            params.addQueryStringParameter("device_code", AppUtils.getAppImei(context));
            params.addQueryStringParameter("user_name", user_account);
            params.addQueryStringParameter("debug", "0");
            params.addQueryStringParameter("send_code", channelId);
            params.addQueryStringParameter("user_session", user_session);
            params.addQueryStringParameter("user_type", "2");
            // Added after every other query parameter; paramList holds the same ten keys, in a
            // slightly different order.
            params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mapi.school-app.example/", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.i("push_keep_channelid_for_client" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getString on Android's org.json coerces values, so a numeric 0 also
                        // matches "0". A missing status throws JSONException, which is only
                        // printed, and then the listener gets no callback.
                        String status = jsonObject.getString("status");
                        if ("0".equals(status)) {
                            listener.onSuccess(status, responseInfo.result);
                        } else {
                            // On a non-zero status the whole raw response, not an error field, is
                            // passed as the message.
                            listener.onFailed(-1, responseInfo.result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Left empty, so an HTTP failure produces no listener callback.
                @Override
                public void onFailure(HttpException error, String msg) {
                }

            });
        }
    }

    /**
     * Used as preference keys, not request targets: USERINFO is the key read for cached user info,
     * and SHOUCHANG is where push_schooltime_history stores its reply.
     */
    private static final String USERINFO = "https://mapi.school-app.example//user_info.json";
    private static final String SHOUCHANG = "https://mapi.school-app.example//shou_chang_pager.json";


    /**
     * Sends the schooltime-history push request with student_name as user_name and debug fixed at
     * 1, then stores the raw reply under SHOUCHANG. Unlike push_keep_channelid_for_client it sends
     * even when no user info is cached, using whatever student_name already holds. The listener is
     * never called.
     */
    public static void push_schooltime_history(final Context context, String channelId, final ApiListener listener) {
        final String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // Cached user info is read from the USERINFO key here, not from LOGIN.
        String userinfo = SharedPreferencesUtil1.getStringData(USERINFO, "");
        if (!TextUtils.isEmpty(userinfo)) {
            processData(userinfo);
        }
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("act", "push_baidu"));
        paramList.add(new Param("method", "push_schooltime_history"));
        paramList.add(new Param("device_type", "android"));
        paramList.add(new Param("device_code", AppUtils.getAppImei(context)));
        paramList.add(new Param("user_name", student_name));
        paramList.add(new Param("debug", "1"));

        paramList.add(new Param("send_code", channelId));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));


        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "push_baidu");
        params.addQueryStringParameter("method", "push_schooltime_history");
        params.addQueryStringParameter("device_type", "android");
        params.addQueryStringParameter("device_code", AppUtils.getAppImei(context));
        params.addQueryStringParameter("user_name", student_name);
        params.addQueryStringParameter("debug", "1");
        params.addQueryStringParameter("send_code", channelId);
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        // Each query pair is logged as name=========value before the request goes out, with encode
        // included because it was added above.
        final List<NameValuePair> paramsList = params.getQueryStringParams();
        for (NameValuePair pair : paramsList
                ) {
            // the session token is not written to the log
            if ("user_session".equals(pair.getName())) {
                continue;
            }
            LogUtils.i(pair.getName() + "=========" + pair.getValue());

        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mapi.school-app.example/", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                // Replaces any earlier reply stored under SHOUCHANG; on failure the stored value
                // stays as it was.
                SharedPreferencesUtil1.saveStringData(SHOUCHANG, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

        });
    }

    /**
     * Sends roomId with method push_get_roomid and debug 1, again using student_name as user_name.
     * The reply is only logged, and neither callback reaches the listener.
     */
    public static void push_get_roomid(final Context context, String roomId, final ApiListener listener) {
        final String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String userinfo = SharedPreferencesUtil1.getStringData(USERINFO, "");
        if (!TextUtils.isEmpty(userinfo)) {
            processData(userinfo);
        }
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("act", "push_baidu"));
        paramList.add(new Param("method", "push_get_roomid"));
        paramList.add(new Param("device_type", "android"));
        paramList.add(new Param("device_code", AppUtils.getAppImei(context)));
        paramList.add(new Param("user_name", student_name));
        paramList.add(new Param("roomid", roomId));
        paramList.add(new Param("debug", "1"));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "push_baidu");
        params.addQueryStringParameter("method", "push_get_roomid");
        params.addQueryStringParameter("device_type", "android");
        params.addQueryStringParameter("device_code", AppUtils.getAppImei(context));
        params.addQueryStringParameter("user_name", student_name);
        params.addQueryStringParameter("debug", "1");
        params.addQueryStringParameter("roomid", roomId);
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("user_type", "2");

        // As in the other methods, encode is computed from the completed paramList and appended
        // last.
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));


        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mapi.school-app.example/", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    /**
     * Fetches notices from the v2 endpoint with act push_push and method push_list, passing limit
     * and count on as the given strings. Status 0 yields the parsed NewNoticesBean; other statuses
     * report bean.error with code -1.
     */
    public static void get_user_push_log(String limit, String count, final ApiListener listener) {
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("act", "push_push"));
        paramList.add(new Param("method", "push_list"));
        paramList.add(new Param("count", count));
        paramList.add(new Param("limit", limit));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));

        RequestParams params = new RequestParams();

        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "push_push");
        params.addQueryStringParameter("method", "push_list");
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("count", count);
        params.addQueryStringParameter("limit", limit);
        params.addQueryStringParameter("ver", "2");

        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mapi.school-app.example/v2.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    // A parse exception is caught and dropped, so a malformed body ends with no
                    // listener callback.
                    NewNoticesBean bean = GsonUtil.json2Bean(responseInfo.result, NewNoticesBean.class);
                    if (bean.status == 0) {
                        listener.onSuccess(bean, responseInfo.result);
                    } else {
                        listener.onFailed(-1, bean.error);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HTTP failures pass the library's own message text, not the bean's error field.
                listener.onFailed(-1, msg);
            }

        });
    }

    /**
     * 获取消息公告接口
     */
    public static void get_user_push_log_old(int page, String count, final ApiListener listener) {
        // page goes out as its decimal string, so page 3 becomes "3", with act push_baidu, method
        // get_user_push_log and debug 0 on the root endpoint. Parse errors and HTTP failures
        // produce no listener call.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("act", "push_baidu"));
        paramList.add(new Param("method", "get_user_push_log"));
        paramList.add(new Param("debug", "0"));
        paramList.add(new Param("count", count));
        paramList.add(new Param("page", String.valueOf(page)));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "push_baidu");
        params.addQueryStringParameter("method", "get_user_push_log");
        params.addQueryStringParameter("debug", "0");
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("count", count);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mapi.school-app.example/", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    NoticesBean bean = GsonUtil.json2Bean(responseInfo.result, NoticesBean.class);
                    if (bean.status == 0) {
                        listener.onSuccess(bean, responseInfo.result);
                    } else {
                        listener.onFailed(-1, bean.error);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

        });
    }

    /**
     * Expects the cached user-info JSON. Only a status of 0 updates user_account and student_name,
     * and any other status leaves them unchanged.
     */
    private static void processData(String userinfo) {
        // Both fields are taken from the same parsed record, so after a status-0 call user_account
        // and student_name come from one cached login.
        UserInfoBean bean = GsonUtil.json2Bean(userinfo, UserInfoBean.class);
        if (bean.getStatus() == 0) {
            user_account = bean.getData().getUser_account();
            student_name = bean.getData().getStudent_name();
        }
    }

    /**
     * 获取房间id
     */
    public static void get_roomid(String user_session, String octId, final ApiListener listener) {
        // The session comes in as an argument rather than from preferences, and no user_type is
        // sent; octId is passed on as given.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("act", "room"));
        paramList.add(new Param("method", "room_check"));
        paramList.add(new Param("oct_id", octId));
        paramList.add(new Param("user_session", user_session));

        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "room");
        params.addQueryStringParameter("method", "room_check");
        params.addQueryStringParameter("oct_id", octId);
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
        // The reply must hold status, error and a data value with room_id for the success path to
        // complete.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.school-app.example/", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogTools.i("qaz", "旁听：" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("status");
                    // error is read before status is checked, so a body with no error key fails as
                    // a JSONException even when status is 0.
                    String error = jsonObject.getString("error");
                    if ("0".equalsIgnoreCase(status)) {
                        // data is read as text and parsed again, so it may be a JSON object or a
                        // string that holds JSON.
                        String result = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(result);
                        String roomId = jsonObject1.getString("room_id");
                        // Success passes 0 and the room id string, so data {"room_id":"42"} yields
                        // onSuccess(0, "42").
                        listener.onSuccess(0, roomId);
                    } else {
                        listener.onFailed(-1, error);
                    }

                } catch (JSONException e) {
                    // Any parse failure reports the exception's text as the message.
                    listener.onFailed(-1, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.onFailed(-1, msg);
            }

        });
    }

}
