/*
 * Wraps a set of server endpoints, most of them under Labi act names plus one teacher upload, as
 * static methods that each send one asynchronous xUtils HTTP request and report back through an
 * ApiListener. Each method builds the same field names twice: once as a Param list that
 * CommonUtil.getEncode turns into the encode query value, and once as the RequestParams actually
 * sent, with a channel-id header. The response text is parsed by GsonUtil into a bean type chosen
 * per endpoint. Status 0 goes to onSuccess with the bean and raw JSON, any other status goes to
 * onFailed with the bean's status and error, and transport failures become onFailed(-1, fixed
 * message). Nothing is kept between calls, and every call builds its own HttpUtils.
 */
package com.syviza.app.api;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.LabiBankBean;
import com.syviza.app.bean.LabiBankCityBean;
import com.syviza.app.bean.LabiContractBean;
import com.syviza.app.bean.LabiDetailBean;
import com.syviza.app.bean.LabiPlanListBean;
import com.syviza.app.bean.LabiRepayPlanBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherIDCardModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and no instance methods; every member is a static request method, so callers never
 * need an instance. All endpoints share one base URL except uploadIdentityCard. They differ in act
 * and method values, extra fields, HTTP method and the bean the reply is parsed into.
 */
public class LaBiApi {

    /**
     * 新增拉比授权用户信息
     *
     * @param user_session              用户登录标识
     * @param true_name                 真实姓名
     * @param idcard_code               身份证号码
     * @param idcard_address            身份证地址
     * @param address                   现住址
     * @param city_code                 城市代号
     * @param qq                        QQ
     * @param bank_card_number          银行卡号
     * @param bank_type                 银行卡类型
     * @param nation                    民族
     * @param issu_organiz              签发机关
     * @param validity_period           身份证有效期限
     * @param opening_address           开户地址
     * @param bank_address              开户银行地址
     * @param relatives_contact_name    亲属联系人姓名
     * @param relatives_contact_phone   亲属联系人手机号
     * @param emergency_contact_name    紧急联系人姓名
     * @param emergency_contact_phone   紧急联系人手机号
     */
    public static void labi_user_add(String user_session, String true_name
            , String idcard_code, String idcard_address, String address, String city_code
            , String qq, String bank_card_number, String bank_type, String nation, String issu_organiz
            , String validity_period, String opening_address, String bank_address, String relatives_contact_name
            , String relatives_contact_phone, String emergency_contact_name, String emergency_contact_phone,
                                    String authorize_inquire, final ApiListener apiListener) {
        // Submits the user's identity, bank and contact details. Every argument goes both into
        // paramList for encode and into the body of a POST request, so none of these fields
        // travel in the URL.
        List<Param> paramList = new ArrayList<Param>();
        // act and method pick the server handler. Every method in this class except
        // uploadIdentityCard also sends user_type and ver fixed at 2.
        paramList.add(new Param("act", "labi_user"));
        paramList.add(new Param("method", "add"));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        // getTimestamp is called here and again for the query string below. These are two separate
        // calls, so paramList and the query each get their own value.
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("true_name", true_name));
        paramList.add(new Param("idcard_code", idcard_code));
        paramList.add(new Param("idcard_address", idcard_address));
        paramList.add(new Param("address", address));
        paramList.add(new Param("city_code", city_code));
        paramList.add(new Param("qq", qq));
        paramList.add(new Param("bank_card_number", bank_card_number));
        paramList.add(new Param("bank_type", bank_type));
        paramList.add(new Param("nation", nation));
        paramList.add(new Param("issu_organiz", issu_organiz));
        paramList.add(new Param("validity_period", validity_period));
        paramList.add(new Param("opening_address", opening_address));
        paramList.add(new Param("bank_address", bank_address));
        paramList.add(new Param("relatives_contact_name", relatives_contact_name));
        paramList.add(new Param("relatives_contact_phone", relatives_contact_phone));
        paramList.add(new Param("emergency_contact_name", emergency_contact_name));
        paramList.add(new Param("emergency_contact_phone", emergency_contact_phone));
        // authorize_inquire is not in the Javadoc above but is handled like every other field. It
        // goes into paramList here and into the body below.
        paramList.add(new Param("authorize_inquire", authorize_inquire));

