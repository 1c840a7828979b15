/*
 * Builds and sends five asynchronous GET requests to the same API host: a teacher's time list, the
 * session's community-news comments, a teacher's comments, a teacher's comment tags, and a list
 * under the operate action. Each method takes a seconds-resolution timestamp and lists its
 * parameters in params_order. It then adds the same pairs as query parameters, plus an encode
 * value derived from params_order, and sends the request with an android channel-id header. The
 * callback parses the body into a per-endpoint bean. It calls onSuccess with the bean and the raw
 * JSON when status is 0, and also when status is 2 for comment_list, comment_tag_lists and
 * operate_comment_list; otherwise it calls onFailed. Nothing is shared between calls: each request
 * gets its own HttpUtils and callback.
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
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherComment;
import com.syviza.app.bean.TeacherCommentForV2;
import com.syviza.app.bean.TeacherCommentTagForV2;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Holds only static request methods with no fields, so nothing needs creating or initialising
 * before a call.
 */
public class CommentListApi {

    /**
     * Fetches a teacher's time list between start_date and end_date. Unlike the other calls in
     * this file, this one goes to the base URL without "v2.php?" and sends no "ver".
     */
    public static void getTeacherTimeList(Context context, String teacher_id, String start_date, String end_date, final ApiListener apiListener){

        RequestParams params;
        // Seconds since the epoch, for example "1700000000" for 1700000000123 ms. This one value
        // is used in params_order, the query and the log below.
        String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> params_order = new ArrayList<Param>();
        params_order.add(new Param("act", "teacher_time"));
        params_order.add(new Param("method", "teacher_time_list"));
        params_order.add(new Param("timestamp", timestamp));
        params_order.add(new Param("teacher_id",teacher_id));
        params_order.add(new Param("start_date",start_date));
        params_order.add(new Param("end_date",end_date));
        params_order.add(new Param("user_type","2"));
        // user_type is fixed at 2. The session is read here from shared preferences (empty if none
        // is stored) and read again for the query below. Both lists therefore carry the same value
        // only if the stored session does not change between the two reads.
        params_order.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "teacher_time");
        params.addQueryStringParameter("method", "teacher_time_list");
        params.addQueryStringParameter("teacher_id", teacher_id);
        params.addQueryStringParameter("start_date", start_date);
        params.addQueryStringParameter("end_date", end_date);
        params.addQueryStringParameter("user_type","2");
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        params.addQueryStringParameter("encode", CommonUtil.getEncode(params_order));
        // Logs every other query pair before sending, including the derived encode value.
        for (NameValuePair parm: params.getQueryStringParams()) {
            // the session token is kept out of the log
            if ("user_session".equals(parm.getName())) {
                continue;
            }
            LogUtils.i(parm.getName() + "=========" + parm.getValue());
        }
        HttpUtils httpUtils = new HttpUtils();
        // send returns immediately; onSuccess or onFailure runs later with the server reply or the
        // transport error.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.service.example/", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    // Only status 0 counts as success here. Both the parsed ResultModel and the
                    // raw JSON string reach onSuccess.
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);

                    } else {
                        apiListener.onFailed(resultModel.status, resultModel.error);
                    }
                } catch (Exception e) {
                    // Any exception while parsing the body or reading status is reported like a
                    // transport failure: -1 with the network-error message.
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");

            }
        });
    }

    /**
     * Fetches the comments tied to the stored session under the community_news_comment action with
     * method mycomment. limit and count are optional, and each is left out of both lists when null
     * or empty rather than sent blank.
     */
    public static void community_news_comment(String limit, String count, final ApiListener apiListener){

        RequestParams params;
        String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> params_order = new ArrayList<Param>();
        params_order.add(new Param("act", "community_news_comment"));
        params_order.add(new Param("method", "mycomment"));
        params_order.add(new Param("timestamp", timestamp));
        params_order.add(new Param("ver", "2"));
        // TextUtils.isEmpty is true for both null and "". For example, limit "" with count "10"
        // sends count=10 and no limit parameter at all. The same checks are repeated for the query
        // below so that the two lists stay in step.
        if (!TextUtils.isEmpty(limit)) {
        params_order.add(new Param("limit", limit));
        }
        if (!TextUtils.isEmpty(count)) {
            params_order.add(new Param("count", count));
        }
        params_order.add(new Param("user_type","2"));
        params_order.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "community_news_comment");
        params.addQueryStringParameter("method", "mycomment");
        params.addQueryStringParameter("ver", "2");
        if (!TextUtils.isEmpty(limit)) {
            params.addQueryStringParameter("limit", limit);
        }
        if (!TextUtils.isEmpty(count)) {
            params.addQueryStringParameter("count", count);
        }
        params.addQueryStringParameter("user_type","2");
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        params.addQueryStringParameter("encode", CommonUtil.getEncode(params_order));
        HttpUtils httpUtils = new HttpUtils();
        // Unlike getTeacherTimeList, this request goes to v2.php and includes ver=2.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.service.example/v2.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_news_comment"+responseInfo.result);
                try {
                    ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);

                    } else {
                        // A reply that parses but has a non-zero status is forwarded with the
                        // server's status and error text.
                        apiListener.onFailed(resultModel.status, resultModel.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");

            }
        });
    }

    /**
     * Fetches one page of a teacher's comments of the given comment_type. No user_session is sent.
     * Every argument is added without an emptiness check, so limit and count go into both lists
     * whatever their value.
     */
    public static void comment_list(String teacher_id, String comment_type,final String limit, final String count, final ApiListener apiListener){

        RequestParams params;
        String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> params_order = new ArrayList<Param>();
        params_order.add(new Param("act", "comment"));
        params_order.add(new Param("method", "lists"));
        params_order.add(new Param("timestamp", timestamp));
        params_order.add(new Param("teacher_id", teacher_id));
        params_order.add(new Param("comment_type", comment_type));
        params_order.add(new Param("limit", limit));
        params_order.add(new Param("count", count));
        params_order.add(new Param("ver", "2"));

        params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "comment");
        params.addQueryStringParameter("method", "lists");
        params.addQueryStringParameter("teacher_id", teacher_id);
        params.addQueryStringParameter("comment_type", comment_type);
        params.addQueryStringParameter("limit", limit);
        params.addQueryStringParameter("count", count);
        params.addQueryStringParameter("ver", "2");

        params.addQueryStringParameter("encode", CommonUtil.getEncode(params_order));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.service.example/v2.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    // The body is parsed into TeacherCommentForV2 instead of ResultModel; status
                    // and error are read from it in the same way.
                    TeacherCommentForV2 resultModel = GsonUtil.json2Bean(responseInfo.result, TeacherCommentForV2.class);
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);

                    } else if (2 == resultModel.status) {
                        apiListener.onSuccess(resultModel, responseInfo.result);
                    } else {
                        apiListener.onFailed(resultModel.status, resultModel.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Fetches a page of a teacher's comment tags. It follows the same rules as comment_list:
     * unconditional teacher_id, limit and count, the v2.php endpoint with ver=2, no session, and
     * success on status 0 or 2.
     */
    public static void comment_tag_lists(String teacher_id, final String limit, final String count, final ApiListener apiListener){

        RequestParams params;
        String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> params_order = new ArrayList<Param>();
        params_order.add(new Param("act", "comment_tag"));
        params_order.add(new Param("method", "lists"));
        params_order.add(new Param("timestamp", timestamp));
        params_order.add(new Param("teacher_id", teacher_id));
        params_order.add(new Param("limit", limit));
        params_order.add(new Param("count", count));
        params_order.add(new Param("ver", "2"));

        params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "comment_tag");
        params.addQueryStringParameter("method", "lists");
        params.addQueryStringParameter("teacher_id", teacher_id);
        params.addQueryStringParameter("limit", limit);
        params.addQueryStringParameter("count", count);
        params.addQueryStringParameter("ver", "2");

        params.addQueryStringParameter("encode", CommonUtil.getEncode(params_order));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.service.example/v2.php?", params, new RequestCallBack<String>() {
            // Holds the parsed reply. Each call creates its own callback, so concurrent calls
            // never share this field.
            private TeacherCommentTagForV2 teacherCommentTagForV2;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("comment_tag_list" + responseInfo.result);
                try {
                    teacherCommentTagForV2 = GsonUtil.json2Bean(responseInfo.result, TeacherCommentTagForV2.class);
                    if (teacherCommentTagForV2.status == 0) {
                        apiListener.onSuccess(teacherCommentTagForV2, responseInfo.result);

                    } else if (2 == teacherCommentTagForV2.status) {
                        apiListener.onSuccess(teacherCommentTagForV2, responseInfo.result);
                    } else {
                        // Any status other than 0 or 2 is forwarded as a failure with the server's
                        // status and error text.
                        apiListener.onFailed(teacherCommentTagForV2.status, teacherCommentTagForV2.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Fetches a teacher's comment list under the operate action. comment_type and comment_tagid
     * are optional filters, each dropped from both lists when null or empty. limit and count are
     * always added.
     */
    public static void operate_comment_list(String teacher_id, String comment_type,String comment_tagid, final String limit, final String count, final ApiListener apiListener){

        RequestParams params;
        String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> params_order = new ArrayList<Param>();
        params_order.add(new Param("act", "operate"));
        params_order.add(new Param("method", "operate_comment_list"));
        params_order.add(new Param("timestamp", timestamp));
        params_order.add(new Param("teacher_id", teacher_id));
        if (!TextUtils.isEmpty(comment_type)) {
            params_order.add(new Param("comment_type", comment_type));
        }
        if (!TextUtils.isEmpty(comment_tagid)) {
            params_order.add(new Param("comment_tagid", comment_tagid));
        }
        params_order.add(new Param("limit", limit));
        // Neither ver nor user_session is added here or to the query. encode is therefore derived
        // only from timestamp, act, method, teacher_id, any filters present, limit and count.
        params_order.add(new Param("count", count));

        params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "operate");
        params.addQueryStringParameter("method", "operate_comment_list");
        params.addQueryStringParameter("teacher_id", teacher_id);
        if (!TextUtils.isEmpty(comment_type)) {
            params.addQueryStringParameter("comment_type", comment_type);
        }
        if (!TextUtils.isEmpty(comment_tagid)) {
            params.addQueryStringParameter("comment_tagid", comment_tagid);
        }
        params.addQueryStringParameter("limit", limit);
        params.addQueryStringParameter("count", count);
        params.addQueryStringParameter("encode", CommonUtil.getEncode(params_order));
        HttpUtils httpUtils = new HttpUtils();
        // Like getTeacherTimeList, this request targets the base URL rather than v2.php, and the
        // body is parsed into TeacherComment.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.service.example/", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("operate_comment_list" + responseInfo.result);
                try {
                    TeacherComment resultModel = GsonUtil.json2Bean(responseInfo.result, TeacherComment.class);
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);

                    } else if (2 == resultModel.status) {
                        apiListener.onSuccess(resultModel, responseInfo.result);
                    } else {
                        apiListener.onFailed(resultModel.status, resultModel.error);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading status is reported as -1 with the
                    // network-error message.
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
}
