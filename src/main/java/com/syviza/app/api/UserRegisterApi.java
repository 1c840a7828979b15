/*
 * Wraps the server's user, notice, teaching-report, teaching-plan and order calls as static
 * methods that each build one request, send it asynchronously with xUtils HttpUtils and report
 * back through an ApiListener. Every method follows the same path: take a timestamp in seconds,
 * put the call's fields both into a Param list and into the RequestParams query, add
 * CommonUtil.getEncode over that list as encode, tag the request with a channel-id header, then
 * send. The reply is parsed with Gson, or with org.json for send_sms, and routed to onSuccess or
 * onFailed by its status field, while transport failures become onFailed with code -1. The methods
 * share no state; only user_info writes anything beyond the callback, storing the raw reply in
 * preferences and then calling UserHolderUtil1.saveCat.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ReportCountBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherIDCardModel;
import com.syviza.app.bean.TrainCountBean;
import com.syviza.app.bean.UserActBean;
import com.syviza.app.bean.UserInfoBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share nothing and can be made in any order;
 * each call creates its own HttpUtils and its own callback.
 */
public class UserRegisterApi {

    /**
     * 验证手机号，是否被注册
     *
     */
    public static void user_repeat(String user_account,
                                   final ApiListener apiListener) {
        // Seconds since the epoch, cast to int: for example 1700000000123 ms / 1000 = 1700000000,
        // sent as the string "1700000000". The same string goes into both the Param list and the
        // query, so the value fed to getEncode and the value sent agree.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        // The Param list is not sent itself; it only feeds CommonUtil.getEncode. Any field added
        // to the query must be added here too, or encode would be computed over different fields
        // than the ones sent.
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "user"));
        params.add(new Param("method", "user_repeat"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_account", user_account));
        RequestParams requestParams = new RequestParams();
        // Every request in this class carries this channel-id header alongside its query fields.
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "user");
        requestParams.addQueryStringParameter("method", "user_repeat");
        requestParams.addQueryStringParameter("user_account", user_account);
        // encode is added last, once the Param list is complete; a Param added after this line
        // would be sent without being part of encode.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/";
        // send returns at once and the outcome arrives later in one of the two callbacks, so the
        // listener has not fired yet when user_repeat returns.
        h.send(HttpRequest.HttpMethod.GET, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("user_repeat" + responseInfo.result);

                        ResultModel result;
                        int status;
                        try {
                            // Only status 0 reaches onSuccess, with the parsed ResultModel and its
                            // error text as the message; any other status goes to onFailed with
                            // the server's own code and text.
                            result = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            status = result.status;
                            if (status == 0) {
                                apiListener.onSuccess(result, result.error);
                            } else {
                                apiListener.onFailed(result.status, result.error);
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON or cannot be bound to ResultModel ends
                            // here and the method returns without calling the listener, so the
                            // caller gets no callback at all. An exception thrown inside the
                            // listener's own onSuccess or onFailed is swallowed here too.
                            return;
                        }

                    }

                    // Connection or HTTP-level failures all report code -1 with a fixed message;
                    // the HttpException and msg are not passed on to the listener.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 用户信息编辑
     */
    public static void user_info_modify(String user_session, String student_sex, String student_course_cat, String student_name, String parent_name,
                                        final ApiListener apiListener) {
        // Same int-cast seconds timestamp as user_repeat, shared by the Param list and the query.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "user"));
        params.add(new Param("method", "modify"));
        // This overload sends ver 2 and user_type 2 in both the list and the query, matching the
        // v2 path used below.
        params.add(new Param("ver", "2"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("user_session", user_session));
        // Optional fields are tested with TextUtils.isEmpty, so both null and "" are left out; the
        // other user_info_modify overload tests only for null and does send an empty string.
        if (!TextUtils.isEmpty(student_sex))
            params.add(new Param("student_sex", student_sex));
        if (!TextUtils.isEmpty(student_name))
            params.add(new Param("student_name", student_name));
        if (!TextUtils.isEmpty(student_course_cat))
            params.add(new Param("student_course_cat", student_course_cat));
        if (!TextUtils.isEmpty(parent_name))
            params.add(new Param("parent_name", parent_name));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "user");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("method", "modify");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        // These four checks must stay the same as the ones above so the Param list and the query
        // carry the same optional fields: for example student_name "" is dropped from both, while
        // a non-empty student_sex appears in both.
        if (!TextUtils.isEmpty(student_sex))
            requestParams.addQueryStringParameter("student_sex", student_sex);
        if (!TextUtils.isEmpty(student_name))
            requestParams.addQueryStringParameter("student_name", student_name);
        if (!TextUtils.isEmpty(student_course_cat))
            requestParams.addQueryStringParameter("student_course_cat", student_course_cat);
        if (!TextUtils.isEmpty(parent_name))
            requestParams.addQueryStringParameter("parent_name", parent_name);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/v2.php?";
        // Sent as POST, but every field was added with addQueryStringParameter, so the values
        // travel in the query string rather than in a form body.
        h.send(HttpRequest.HttpMethod.POST, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("user_info_modify" + responseInfo.result);

                        ResultModel result;
                        int status;
                        try {
                            result = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            status = result.status;
                            // modify treats both status 0 and status 1 as success, unlike
                            // user_repeat, which accepts only 0; any other status goes to
                            // onFailed.
                            if (status == 0 || status == 1) {
                                apiListener.onSuccess(result, result.error);
                            } else {
                                apiListener.onFailed(result.status, result.error);
                            }
                        } catch (Exception e) {
                            // As in user_repeat, a parse failure or an exception from the listener
                            // returns silently without a callback.
                            return;
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 短信验证
     */
    public static void send_sms(String mobile, String type,
                                final ApiListener apiListener) {
        // Same seconds value as the other methods, but kept as a long from Date instead of going
        // through an int cast.
        String timestamp = Long.toString(new Date().getTime() / 1000);
        List<Param> params = new ArrayList<Param>();
        // This call carries no user_session or user_type; only act, method, mobile, type and
        // timestamp feed encode.
        params.add(new Param("act", "notice"));
        params.add(new Param("method", "send_sms"));
        params.add(new Param("mobile", mobile));
        params.add(new Param("type", type));
        params.add(new Param("timestamp", timestamp));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("act", "notice");
        requestParams.addQueryStringParameter("method", "send_sms");
        requestParams.addQueryStringParameter("mobile", mobile);
        requestParams.addQueryStringParameter("type", type);
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/";
        h.send(HttpRequest.HttpMethod.GET, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject jsonObject = null;
                        try {
                            // Parsed with org.json instead of Gson: getInt and getString throw
                            // when status or error is missing, which lands in the catch below.
                            // onSuccess receives the whole JSONObject rather than a bean.
                            jsonObject = new JSONObject(
                                    responseInfo.result);
                            int status = jsonObject.getInt("status");
                            String error = jsonObject.getString("error");
                            if (status == 0) {
                                apiListener.onSuccess(jsonObject, error);
                            } else {
                                apiListener.onFailed(status, error);
                            }
                        } catch (Exception e) {
                            // On any parse failure the stack trace is printed and neither listener
                            // callback fires.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }


    /**
     * 用户信息
     */
    public static void user_info(String user_session,
                                 final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "user"));
        params.add(new Param("method", "user_info"));
        // cache_clean 1 is part of both the encoded list and the query, so it is covered by encode
        // like every other field.
        params.add(new Param("cache_clean", "1"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("user_session", user_session));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "user");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("method", "user_info");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("cache_clean", "1");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/";
        // POST to the root path with all fields in the query string, like user_info_modify but
        // without ver.
        h.send(HttpRequest.HttpMethod.POST, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("user_info" + responseInfo.result);
                        UserInfoBean res;
                        try {
                            // UserInfoBean exposes status and error through getters instead of
                            // public fields as ResultModel does.
                            res = GsonUtil.json2Bean(responseInfo.result, UserInfoBean.class);
                            if (res.getStatus() == 0) {
                                // The listener runs first, then the reply is stored and saveCat
                                // runs; if onSuccess throws, the catch below skips both the save
                                // and saveCat.
                                apiListener.onSuccess(res, responseInfo.result);
                                // The whole raw response string is stored, not the bean, and only
                                // for status 0; a failed or unparsable reply leaves whatever was
                                // stored before in place.
                                SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//user_info.json", responseInfo.result);
                                // saveCat runs only after the new reply has been written by the
                                // line above.
                                UserHolderUtil1.saveCat();
                            } else {
                                apiListener.onFailed(res.getStatus(), res.getError());
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 用户信息修改，为 null 的字段不提交
     */
    public static void user_info_modify(String user_session, String student_sex,
                                        String student_birth_year, String student_birth_month,
                                        String student_birth_day, String student_address, String student_course_cat,
                                        String student_school, String student_name, String student_mobile,
                                        String student_pic, final ApiListener apiListener) {
        // This overload tests each optional field only for null, so null omits a field while "" is
        // sent as an empty value.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "user"));
        params.add(new Param("method", "modify"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        // The six fixed fields go in first; the optional ones are appended below before encode is
        // computed.
        params.add(new Param("user_session", user_session));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "user");
        requestParams.addQueryStringParameter("method", "modify");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);


        // Each optional field is added to the Param list and the query in the same block, which
        // keeps the two in step; a new field should be added the same way.
        if (student_sex != null) {
            params.add(new Param("student_sex", student_sex));
            requestParams.addQueryStringParameter("student_sex", student_sex);
        }

        if (student_birth_year != null) {
            params.add(new Param("student_birth_year", student_birth_year));
            requestParams.addQueryStringParameter("student_birth_year", student_birth_year);
        }

        if (student_birth_month != null) {
            params.add(new Param("student_birth_month", student_birth_month));
            requestParams.addQueryStringParameter("student_birth_month", student_birth_month);
        }


        if (student_birth_day != null) {
            params.add(new Param("student_birth_day", student_birth_day));
            requestParams.addQueryStringParameter("student_birth_day", student_birth_day);
        }


        if (student_address != null) {
            params.add(new Param("student_address", student_address));
            requestParams.addQueryStringParameter("student_address", student_address);
        }

        if (student_course_cat != null) {
            params.add(new Param("student_course_cat", student_course_cat));
            requestParams.addQueryStringParameter("student_course_cat", student_course_cat);
        }

        if (student_school != null) {
            params.add(new Param("student_school", student_school));
            requestParams.addQueryStringParameter("student_school", student_school);
        }

        if (student_name != null) {
            params.add(new Param("student_name", student_name));
            requestParams.addQueryStringParameter("student_name", student_name);
        }

        if (student_mobile != null) {
            params.add(new Param("student_mobile", student_mobile));
            requestParams.addQueryStringParameter("student_mobile", student_mobile);
        }

        if (student_pic != null) {
            params.add(new Param("student_pic", student_pic));
            requestParams.addQueryStringParameter("student_pic", student_pic);
        }

        // encode is computed only after every optional field has been appended, so it covers
        // exactly the fields present in this request.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/v2.php?";

        h.send(HttpRequest.HttpMethod.POST, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("user_repeat" + responseInfo.result);
                        ResultModel result;
                        try {
                            result = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            // As in the other overload, status 0 or 1 counts as success and any
                            // other status is a failure.
                            if (result.status == 0 || 1 == result.status) {
                                apiListener.onSuccess(result, result.error);
                            } else {
                                apiListener.onFailed(result.status, result.error);
                            }
                        } catch (Exception e) {
                            // A parse failure or an exception from the listener returns without
                            // any callback.
                            return;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    // 获取头像上传信息
    public static void uploadHeadImage(String file_size,String file_type,String session,String file_name,
                                       final ApiListener apiListener){
        // Int-cast seconds timestamp as in the other methods.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "user"));
        params.add(new Param("method", "user_upload"));
        params.add(new Param("timestamp", timestamp));
        // The file_size argument is sent under the key file_length, in both the list and the
        // query.
        params.add(new Param("file_length", file_size));
        params.add(new Param("file_type", file_type));
        params.add(new Param("user_type", "2"));
        // The session argument is sent as user_session with user_type 2, as in the other session
        // calls.
        params.add(new Param("user_session", session));
        params.add(new Param("file_name", file_name));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "user");
        requestParams.addQueryStringParameter("method", "user_upload");
        requestParams.addQueryStringParameter("file_length", file_size);
        requestParams.addQueryStringParameter("file_type", file_type);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("user_session", session);
        requestParams.addQueryStringParameter("file_name", file_name);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/";
        // Sent as GET to the root path, not the v2 path, and without a ver field.
        h.send(HttpRequest.HttpMethod.GET, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i(responseInfo.result);

                        TeacherIDCardModel result;
                        int status;
                        try {
                            // Parsed as TeacherIDCardModel; on status 0 onSuccess gets the bean
                            // and the raw JSON string instead of the error text, and any other
                            // status goes to onFailed.
                            result = GsonUtil.json2Bean(responseInfo.result, TeacherIDCardModel.class);
                            status = result.status;
                            if (status == 0) {
                                apiListener.onSuccess(result, responseInfo.result);
                            } else {
                                apiListener.onFailed(result.status, result.error);
                            }
                        } catch (Exception e) {
                            // A parse failure or an exception from the listener returns silently
                            // without a callback.
                            return;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 获取教学报告统计
     */
    public static void getReportTotal(String user_session,
                                      final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        // act teach_report with method count, together with ver 2 and the session, makes up the
        // fields covered by encode.
        params.add(new Param("act", "teach_report"));
        params.add(new Param("method", "count"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        params.add(new Param("user_session", user_session));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "teach_report");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("method", "count");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/v2.php?";
        // POST to the v2 path with every field in the query string.
        h.send(HttpRequest.HttpMethod.POST, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("user_info" + responseInfo.result);
                        ReportCountBean res;
                        try {
                            // ReportCountBean exposes status and error as fields; only status 0 is
                            // success, and onSuccess receives the bean with the raw JSON.
                            res = GsonUtil.json2Bean(responseInfo.result, ReportCountBean.class);
                            if (res.status == 0) {
                                apiListener.onSuccess(res, responseInfo.result);
                            } else {
                                apiListener.onFailed(res.status, res.error);
                            }
                        } catch (Exception e) {
                            // A parse failure or an exception from the listener ends here without
                            // a callback.
                            return;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }


    /**
     * 获取教学计划统计
     */
    public static void getTrainTotal(String user_session,
                                     final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        // Same field set as getReportTotal except that act is teach_plan.
        params.add(new Param("act", "teach_plan"));
        params.add(new Param("method", "count"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        params.add(new Param("user_session", user_session));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "teach_plan");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("method", "count");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/v2.php?";
        h.send(HttpRequest.HttpMethod.POST, path, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("user_info" + responseInfo.result);
                        TrainCountBean res;
                        try {
                            // Parsed as TrainCountBean; status 0 yields the bean and the raw JSON,
                            // any other status the server's code and error text.
                            res = GsonUtil.json2Bean(responseInfo.result, TrainCountBean.class);
                            if (res.status == 0) {
                                apiListener.onSuccess(res, responseInfo.result);
                            } else {
                                apiListener.onFailed(res.status, res.error);
                            }
                        } catch (Exception e) {
                            // A parse failure or an exception from the listener ends here without
                            // a callback.
                            return;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * Calls the order act's have_act method for the session and delivers the parsed UserActBean
     * with the raw JSON, using the same timestamp, field list and encode scheme as the other
     * methods.
     */
    public static void getUserActInfo(String user_session, final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "order"));
        params.add(new Param("method", "have_act"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        params.add(new Param("user_session", user_session));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "order");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("method", "have_act");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/v2.php?";
        // POST to the v2 path with every field, including ver 2, in the query string.
        h.send(HttpRequest.HttpMethod.POST, path, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UserActBean bean;
                try {
                    bean = GsonUtil.json2Bean(responseInfo.result, UserActBean.class);
                    // Only status 0 is success; any other status goes to onFailed with the bean's
                    // code and error text.
                    if (bean.status == 0) {
                        apiListener.onSuccess(bean, responseInfo.result);
                    } else {
                        apiListener.onFailed(bean.status, bean.error);
                    }
                } catch (Exception e) {
                    // Unlike the other methods, a parse failure here still reaches the caller as
                    // onFailed with code -1, the same code a network failure uses, so -1 alone
                    // does not tell the two apart.
                    apiListener.onFailed(-1, "json解析异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures report code -1 with a fixed message; the HttpException and msg
                // are dropped.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }




}