        // Only timestamp, act, method, user_type, ver, user_session and encode go into the query
        // string. The personal fields added after them are body parameters.
        RequestParams requestParams = new RequestParams();
        // Every request in this class carries the channel-id header with the value android.
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_user");
        requestParams.addQueryStringParameter("method", "add");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addBodyParameter("true_name", true_name);
        requestParams.addBodyParameter("idcard_code", idcard_code);
        requestParams.addBodyParameter("idcard_address", idcard_address);
        requestParams.addBodyParameter("address", address);
        requestParams.addBodyParameter("city_code", city_code);
        requestParams.addBodyParameter("qq", qq);
        requestParams.addBodyParameter("bank_card_number", bank_card_number);
        requestParams.addBodyParameter("bank_type", bank_type);
        requestParams.addBodyParameter("nation", nation);
        requestParams.addBodyParameter("issu_organiz", issu_organiz);
        requestParams.addBodyParameter("validity_period", validity_period);
        requestParams.addBodyParameter("opening_address", opening_address);
        requestParams.addBodyParameter("bank_address", bank_address);
        requestParams.addBodyParameter("relatives_contact_name", relatives_contact_name);
        requestParams.addBodyParameter("relatives_contact_phone", relatives_contact_phone);
        requestParams.addBodyParameter("emergency_contact_name", emergency_contact_name);
        requestParams.addBodyParameter("emergency_contact_phone", emergency_contact_phone);
        requestParams.addBodyParameter("authorize_inquire", authorize_inquire);
        // encode is computed from paramList, not from the RequestParams. A field added, renamed or
        // changed in one list must therefore be changed in the other too, or encode will describe
        // different values from the ones sent.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        // A new HttpUtils is created per call. send is asynchronous, so this method returns before
        // the server answers, and the listener is called later from the callback.
        HttpUtils httpUtils = new HttpUtils();
        // The trailing "?" is part of the base URL. The library appends the query string after it.
        // The personal fields go in the POST body, so they stay out of the URL and its logs.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The full raw reply is written to the log at error level under the method name
                // before it is parsed.
                Log.e("labi_user_add", responseInfo.result);

