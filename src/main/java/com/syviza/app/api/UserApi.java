/*
 * Sends the app's user-related requests to the backend and hands each result to a caller-supplied
 * listener. Each static method builds the same name/value pairs twice. One copy is a Param list
 * that only feeds CommonUtil.getEncode. The other is the real query, as xUtils RequestParams or a
 * Retrofit map, and it gets the encode result as one extra pair. Requests run asynchronously
 * through a new HttpUtils or a freshly built Retrofit per call, and the callback reports onSuccess
 * with the parsed object and raw body when status is 0, otherwise onFailed with a code and
 * message. Most methods read user_session from SharedPreferencesUtil1; request_consultant takes it
 * as an argument, and login and login_token send none.
 */
package com.syviza.app.api;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.AdminTeacherContactBean;
import com.syviza.app.bean.BlanceDouBean;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.ApiListener2;
import com.syviza.app.myInterface.RetrofitInterface;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * Has no fields, so no state is kept between calls; each method reads what it needs from
 * SharedPreferencesUtil1 and CommonUtil at call time, and returns nothing, so results arrive only
 * through the listener.
 */
public class UserApi {
    /*
    用户详情api
     */
    public static void detail(final ApiListener apiListener) {
        // data and rp must carry the same pairs with the same values. data is used only to compute
        // encode, and encode is then sent beside the pairs, so adding a parameter to rp without
        // adding it to data leaves that parameter out of encode.
        List<Param> data = new ArrayList<>();
        data.add(new Param("act", "user"));
        data.add(new Param("method", "detail"));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));
        // An absent session falls back to the empty string, so the request is still sent with an
        // empty user_session rather than being skipped.
        data.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        data.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams rp = new RequestParams();
        rp.addHeader("channel-id", "android");
        rp.addQueryStringParameter("act", "user");
        rp.addQueryStringParameter("method", "detail");
        rp.addQueryStringParameter("user_type", "2");
        rp.addQueryStringParameter("ver", "2");
        rp.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        rp.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        // encode is computed from data, not from rp, and is added after the other pairs, so it
        // never covers itself.
        rp.addQueryStringParameter("encode", CommonUtil.getEncode(data));


        // A new HttpUtils is made for each call; send returns at once, and the outcome arrives
        // later through exactly one of the two callback methods below.
        HttpUtils http = new HttpUtils();
        // POST to the v2.php endpoint with every pair in the query string; the trailing question
        // mark is part of the literal URL.
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learnapp.example/v2.php?", rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("user_detail" + responseInfo.result);
                try {
                    // Any exception in this block lands in the catch below and is reported as code
                    // -2. That includes malformed JSON, a null parse result when status is read,
                    // and an exception thrown by the listener's own onSuccess.
                    ResultModel result = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    // Only status 0 counts as success. On failure the server's own status and
                    // error text are passed through unchanged, so a caller can receive any
                    // non-zero server code next to the local codes -1 and -2.
                    if (result.status == 0) {
                        apiListener.onSuccess(result, responseInfo.result);
                    } else {
                        apiListener.onFailed(result.status, result.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-2, "json解析错误");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Transport failures map to -1 with a check-your-connection message; the
                // HttpException and message supplied by xUtils are not forwarded.
                apiListener.onFailed(-1, "请检查网络连接");

            }
        });

    }

    /*
    获取学豆
     */
    public static void getlearnDou(final ApiListener apiListener) {
        // Same request shape as detail except for method user_balance; the body is parsed as
        // BlanceDouBean instead of ResultModel.
        List<Param> data = new ArrayList<>();
        data.add(new Param("act", "user"));
        data.add(new Param("method", "user_balance"));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));
        data.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        data.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams rp = new RequestParams();
        rp.addHeader("channel-id", "android");
        rp.addQueryStringParameter("act", "user");
        rp.addQueryStringParameter("method", "user_balance");
        rp.addQueryStringParameter("user_type", "2");
        rp.addQueryStringParameter("ver", "2");
        rp.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        rp.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        rp.addQueryStringParameter("encode", CommonUtil.getEncode(data));


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learnapp.example/v2.php?", rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("jie", responseInfo.toString());
                try {
                    BlanceDouBean balanceDouBean = GsonUtil.json2Bean(responseInfo.result, BlanceDouBean.class);
                    // Unlike detail, a non-zero server status is replaced by -3, so callers only
                    // ever see -3, -2 or -1 here and must read the message for the server's
                    // reason.
                    if (balanceDouBean.status == 0) {
                        apiListener.onSuccess(balanceDouBean, responseInfo.result);
                    } else {
                        apiListener.onFailed(-3, balanceDouBean.error);
                    }
                } catch (Exception e) {
                    // The raw body is logged before the parse failure is reported as -2.
                    LogUtils.d(" getlearnDou Exception " + responseInfo.result.toString());
                    apiListener.onFailed(-2, "json解析错误");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtils.d(" getlearnDou onFailure " + arg1);
                // Network failure gives -1 with a retry message, after logging the xUtils failure
                // text.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });

    }

    /**
     * Asks for method session and reports to ApiListener2 rather than ApiListener, using the
     * getlearnDou code scheme: -3 for a server error, -2 for a parse error, -1 for a network
     * failure.
     */
    public static void user_session(final ApiListener2 apiListener2) {
        List<Param> data = new ArrayList<>();
        data.add(new Param("act", "user"));
        data.add(new Param("method", "session"));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));
        data.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        data.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams rp = new RequestParams();
        rp.addHeader("channel-id", "android");
        rp.addQueryStringParameter("act", "user");
        rp.addQueryStringParameter("method", "session");
        rp.addQueryStringParameter("user_type", "2");
        rp.addQueryStringParameter("ver", "2");
        rp.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        rp.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        rp.addQueryStringParameter("encode", CommonUtil.getEncode(data));


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learnapp.example/v2.php?", rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // As in detail, an exception from the listener inside this try is also caught
                    // and reported as the -2 parse error.
                    ResultModel result = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    if (result.status == 0) {
                        apiListener2.onSuccess(result, responseInfo.result);
                    } else {
                        // The server status is dropped in favour of -3; only the error text is
                        // kept.
                        apiListener2.onFailed(-3, result.error);
                    }
                } catch (Exception e) {
                    apiListener2.onFailed(-2, "json解析错误");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                apiListener2.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });

    }

    /*
     * 手机号登录
     */

    public static void login(String tel, String encodePwd, final ApiListener apiListener) {
        // password stays null only if encoding throws. UTF-8 is a charset every Java platform must
        // support, so the encoded form is set in practice.
        String password = null;
        try {
            password = URLEncoder.encode(encodePwd, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // the signature uses the raw value, the query carries the URL-encoded one
        List<Param> data = new ArrayList<Param>();
        // Holds no act, method, session or timestamp. The sso URL carries act itself, so encode
        // covers only account, type and password.
        data.add(new Param("account", tel));
        data.add(new Param("type", "2"));
        data.add(new Param("password", encodePwd));

        RequestParams params = new RequestParams();
        // The query lists type, account, password, while data lists account, type, password;
        // encode follows data's order.
        params.addQueryStringParameter("type", "2");
        params.addQueryStringParameter("account", tel);
        params.addQueryStringParameter("password", password);
        params.addQueryStringParameter("encode", CommonUtil.getEncode(data));
        HttpUtils http = new HttpUtils();
        // GET to the sso host. The URL already carries act=android_sign, and the pairs from params
        // are added to that query.
        http.send(HttpRequest.HttpMethod.GET, "https://sso.learnapp.example/?act=android_sign",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            LogUtils.i("登录返回的数据result1===" + arg0.result);
                            // A bad body is reported as -1 with the network message, the same as
                            // onFailure, so callers of login cannot tell a parse error from a
                            // transport failure.
                            ResultModel res = GsonUtil.json2Bean(arg0.result, ResultModel.class);
                            if (res.status == 0) {
                                apiListener.onSuccess(res, arg0.result);
                            } else {
                                // A non-zero status from the sso server is passed through with its
                                // error text.
                                apiListener.onFailed(res.status, res.error);
                            }
                        } catch (Exception e) {
                            apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    /*
     * 令牌
     */

    public static void login_token(String token, final ApiListener apiListener) {
        // Sends the token as sso_cookie with sso_channel android to the token act of the sso host;
        // encode covers only these two pairs.
        List<Param> data = new ArrayList<>();
        data.add(new Param("sso_channel", "android"));
        data.add(new Param("sso_cookie", token));
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sso_channel", "android");
        params.addQueryStringParameter("sso_cookie", token);
        params.addQueryStringParameter("encode", CommonUtil.getEncode(data));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://sso.learnapp.example/?act=token",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {

                            LogUtils.i("登录返回的数据result2===" + arg0.result);
                            // Handling matches login: status 0 gives success, other statuses pass
                            // through, and both parse errors and network failures give -1.
                            ResultModel res = GsonUtil.json2Bean(arg0.result, ResultModel.class);

                            if (res.status == 0) {
                                apiListener.onSuccess(res, arg0.result);
                            } else {
                                apiListener.onFailed(res.status, res.error);
                            }
                        } catch (Exception e) {
                            apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    /**
     * 咨询顾问详情
     * request_consultant
     *
     * @param apiListener
     */
    public static void request_consultant(final String user_session, final ApiListener apiListener) {
        // The timestamp is read once and reused for data and the query, so encode and the sent
        // timestamp come from the same value.
        String timestamp = CommonUtil.getTimestamp();
        List<Param> data = new ArrayList<Param>();
        data.add(new Param("act", "admin"));
        data.add(new Param("method", "admin_info"));
        data.add(new Param("timestamp", timestamp));
        data.add(new Param("user_session", user_session));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));

        // Unlike detail, the session comes from the argument rather than from
        // SharedPreferencesUtil1.
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "admin");
        params.addQueryStringParameter("method", "admin_info");
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("encode", CommonUtil.getEncode(data));
        HttpUtils http = new HttpUtils();
        // Sent with GET, where detail and the other xUtils mapi calls use POST, to the same v2.php
        // URL.
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.learnapp.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        LogTools.i("qaz", "request_consultant:" + arg0.result);
                        try {
                            ConsultantBean consultantBean = GsonUtil.json2Bean(arg0.result, ConsultantBean.class);
                            if (consultantBean.status == 0) {
                                apiListener.onSuccess(consultantBean, arg0.result);
                            } else {
                                // A server error is reported as -3, keeping only the error text.
                                apiListener.onFailed(-3, consultantBean.error);
                            }
                        } catch (Exception e) {
                            // The codes here are the reverse of most methods in this class: a
                            // parse error gives -1 and the network failure below gives -2.
                            apiListener.onFailed(-1, "json解析异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        apiListener.onFailed(-2, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 获取学生通讯录
     *
     * @param limit
     * @param count
     * @param apiListener
     */
    public static void student(String limit, String count, final ApiListener apiListener) {
        // Seconds since the epoch by integer division, for example 1,234,567 ms gives "1234". It
        // is built here instead of through CommonUtil.getTimestamp and reused for data and the
        // map.
        String timestamp = Long.toString(new Date().getTime() / 1000);
        String act = "user_address_book";
        String method = "student";
        List<Param> data = new ArrayList<Param>();
        data.add(new Param("act", act));
        data.add(new Param("method", method));
        data.add(new Param("timestamp", timestamp));
        // limit and count are passed through as given, and both go into data and into the map, so
        // they are covered by encode.
        data.add(new Param("limit",limit));
        data.add(new Param("count",count));
        String usersession = SharedPreferencesUtil1.getStringData("user_session", "");
        data.add(new Param("user_session", usersession));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));

        // HashMap has no defined iteration order, so the pairs may be sent in a different order
        // from data; encode is computed from the ordered data list.
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("timestamp", timestamp);
        parameter.put("act", act);
        parameter.put("method", method);
        parameter.put("user_session", usersession);
        parameter.put("user_type","2");
        parameter.put("limit",limit);
        parameter.put("count",count);
        parameter.put("ver", "2");
        parameter.put("encode", CommonUtil.getEncode(data));
        // A new Retrofit is built for each call with no converter factory. That works because the
        // call's body type is the raw ResponseBody, which Retrofit handles without a converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.learnapp.example/")
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        // The literal android and the map go to retrofit_method_v2. On Android, Retrofit runs both
        // callback methods on the main thread.
        retrofitInterface.retrofit_method_v2("android", parameter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-2xx response, so an HTTP error status ends in the
                    // catch as -2. onFailure only sees transport failures, and string() consumes
                    // the body, so it is read once into this local.
                    String resposeBodyStr = response.body().string();
                    LogTools.i("qaz", "student:" + resposeBodyStr);
                    // Parsed with a plain Gson instance rather than GsonUtil.
                    AdminTeacherContactBean adminTeacherContactBean = new Gson().fromJson(resposeBodyStr, AdminTeacherContactBean.class);
                    if (adminTeacherContactBean.status == 0) {
                        apiListener.onSuccess(adminTeacherContactBean, resposeBodyStr);
                    } else {
                        // A server error becomes -3 with the server's text, as in getlearnDou.
                        apiListener.onFailed(-3, adminTeacherContactBean.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-2, "json解析异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure gives -1; the Throwable is not forwarded.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 地址添加
     *
     * @param user_name
     * @param detail_address
     * @param mobile
     * @param sheng
     * @param shi
     * @param qu
     * @param apiListener
     */
    public static void user_address_add(String user_name, String detail_address, String mobile, String sheng, String shi, String qu,
                                        final ApiListener apiListener) {
        // The timestamp is computed in seconds as in student. All six address fields go into both
        // data and the map, so they are covered by encode.
        String timestamp = Long.toString(new Date().getTime() / 1000);
        String act = "user_address";
        String method = "add";
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> data = new ArrayList<Param>();
        data.add(new Param("act", act));
        data.add(new Param("method", method));
        data.add(new Param("timestamp", timestamp));
        data.add(new Param("detail_address", detail_address));
        data.add(new Param("mobile", mobile));
        data.add(new Param("sheng", sheng));
        data.add(new Param("shi", shi));
        data.add(new Param("qu", qu));
        data.add(new Param("user_name", user_name));
        data.add(new Param("user_session", user_session));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("timestamp", timestamp);
        parameter.put("act", act);
        parameter.put("method", method);
        parameter.put("user_session", user_session);
        parameter.put("user_type","2");
        parameter.put("detail_address", detail_address);
        parameter.put("sheng", sheng);
        parameter.put("shi", shi);
        parameter.put("qu", qu);
        parameter.put("mobile", mobile);
        parameter.put("user_name", user_name);
        parameter.put("ver", "2");
        parameter.put("encode", CommonUtil.getEncode(data));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.learnapp.example/")
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        retrofitInterface.retrofit_method_v2("android", parameter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resposeBodyStr = response.body().string();
                    // Parsed into a JSONObject instead of a bean, and that JSONObject is what
                    // onSuccess receives.
                    JSONObject jsonObject = new JSONObject(resposeBodyStr);
                    // getInt throws if status is absent or not numeric, and getString below throws
                    // if error is absent; either way the catch reports -1. For example,
                    // {"status":3} with no error key gives onFailed(-1, data error) instead of
                    // status 3.
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(jsonObject, resposeBodyStr);
                    } else {
                        // A non-zero server status is passed through unchanged with the server's
                        // error text.
                        apiListener.onFailed(status, jsonObject.getString("error"));
                    }
                } catch (Exception e) {
                    // -1 is used here and for the network failure below, so only the message tells
                    // a data error from a transport failure.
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
     * 增加礼物收件地址
     *
     * @param gift        礼物id
     * @param apiListener
     */
    public static void addGiftAddress(String order_id,String order_no,String address_id,String gift, final ApiListener apiListener) {
        // Sends order_id, order_no, address_id and gift, all covered by encode. The response
        // handling matches user_address_add, including -1 for both data and network errors.
        String timestamp = Long.toString(new Date().getTime() / 1000);
        String act = "user_address_post";
        String method = "add";
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> data = new ArrayList<Param>();
        data.add(new Param("act", act));
        data.add(new Param("method", method));
        data.add(new Param("timestamp", timestamp));

        data.add(new Param("order_id", order_id));
        data.add(new Param("order_no", order_no));
        data.add(new Param("address_id",address_id));
        data.add(new Param("gift", gift));
        data.add(new Param("user_session", user_session));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("timestamp", timestamp);
        parameter.put("act", act);
        parameter.put("method", method);
        parameter.put("user_session", user_session);
        parameter.put("user_type", "2");
        parameter.put("order_id", order_id);
        parameter.put("order_no", order_no);
        parameter.put("address_id", address_id);
        parameter.put("gift", gift);
        parameter.put("ver", "2");
        parameter.put("encode", CommonUtil.getEncode(data));
        // A separate Retrofit instance is built again for this call, with the same base URL as the
        // other Retrofit methods.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.learnapp.example/")
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        retrofitInterface.retrofit_method_v2("android", parameter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resposeBodyStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(resposeBodyStr);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        // On success the listener gets the JSONObject and the raw body string, not
                        // a bean.
                        apiListener.onSuccess(jsonObject, resposeBodyStr);
                    } else {
                        apiListener.onFailed(status, jsonObject.getString("error"));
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
     * 地址列表
     *
     * @param limit
     * @param count
     * @param apiListener
     */
    public static void user_address_list(String limit, String count,
                                         final ApiListener apiListener) {
        // Same request and response handling as user_address_add with method lists. count is added
        // to data before limit, while student adds limit first, so the order in data differs
        // between the two.
        String timestamp = Long.toString(new Date().getTime() / 1000);
        String act = "user_address";
        String method = "lists";
        String usersession = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> data = new ArrayList<Param>();
        data.add(new Param("act", act));
        data.add(new Param("method", method));
        data.add(new Param("timestamp", timestamp));
        data.add(new Param("count", count));
        data.add(new Param("limit", limit));
        data.add(new Param("user_session", usersession));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("timestamp", timestamp);
        parameter.put("act", act);
        parameter.put("method", method);
        parameter.put("user_session", usersession);
        parameter.put("user_type","2");
        parameter.put("count", count);
        parameter.put("limit", limit);
        parameter.put("ver", "2");
        parameter.put("encode", CommonUtil.getEncode(data));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.learnapp.example/")
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        retrofitInterface.retrofit_method_v2("android", parameter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body from a non-2xx response throws here and is reported through the
                    // catch as -1.
                    String resposeBodyStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(resposeBodyStr);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        apiListener.onSuccess(jsonObject, resposeBodyStr);
                    } else {
                        apiListener.onFailed(status, jsonObject.getString("error"));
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
     * 重置用户账号
     *
     * @param user_account
     * @param apiListener
     */
    public static void user_account_reset(String user_account, final ApiListener apiListener) {
        // Follows the detail pattern with one extra pair, user_account, which appears in both data
        // and rp so it is covered by encode.
        List<Param> data = new ArrayList<>();
        data.add(new Param("act", "user"));
        data.add(new Param("method", "user_account_reset"));
        data.add(new Param("user_type", "2"));
        data.add(new Param("ver", "2"));
        data.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        // getTimestamp is called again for rp below rather than reused from this call.
        data.add(new Param("timestamp", CommonUtil.getTimestamp()));
        data.add(new Param("user_account", user_account));

        RequestParams rp = new RequestParams();
        rp.addHeader("channel-id", "android");
        rp.addQueryStringParameter("act", "user");
        rp.addQueryStringParameter("method", "user_account_reset");
        rp.addQueryStringParameter("user_type", "2");
        rp.addQueryStringParameter("ver", "2");
        rp.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        rp.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        rp.addQueryStringParameter("user_account", user_account);
        rp.addQueryStringParameter("encode", CommonUtil.getEncode(data));

        HttpUtils http = new HttpUtils();
        // Posts to the host root rather than to v2.php, unlike the other mapi requests in this
        // class.
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learnapp.example/", rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("user_session" + responseInfo.result);
                try {
                    ResultModel result = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    // Uses detail's codes: the server status passes through on failure, a parse
                    // error gives -2, and a network failure gives -1.
                    if (result.status == 0) {
                        apiListener.onSuccess(result, responseInfo.result);
                    } else {
                        apiListener.onFailed(result.status, result.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-2, "json解析错误");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                apiListener.onFailed(-1, "请检查网络连接");

            }
        });

    }

}