                // The reply is parsed as LabiContractBean. Only status and error are read here,
                // and the whole bean plus the raw string go to the listener.
                LabiContractBean labiContractBean = GsonUtil.json2Bean(responseInfo.result, LabiContractBean.class);
                // 0 is the only success value. For example, a reply with status 3 calls
                // onFailed(3, error), and onSuccess is never called for it.
                if (labiContractBean.status == 0) {
                    apiListener.onSuccess(labiContractBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiContractBean.status, labiContractBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The HttpException and msg are dropped. The listener always gets -1 with a fixed
                // Chinese network-error text, so a server reply whose status is -1 looks the same
                // to it as a lost connection.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Sends the front and back ID-card values for a session as a POST. Unlike labi_user_add, the
     * two body values pass through the single-string overload of getEncode before sending, while
     * paramList keeps them unchanged, so encode is computed over the raw values and not over what
     * goes in the body.
     */
    public static void labi_user_add_idcard(String user_session, String idcard_positive, String idcard_reverse,
                                            final ApiListener apiListener) {

        // paramList holds the same names as the query plus the two card fields, so all of them
        // feed into encode.
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_user"));
        paramList.add(new Param("method", "add_idcard"));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("idcard_positive", idcard_positive));
        paramList.add(new Param("idcard_reverse", idcard_reverse));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("act", "labi_user");
        requestParams.addQueryStringParameter("method", "add_idcard");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        // These two fields are the only body parameters. Everything else in this request travels
        // in the query string.
        requestParams.addBodyParameter("idcard_positive", CommonUtil.getEncode(idcard_positive));
        requestParams.addBodyParameter("idcard_reverse", CommonUtil.getEncode(idcard_reverse));
        // encode is added last, after every other field has been placed in paramList, because it
        // is computed from the complete list.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));


        HttpUtils httpUtils = new HttpUtils();
        // This is a POST to the same v2.php? base URL as labi_user_add; every other Labi call here
        // uses GET.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Uses LogUtils instead of android Log, with the tag text and reply joined into
                // one message.
                LogUtils.e("labi_user_add_idcard" + responseInfo.result);

                // The reply is parsed as LabiContractBean, the same bean type as labi_user_add, so
                // listeners can treat both replies alike.
                LabiContractBean contractBean = GsonUtil.json2Bean(responseInfo.result, LabiContractBean.class);

                // Status 0 means success. Any other status is passed to onFailed unchanged
                // together with the server's error text.
                if (contractBean.status == 0) {
                    apiListener.onSuccess(contractBean, responseInfo.result);
                } else {
                    apiListener.onFailed(contractBean.status, contractBean.error);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport errors are reported the same way as everywhere else in the class, as
                // -1 with the fixed message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Queries labi_user check for the given session with a GET. It has no body: all six fields
     * plus encode go in the query string, and the reply is parsed as LabiContractBean.
     */
    public static void labi_user_check(String user_session, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_user"));
        paramList.add(new Param("method", "check"));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        // The query carries the same six names as paramList, in a different order, plus encode.
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_user");
        requestParams.addQueryStringParameter("method", "check");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("labi_user_check", responseInfo.result);
                // Status 0 leads to onSuccess with the parsed bean. Any other status leads to
                // onFailed with that bean's status and error.
                LabiContractBean labiContractBean = GsonUtil.json2Bean(responseInfo.result, LabiContractBean.class);

                if (labiContractBean.status == 0) {
                    apiListener.onSuccess(labiContractBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiContractBean.status, labiContractBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed transport is reported as -1, the same code used by every method in this
                // class.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }


    /**
     * This overload takes no session argument and, despite the shared name, calls act labi_pay
     * with method can_use rather than labi_user check. Callers pick between the two overloads only
     * by argument count. The session is read from SharedPreferencesUtil1 under the key
     * user_session, so it must have been stored there before this is called.
     */
    public static void labi_user_check(final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_pay"));
        paramList.add(new Param("method", "can_use"));
        // The stored session is read twice, here and for the query string below, with the same key
        // and fallback argument each time.
        paramList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_pay");
        requestParams.addQueryStringParameter("method", "can_use");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        // This second read of the session goes into the query string, while the first went into
        // paramList for encode.
        requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is logged under the tag is_can_use rather than the method name, so
                // searching the log for labi_user_check will not show this reply.
                Log.e("is_can_use", responseInfo.result);
                LabiContractBean labiContractBean = GsonUtil.json2Bean(responseInfo.result, LabiContractBean.class);
                // The reply is parsed as LabiContractBean, like the other overload. Status 0 means
                // success.
                if (labiContractBean.status == 0) {
                    apiListener.onSuccess(labiContractBean, responseInfo.result);

                } else {
                    apiListener.onFailed(labiContractBean.status, labiContractBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures become -1 with the fixed network-error message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Fetches the session's bank data with a GET and parses the reply as LabiBankBean.
     */
    public static void labi_user_get_bank(String user_session, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_user"));
        paramList.add(new Param("method", "get_bank"));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_user");
        requestParams.addQueryStringParameter("method", "get_bank");
        requestParams.addQueryStringParameter("user_type", "2");
        // In the query, user_session comes before ver, while paramList has the opposite order.
        // Both lists still hold the same six names.
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            // The parsed bean is kept in a field of this callback object rather than a local. Each
            // call creates its own callback, so the field is never shared between requests, and it
            // is only read inside onSuccess.
            private LabiBankBean resultModel;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("labi_user_get_bank", responseInfo.result);
                resultModel = GsonUtil.json2Bean(responseInfo.result, LabiBankBean.class);
                // A status of 0 passes the bank bean to onSuccess. Any other status reports that
                // status with the server's error text.
                if (resultModel.status == 0) {
                    apiListener.onSuccess(resultModel, responseInfo.result);
                } else {
                    apiListener.onFailed(resultModel.status, resultModel.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed message, as in the other
                // methods.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Fetches city entries for the parent id pid with a GET and parses the reply as
     * LabiBankCityBean. pid goes into paramList as well as the query, so it is covered by encode.
     */
    public static void labi_user_get_city(String user_session, String pid, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_user"));
        paramList.add(new Param("method", "get_city"));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("pid", pid));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_user");
        requestParams.addQueryStringParameter("method", "get_city");
        requestParams.addQueryStringParameter("user_type", "2");
        // pid is the only field here beyond the fixed set. Passing a different pid changes both
        // the query and the encode value.
        requestParams.addQueryStringParameter("pid", pid);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("labi_user_get_city", responseInfo.result);
                LabiBankCityBean labiBankCityBean = GsonUtil.json2Bean(responseInfo.result, LabiBankCityBean.class);
                // Status 0 passes the city bean to onSuccess. Any other status goes to onFailed.
                if (labiBankCityBean.status == 0) {
                    apiListener.onSuccess(labiBankCityBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiBankCityBean.status, labiBankCityBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1, the same as everywhere else in the class.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Calls labi_user submit with a GET. It sends only the session and the fixed fields, and no
     * personal data of its own.
     */
    public static void labi_user_submit(String user_session, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_user"));
        paramList.add(new Param("method", "submit"));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_user");
        requestParams.addQueryStringParameter("method", "submit");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("labi_user_submit", responseInfo.result);
                // The reply is parsed as LabiContractBean, the same type used by add, add_idcard
                // and check.
                LabiContractBean labiContractBean = GsonUtil.json2Bean(responseInfo.result, LabiContractBean.class);

                // 0 is the only success status. Anything else goes to onFailed unchanged.
                if (labiContractBean.status == 0) {
                    apiListener.onSuccess(labiContractBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiContractBean.status, labiContractBean.error);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Calls act teacher with method teacher_accreditation_upload. It differs from the Labi calls
     * in several ways: a different base URL, no user_type or ver in paramList or the query, and
     * the file_size argument is sent under the name file_length. Only the size, file type, type
     * and session are sent. No file content is attached to this request.
     */
    public static void uploadIdentityCard(String file_size, String file_type,
                                          String session, String type, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "teacher"));
        paramList.add(new Param("method", "teacher_accreditation_upload"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("file_length", file_size));
        paramList.add(new Param("file_type", file_type));
        paramList.add(new Param("type", type));
        // user_session is added last here, after the file fields, and the query below uses the
        // same order.
        paramList.add(new Param("user_session", session));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "teacher");
        requestParams.addQueryStringParameter("method", "teacher_accreditation_upload");
        // The parameter is named file_size in the signature but goes out as file_length in both
        // the query and paramList.
        requestParams.addQueryStringParameter("file_length", file_size);
        requestParams.addQueryStringParameter("file_type", file_type);
        requestParams.addQueryStringParameter("type", type);
        requestParams.addQueryStringParameter("user_session", session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        // The base URL here is the bare host, not the v2.php? address that every other method in
        // the class uses.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logged at info level through LogUtils, with the raw reply as the only argument.
                LogUtils.i(responseInfo.result);
                // The reply is parsed as TeacherIDCardModel, and the same status-0 rule decides
                // between onSuccess and onFailed.
                TeacherIDCardModel teacherIDCardModel = GsonUtil.json2Bean(responseInfo.result, TeacherIDCardModel.class);

                if (teacherIDCardModel.status == 0) {
                    apiListener.onSuccess(teacherIDCardModel, responseInfo.result);
                } else {
                    apiListener.onFailed(teacherIDCardModel.status, teacherIDCardModel.error);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed message, like the other
                // methods.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });

    }

    /**
     * Calls labi_product bf_order_contract for product bpc_id, amount money and count num, all
     * passed as strings. Nothing here checks or formats them, so they go into both lists exactly
     * as the caller gives them.
     */
    public static void bf_order_contract(String bpc_id, String money, String num, String user_session, final ApiListener apiListener) {

        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_product"));
        paramList.add(new Param("method", "bf_order_contract"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("bpc_id", bpc_id));
        paramList.add(new Param("money", money));
        paramList.add(new Param("num", num));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("user_session", user_session));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_product");
        requestParams.addQueryStringParameter("method", "bf_order_contract");
        requestParams.addQueryStringParameter("bpc_id", bpc_id);
        // num is added to the query before money, while paramList has money before num. Both lists
        // still carry the same names, and encode is built from paramList.
        requestParams.addQueryStringParameter("num", num);
        requestParams.addQueryStringParameter("money", money);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("bf_order_contract", responseInfo.result);
                // The reply is parsed as LabiContractBean, so the contract reply is read the same
                // way before and after an order exists.
                LabiContractBean labiContractBean = GsonUtil.json2Bean(responseInfo.result, LabiContractBean.class);

                if (labiContractBean.status == 0) {
                    apiListener.onSuccess(labiContractBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiContractBean.status, labiContractBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Calls labi_product af_order_contract for an existing order_id. Unlike bf_order_contract, it
     * sends no bpc_id, money or num, only the order_id.
     */
    public static void af_order_contract(String order_id, String user_session, final ApiListener apiListener) {

        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_product"));
        paramList.add(new Param("method", "af_order_contract"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("order_id", order_id));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("user_session", user_session));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_product");
        requestParams.addQueryStringParameter("method", "af_order_contract");
        requestParams.addQueryStringParameter("order_id", order_id);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("af_order_contract", responseInfo.result);
                // The reply is parsed as LabiContractBean and passed to onSuccess only when its
                // status is 0.
                LabiContractBean labiContractBean = GsonUtil.json2Bean(responseInfo.result, LabiContractBean.class);

                if (labiContractBean.status == 0) {
                    apiListener.onSuccess(labiContractBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiContractBean.status, labiContractBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1, the same as elsewhere.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }


    /**
     * Lists plans for order_id through labi_product plan_lists with a GET, and parses the reply as
     * LabiPlanListBean.
     */
    public static void plan_lists(String user_session, String order_id, final ApiListener apiListener) {

        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_product"));
        paramList.add(new Param("method", "plan_lists"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));//时间戳
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("order_id", order_id));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("user_session", user_session));//用户登录标识

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_product");
        requestParams.addQueryStringParameter("method", "plan_lists");
        requestParams.addQueryStringParameter("user_type", "2");
        // order_id appears in both the query and paramList, so changing it changes the encode
        // value too.
        requestParams.addQueryStringParameter("order_id", order_id);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("plan_lists", responseInfo.result);
                // A status of 0 passes the plan list bean to onSuccess. Any other status goes to
                // onFailed with the server's error.
                LabiPlanListBean planListBean = GsonUtil.json2Bean(responseInfo.result, LabiPlanListBean.class);

                if (planListBean.status == 0) {
                    apiListener.onSuccess(planListBean, responseInfo.result);
                } else {
                    apiListener.onFailed(planListBean.status, planListBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Submits under act labi_order with order_id, bpc_id and period_number. The reply is parsed as
     * the generic ResultModel, so only status and error are read before it is handed to the
     * listener.
     */
    public static void submit(String user_session, String order_id, String bpc_id, String period_number, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_order"));
        paramList.add(new Param("method", "submit"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("order_id", order_id));
        paramList.add(new Param("bpc_id", bpc_id));
        paramList.add(new Param("period_number", period_number));
        paramList.add(new Param("user_session", user_session));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_order");
        requestParams.addQueryStringParameter("method", "submit");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("order_id", order_id);
        requestParams.addQueryStringParameter("bpc_id", bpc_id);
        requestParams.addQueryStringParameter("period_number", period_number);
        requestParams.addQueryStringParameter("user_session", user_session);
        // encode covers all nine fields in paramList, including period_number, so every one of
        // them must match the query values above.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The log tag says labi_product although this request's act is labi_order.
                Log.e("labi_product submit", responseInfo.result);
                ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);

                // Status 0 means success. A non-zero status such as 2 calls onFailed(2, error).
                if (resultModel.status == 0) {
                    apiListener.onSuccess(resultModel, responseInfo.result);
                } else {
                    apiListener.onFailed(resultModel.status, resultModel.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Fetches labi_order detail for order_id with a GET and parses the reply as LabiDetailBean.
     */
    public static void labi_order_detail(String user_session, String order_id, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_order"));
        paramList.add(new Param("method", "detail"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("order_id", order_id));
        paramList.add(new Param("user_session", user_session));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_order");
        requestParams.addQueryStringParameter("method", "detail");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("order_id", order_id);
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // As in submit, the log tag names labi_product while the request's act is
                // labi_order.
                Log.e("labi_product detail", responseInfo.result);

                LabiDetailBean labiDetailBean = GsonUtil.json2Bean(responseInfo.result, LabiDetailBean.class);

                // Status 0 passes the detail bean to onSuccess. Any other status goes to onFailed.
                if (labiDetailBean.status == 0) {
                    apiListener.onSuccess(labiDetailBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiDetailBean.status, labiDetailBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }


    /**
     * Asks labi_order get_stage_money for product bpc_id and amount money, and parses the reply as
     * LabiRepayPlanBean. No order_id is sent, only the product and amount.
     */
    public static void get_stage_money(String user_session, String bpc_id, String money, final ApiListener apiListener) {
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_order"));
        paramList.add(new Param("method", "get_stage_money"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("bpc_id", bpc_id));
        paramList.add(new Param("money", money));
        paramList.add(new Param("user_session", user_session));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_order");
        requestParams.addQueryStringParameter("method", "get_stage_money");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("bpc_id", bpc_id);
        // money is passed through as the caller's string, exactly as in paramList, so encode and
        // the query carry the same text.
        requestParams.addQueryStringParameter("money", money);
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("get_stage_money", responseInfo.result);
                LabiRepayPlanBean labiRepayPlanBean = GsonUtil.json2Bean(responseInfo.result, LabiRepayPlanBean.class);

                // A status of 0 passes the repayment plan bean to onSuccess. Any other status goes
                // to onFailed.
                if (labiRepayPlanBean.status == 0) {
                    apiListener.onSuccess(labiRepayPlanBean, responseInfo.result);
                } else {
                    apiListener.onFailed(labiRepayPlanBean.status, labiRepayPlanBean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Calls labi_order add for order_id with pay_id and period_number, and parses the reply as
     * ResultModel. Its argument order (pay_id, period_number, user_session, order_id) differs from
     * submit's (user_session, order_id, bpc_id, period_number), so each caller has to match this
     * signature's order.
     */
    public static void add(String pay_id, String period_number,
                           String user_session, String order_id, final ApiListener apiListener) {

        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "labi_order"));
        paramList.add(new Param("method", "add"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("order_id", order_id));
        paramList.add(new Param("pay_id", pay_id));
        paramList.add(new Param("period_number", period_number));
        paramList.add(new Param("user_session", user_session));


        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        requestParams.addQueryStringParameter("act", "labi_order");
        requestParams.addQueryStringParameter("method", "add");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("order_id", order_id);
        requestParams.addQueryStringParameter("pay_id", pay_id);
        requestParams.addQueryStringParameter("period_number", period_number);
        requestParams.addQueryStringParameter("user_session", user_session);
        // encode is added last, after all nine names are in paramList, the same order of steps
        // every method here follows.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.edu.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // This reply is logged under the tag bf_order_contract, the same tag
                // bf_order_contract uses, so a log filter on that tag shows replies from both
                // methods.
                Log.e("bf_order_contract", responseInfo.result);
                ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);

                // Status 0 passes the ResultModel to onSuccess. Any other status goes to onFailed
                // with the server's status and error.
                if (resultModel.status == 0) {
                    apiListener.onSuccess(resultModel, responseInfo.result);
                } else {
                    apiListener.onFailed(resultModel.status, resultModel.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are reported as -1 with the fixed network-error message, so
                // the listener cannot tell them apart from a server reply with status -1.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }


}
