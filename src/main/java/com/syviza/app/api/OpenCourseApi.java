package com.syviza.app.api;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CoursePlayModelBean;
import com.syviza.app.bean.DashiCourseBean;
import com.syviza.app.bean.EventTagBean;
import com.syviza.app.bean.EventTagItem;
import com.syviza.app.bean.HomeEduBean;
import com.syviza.app.bean.HomeJingPinKeBean;
import com.syviza.app.bean.HomeZiLiaoBean;
import com.syviza.app.bean.IsHaveTiYanKeBean;
import com.syviza.app.bean.OpenClassCommentListBean;
import com.syviza.app.bean.OpenClassDetailBean;
import com.syviza.app.bean.OpenClassListBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.RecommendCourseBean;
import com.syviza.app.bean.RecommendOpenCourseBean;
import com.syviza.app.bean.RecordingEventBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.bean.TagListBean;
import com.syviza.app.bean.UpdateBean;
import com.syviza.app.huantuo.entity.CommentListBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.GiftBean;
import com.syviza.app.huantuo.entity.PullCourseBean;
import com.syviza.app.huantuo.entity.TokenBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.myInterface.RetrofitInterface;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * @Description
 * 公开课api : opencourse
 * 课程详情 : detail
 */

public class OpenCourseApi {
    /**
     * 获取公开课详情
     */
    public static void opencourse_detail(String course_id, final ApiListener apiListener) {
        // Seconds since the epoch as a decimal string: 1700000000123 ms divided by 1000 is
        // 1700000000, so the parameter reads "1700000000". This one string is reused for the Param
        // list and the query, so both sides carry the identical value even if the clock ticks over
        // while the request is being built.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        // This Param list mirrors the query parameters added below. It is not sent itself; it is
        // only handed to CommonUtil.getEncode. A key added to the query without a matching Param
        // here is therefore not covered by the encode value.
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "detail"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));

        // course_id goes in without an emptiness check, so whatever the caller passes, null or
        // empty included, reaches both the list and the query unchanged.
        encodePList.add(new Param("course_id", course_id));

        // RequestParams collects the header and the query string parameters that xUtils attaches
        // to the GET request sent below.
        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        // The channel-id header carries the fixed value android. The Retrofit-based methods
        // further down pass the same value through their @Header argument, so both transports
        // identify the client the same way.
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "opencourse");
        params.addQueryStringParameter("method", "detail");
        params.addQueryStringParameter("ver", "2");

        params.addQueryStringParameter("course_id", course_id);
        // encode must be the last parameter added. getEncode reads encodePList as it stands at
        // this moment, so a Param added to the list after this line would never be sent. A
        // parameter added only to params would be sent, but it would not be reflected in the
        // encode value.
        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        // send runs asynchronously. This method returns before any response arrives, and the
        // listener hears back only through one of the two callbacks below.
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("opencourse_detail" + responseInfo.result);
                        try{
                            // GsonUtil turns the body into OpenClassDetailBean. A status of 0 is
                            // treated as success, and the original JSON text is passed alongside
                            // the bean so that the caller receives both.
                            OpenClassDetailBean bean = GsonUtil.json2Bean(responseInfo.result, OpenClassDetailBean.class);
                            if (bean.status == 0) {
                                apiListener.onSuccess(bean, responseInfo.result);
                            } else {
                                // A non-zero status forwards the server's own code and error text
                                // unchanged to the listener.
                                apiListener.onFailed(bean.status, bean.error);
                            }
                        }catch (Exception e){
                            // Any exception thrown while parsing or while reading the bean lands
                            // here. It is reported as -1 with the same network-error text used for
                            // a transport failure, so the listener cannot tell the two cases apart
                            // by code or message.
                            apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // This is the xUtils transport failure. The HttpException and its message
                        // s are dropped, and the listener gets -1 with the fixed network-error
                        // text.
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });


    }

    /**
     * 公开课列表
     */
    public static void opencourse_lists(String sort, String week, String teacher_id,String limit,String count,String course_type,String tag_id,String cat,String knowledge_id,String course_status ,final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        // The four fixed keys come first. The optional filters follow in the order sort, week,
        // course_type, teacher_id, limit, count, tag_id, cat, knowledge_id, course_status.
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "lists"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));

        // TextUtils.isEmpty is true for both null and "", so an unset filter is left out entirely
        // rather than sent as an empty value. For example, sort "2" with week null adds a sort
        // entry and no week entry.
        if (!TextUtils.isEmpty(sort)) {
            encodePList.add(new Param("sort", sort));
        }
        if (!TextUtils.isEmpty(week)) {
            encodePList.add(new Param("week", week));
        }
        if (!TextUtils.isEmpty(course_type)) {
            encodePList.add(new Param("course_type", course_type));
        }
        if (!TextUtils.isEmpty(teacher_id)) {
            encodePList.add(new Param("teacher_id", teacher_id));
        }
        if (!TextUtils.isEmpty(limit)) {
            encodePList.add(new Param("limit", limit));
        }

        if (!TextUtils.isEmpty(count)) {
            encodePList.add(new Param("count", count));
        }
        if (!TextUtils.isEmpty(tag_id)) {
            encodePList.add(new Param("tag_id", tag_id));
        }
        if (!TextUtils.isEmpty(cat)) {
            encodePList.add(new Param("cat", cat));
        }
        if (!TextUtils.isEmpty(knowledge_id)) {
            encodePList.add(new Param("knowledge_id", knowledge_id));
        }
        if (!TextUtils.isEmpty(course_status)) {
            encodePList.add(new Param("course_status", course_status));
        }


        // The query side repeats each optional key under the same non-empty test as the list, but
        // in another order: course_type comes after limit, and cat comes before tag_id. The list
        // and the query end up with the same set of keys, not the same sequence.
        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "opencourse");
        params.addQueryStringParameter("method", "lists");
        params.addQueryStringParameter("ver", "2");
        if (!TextUtils.isEmpty(sort)) {
            params.addQueryStringParameter("sort", sort);
        }
        if (!TextUtils.isEmpty(week)) {
            params.addQueryStringParameter("week", week);
        }

        if (!TextUtils.isEmpty(teacher_id)) {
            params.addQueryStringParameter("teacher_id", teacher_id);
        }

        if (!TextUtils.isEmpty(limit)) {
            params.addQueryStringParameter("limit", limit);
        }

        if (!TextUtils.isEmpty(course_type)) {
            params.addQueryStringParameter("course_type", course_type);
        }

        if (!TextUtils.isEmpty(count)) {
            params.addQueryStringParameter("count", count);
        }

        if (!TextUtils.isEmpty(cat)) {
           params.addQueryStringParameter("cat", cat);
        }

        if (!TextUtils.isEmpty(tag_id)) {
            params.addQueryStringParameter("tag_id", tag_id);
        }

        if (!TextUtils.isEmpty(knowledge_id)) {
            params.addQueryStringParameter("knowledge_id", knowledge_id);
        }

        if (!TextUtils.isEmpty(course_status)) {
            params.addQueryStringParameter("course_status", course_status);
        }

        // encode is computed from the completed list, after all ten optional filters have had
        // their chance to be added.
        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("opencourse_lists" + responseInfo.result);
                        try {

                            // Parsing sits inside try, so a body that cannot be turned into a
                            // usable bean reaches onFailed instead of escaping the callback.
                            OpenClassListBean bean = GsonUtil.json2Bean(responseInfo.result, OpenClassListBean.class);
                            if (bean.status == 0) {
                                apiListener.onSuccess(bean, responseInfo.result);
                            } else {
                                apiListener.onFailed(bean.status, bean.error);
                            }
                        } catch (Exception e) {
                            // Unlike opencourse_detail, this passes the exception's own toString
                            // text as the message. A listener that shows the message may therefore
                            // display a Java exception description instead of user-facing text.
                            apiListener.onFailed(-1, e.toString());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure still uses the fixed network-error text, so only
                        // parse failures carry the exception text in this method.
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    //公开课课评列表(评论列表)
    public static void  opencourse_comment_list(String teacher_id,String course_id,String comment_type,String comment_status,String limit,String count,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        // The act here is opencourse_comment rather than opencourse. The method name lists is
        // therefore paired with a different act than the one opencourse_lists uses.
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse_comment"));
        encodePList.add(new Param("method", "lists"));
        encodePList.add(new Param("timestamp", timestamp));


        // teacher_id, course_id, comment_type and comment_status are each optional. Each is left
        // out of both the list and the query when null or empty.
        if (!TextUtils.isEmpty(teacher_id)) {
            encodePList.add(new Param("teacher_id", teacher_id));
        }

        if (!TextUtils.isEmpty(course_id)) {
            encodePList.add(new Param("course_id", course_id));
        }

        if (!TextUtils.isEmpty(comment_type)) {
            encodePList.add(new Param("comment_type", comment_type));
        }

        if (!TextUtils.isEmpty(comment_status)) {
            encodePList.add(new Param("comment_status", comment_status));
        }

        // limit and count are added without any check, so they are sent exactly as the caller
        // gives them. ver comes after them here, which changes only its position in the list.
        encodePList.add(new Param("limit", limit));
        encodePList.add(new Param("count", count));
        encodePList.add(new Param("ver", "2"));



        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "opencourse_comment");
        params.addQueryStringParameter("method", "lists");
        if (!TextUtils.isEmpty(teacher_id)) {
            params.addQueryStringParameter("teacher_id", teacher_id);
        }
        if (!TextUtils.isEmpty(course_id)) {
            params.addQueryStringParameter("course_id", course_id);
        }

        if (!TextUtils.isEmpty(comment_type)) {
            params.addQueryStringParameter("comment_type", comment_type);
        }

        if (!TextUtils.isEmpty(comment_status)) {
            params.addQueryStringParameter("comment_status", comment_status);
        }

        params.addQueryStringParameter("limit", limit);

        params.addQueryStringParameter("count", count);

        params.addQueryStringParameter("ver", "2");

        // encode is taken from the list after ver has been appended, so every key above is
        // reflected in it.
        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("opencourse_comment_list" + responseInfo.result);

                        OpenClassCommentListBean bean = GsonUtil.json2Bean(responseInfo.result, OpenClassCommentListBean.class);
                        // Status 0 and status 2 both go to onSuccess with the same bean. A
                        // listener that must tell them apart has to read bean.status itself. Any
                        // other status value is reported as a failure.
                        if (bean.status == 0) {
                            apiListener.onSuccess(bean, responseInfo.result);
                        } else if (2==bean.status){
                            apiListener.onSuccess(bean, responseInfo.result);
                        }else{
                            apiListener.onFailed(bean.status, bean.error);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure is reported as -1 with the fixed network-error text,
                        // the same as in the other xUtils-based calls.
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    /**
    * 公开课课评添加
     * open_class_news_comment_add
     */
    public static void open_class_news_comment_add(String user_session,String teacher_id,String course_id,String comment_content,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse_comment"));
        encodePList.add(new Param("method", "add"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("course_id", course_id));
        // Unlike the favourite calls below, the session arrives as an argument instead of being
        // read from SharedPreferencesUtil1, so the caller decides which session is used.
        encodePList.add(new Param("user_session", user_session));
        encodePList.add(new Param("teacher_id", teacher_id));
        // user_type "2" and comment_type "5" are fixed by this method and sent in both the list
        // and the query. Callers cannot choose another comment type here, unlike
        // commitCourseComments, which takes comment_type as an argument.
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("comment_type", "5"));
        // The list holds the comment text as the caller passed it, while the request below sends
        // it in another form. The encode value is therefore computed over the untransformed text.
        encodePList.add(new Param("comment_content", comment_content));





        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";

        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "opencourse_comment");
        params.addQueryStringParameter("method", "add");//方法名
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("course_id", course_id);
        params.addQueryStringParameter("user_session", user_session);

        params.addQueryStringParameter("teacher_id", teacher_id);

        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("comment_type", "5");
        // The comment is not placed in the query string. It travels as a body parameter whose
        // value is what CommonUtil.getEncode returns for the comment string alone, which is a
        // different overload from the list form used for encode.
        params.addBodyParameter("comment_content", CommonUtil.getEncode(comment_content));

        // encode still goes into the query string, and it is computed from the list that includes
        // the untransformed comment.
        params.addQueryStringParameter("encode", CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        // POST is what lets the body parameter above be sent. The parameters added with
        // addQueryStringParameter remain in the URL query.
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("open_class_news_comment_add" + responseInfo.result);
                        // The response is mapped to the generic ResultModel, and the only fields
                        // read from it are status and error.
                        ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                        if (resultModel.status == 0) {
                            // On success the second argument is the model's error text, not the
                            // raw response as in the sibling methods. A listener of this call
                            // therefore receives no body JSON.
                            apiListener.onSuccess(resultModel, resultModel.error);
                        } else {
                            apiListener.onFailed(resultModel.status, resultModel.error);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    /**
     *公开课收藏
     */
    public static void add_openclass_clip(String course_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> encodePList = new ArrayList<>();
        // act clip_public_course with method add. deleteOpenclass_clip and clip_check build the
        // same request and differ only in the method value.
        encodePList.add(new Param("act", "clip_public_course"));
        encodePList.add(new Param("method", "add"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("course_id", course_id));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("ver", "2"));
        // The session is read from SharedPreferencesUtil1 instead of being passed in. Whatever is
        // stored under user_session, or the given default when nothing is stored, is what both the
        // list and the query receive.
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "clip_public_course");
        params.addQueryStringParameter("method", "add");
        params.addQueryStringParameter("course_id", course_id);
        params.addQueryStringParameter("user_type", "2");

        params.addQueryStringParameter("ver", "2");
        // The session is read a second time for the query instead of reusing the value put into
        // the list. Both reads use the same key and default.
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        // This GET carries every parameter, the session included, in the query string. The
        // listener is reached only through the callbacks below.
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i(responseInfo.result);

                        ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                        if (resultModel.status == 0) {
                            // Status 0 passes the ResultModel together with the unmodified body
                            // text.
                            apiListener.onSuccess(resultModel, responseInfo.result);
                        } else {
                            // A non-zero status forwards the server's code and error text.
                            apiListener.onFailed(resultModel.status, resultModel.error);
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     *删除公开课收藏
     */
    public static void deleteOpenclass_clip(String course_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "clip_public_course"));
        // delete is the only value that differs from add_openclass_clip. The method query
        // parameter further down must carry the same word so that the list and the query agree.
        encodePList.add(new Param("method", "delete"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("course_id", course_id));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "clip_public_course");
        // This must match the method Param above, because encode is computed from the list and not
        // from these query values.
        params.addQueryStringParameter("method", "delete");
        params.addQueryStringParameter("course_id", course_id);
        params.addQueryStringParameter("user_type", "2");

        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i(responseInfo.result);

                        ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                        // The same status split as the add call: zero goes to onSuccess with the
                        // raw body, and anything else goes to onFailed with the server's code.
                        if (resultModel.status == 0) {
                            apiListener.onSuccess(resultModel, responseInfo.result);
                        } else {
                            apiListener.onFailed(resultModel.status, resultModel.error);
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }



    /*
    检查是否收藏
     */
    public static void clip_check(String course_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "clip_public_course"));
        // is_collect sends the same course and session as add and delete. The answer is not
        // interpreted here; it is left in the ResultModel and the raw body for the caller to read.
        encodePList.add(new Param("method", "is_collect"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("course_id", course_id));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "clip_public_course");
        params.addQueryStringParameter("method", "is_collect");
        params.addQueryStringParameter("course_id", course_id);
        params.addQueryStringParameter("user_type", "2");

        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i(responseInfo.result);
                        // Unlike the add and delete calls, this handler wraps parsing in try. A
                        // body that cannot be parsed becomes -1 with the network-error text
                        // instead of an exception thrown out of the callback.
                        try {
                            ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            if (resultModel.status == 0) {
                                apiListener.onSuccess(resultModel, responseInfo.result);
                            } else {
                                apiListener.onFailed(resultModel.status, resultModel.error);
                            }

                        } catch (Exception e) {
                            apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure gives the same -1 and text as a parse failure, so
                        // the caller sees one failure shape for both.
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }


    /*
  统计公开课课程浏览量
   */
    public static void pageView(String course_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        // Only the course id and the fixed keys are sent, with no session and no user_type. The
        // request is therefore the same whoever is logged in.
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "pageView"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("course_id", course_id));


        encodePList.add(new Param("ver", "2"));


        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "opencourse");
        params.addQueryStringParameter("method", "pageView");
        params.addQueryStringParameter("course_id", course_id);
        params.addQueryStringParameter("ver", "2");



        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i(responseInfo.result);
                        try {
                            // The response is examined only for its status. The ResultModel and
                            // the raw body go to the listener unchanged on success.
                            ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            if (resultModel.status == 0) {
                                apiListener.onSuccess(resultModel, responseInfo.result);
                            } else {
                                apiListener.onFailed(resultModel.status, resultModel.error);
                            }

                        } catch (Exception e) {
                            apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        // A failure of the request itself produces the same -1 and text as a parse
                        // failure in onSuccess.
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");


                    }
                });


    }

    /*
   公开课课程标签列表(集合)
    */
    public static void tags(final ApiListener apiListener) {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        // This request takes no caller-supplied parameter and no session. It is built from the
        // four fixed keys plus encode.
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "tags"));
        encodePList.add(new Param("timestamp", timestamp));


        encodePList.add(new Param("ver", "2"));


        RequestParams params = new RequestParams();
        String url = "https://api.edu-platform.example/v2.php?";
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "opencourse");
        params.addQueryStringParameter("method", "tags");

        params.addQueryStringParameter("ver", "2");



        params.addQueryStringParameter("encode",CommonUtil.getEncode(encodePList));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i(responseInfo.result);
                        try {
                            // Success is judged through ResultModel's status field, and the raw
                            // body is handed on with the model for the caller to read the tags
                            // from.
                            ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            if (resultModel.status == 0) {
                                apiListener.onSuccess(resultModel, responseInfo.result);
                            } else {
                                apiListener.onFailed(resultModel.status, resultModel.error);
                            }

                        } catch (Exception e) {
                            apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");


                    }
                });


    }

    /**
     * 已预约列表
     */
    public static void booklist(final ApiListener apiListener) {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        // Unlike the xUtils methods, the session is read once into a local and reused, so the list
        // and the map are filled from the same value.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "booklist"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", user_session));

        // On the Retrofit path a map replaces RequestParams. Each entry becomes one query
        // parameter through the @QueryMap argument, and the map holds the same keys and values as
        // encodePList.
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "booklist");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", user_session);
        // encode is computed from the completed list, so its position among the map entries does
        // not matter. The map's content has no influence on what getEncode sees.
        map.put("encode", CommonUtil.getEncode(encodePList));

        // A new Retrofit is built for each call, and because no client is given, Retrofit creates
        // its own OkHttpClient, so nothing is shared between calls. The base URL ends with a
        // slash, which Retrofit requires, and the relative v2.php path from the service resolves
        // against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        // create returns a proxy for OpenCourseService, and booklist turns the header value
        // android and the map into a GET on v2.php. enqueue runs it asynchronously, and on Android
        // Retrofit delivers the callbacks on the main thread by default.
        retrofit.create(OpenCourseService.class)
                .booklist("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            // Retrofit's body() is null when the HTTP status is not successful, so
                            // string() then throws inside the try and the listener gets -1 instead
                            // of a server status. string() also reads the whole body at once, and
                            // a body can be consumed only once.
                            String result = response.body().string();
                            // A plain Gson instance parses the text into OpenClassListBean, the
                            // same bean type that opencourse_lists uses, so both calls hand the
                            // listener the same shape.
                            OpenClassListBean bean = new Gson().fromJson(result, OpenClassListBean.class);
                            if(bean.status==0){
                                apiListener.onSuccess(bean,result);
                            } else {
                                // A non-zero status forwards the server's status and error fields
                                // of the bean.
                                apiListener.onFailed(bean.status,bean.error);
                            }
                        } catch (Exception e){
                            // Here an exception is logged and reported to the listener as -1.
                            Log.e("booklist Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure, such as no connection or a timeout, is reported as
                        // -1 with the network text. Unlike the parse path, the Throwable is not
                        // logged here.
                        apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 预约公开课
     */
    public static void book(String course_id,final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        // As in booklist, the session is read once and used for both the list and the map.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "book"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", user_session));
        encodePList.add(new Param("course_id",course_id));

        Map<String,String> map = new ArrayMap<>();

        map.put("timestamp", timestamp);
        map.put("act", "opencourse");
        map.put("method", "book");
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", user_session);
        map.put("encode", CommonUtil.getEncode(encodePList));
        // course_id is the last Param in the list but is put into the map after encode. Its map
        // position has no effect, because encode is taken from the list.
        map.put("course_id",course_id);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        // The service method named lists_by_knowledge carries the same GET v2.php, @Header and
        // @QueryMap annotations as book and booklist. The request sent is decided entirely by the
        // map, not by which method name is called.
        retrofit.create(OpenCourseService.class)
                .lists_by_knowledge("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The body is read as a plain JSONObject instead of a bean, since only
                            // status and error are looked at.
                            JSONObject object = new JSONObject(result);
                            // optInt yields 0 when status is absent or not a number, so a body
                            // without a status key also takes the success branch below.
                            int status = object.optInt("status");
                            if(status==0){
                                // The bean argument is a fixed confirmation string rather than a
                                // parsed model, and the raw body is the second argument.
                                apiListener.onSuccess("预约成功",result);
                            } else {
                                // optString returns an empty string when error is missing, so the
                                // listener may receive a non-zero code with empty text.
                                apiListener.onFailed(status,object.optString("error"));
                            }
                        } catch (Exception e){
                            Log.e("book Exception",e.toString());
                            // Parse and transport failures both use -1 but with different texts.
                            // The message is what tells them apart in this method.
                            apiListener.onFailed(-1,"数据异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"网路请求异常");
                    }
                });
    }

    /**
     * 预约知识体
     * @param knowledge_id
     * @param apiListener
     */
    public static void seriesBook(String knowledge_id, final ApiListener apiListener) {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> encodePList = new ArrayList<>();
        // act opencourse_knowledge with method book, keyed by a knowledge_id instead of a
        // course_id. Apart from this, the request building and response handling match book.
        encodePList.add(new Param("act", "opencourse_knowledge"));
        encodePList.add(new Param("method", "book"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", user_session));
        encodePList.add(new Param("knowledge_id", knowledge_id));

        Map<String, String> map = new ArrayMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "opencourse_knowledge");
        map.put("method", "book");
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", user_session);
        map.put("encode", CommonUtil.getEncode(encodePList));
        // knowledge_id is put into the map after encode. This is harmless because encode was
        // computed from the list, where knowledge_id was already added last.
        map.put("knowledge_id",knowledge_id);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        // This also goes through the lists_by_knowledge service method. Since all four service
        // methods share the same annotations, the map alone defines the request.
        retrofit.create(OpenCourseService.class)
                .lists_by_knowledge("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            // optInt defaults to 0 here too, so a response missing status is
                            // handed to onSuccess with the fixed confirmation string.
                            int status = object.optInt("status");
                            if(status==0){
                                apiListener.onSuccess("预约成功",result);
                            } else {
                                apiListener.onFailed(status,object.optString("error"));
                            }
                        } catch (Exception e){
                            // Log lines share the book Exception tag with book, so entries from
                            // the two methods read alike and can only be told apart by their
                            // content.
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"网路请求异常");
                    }
                });
    }
    /**
     * This is a nested Retrofit service. All four methods declare GET v2.php with a channel-id
     * header and a query map, so they produce the same kind of request and differ only by name.
     * Which one a caller invokes makes no difference to what is sent.
     */
    interface OpenCourseService
    {
        @GET("v2.php")
        Call<ResponseBody> booklist(@Header("channel-id") String channelId, @QueryMap Map<String, String> args);
        @GET("v2.php")
        Call<ResponseBody> lists_by_knowledge(@Header("channel-id") String channelId, @QueryMap Map<String, String> args);
        @GET("v2.php")
        Call<ResponseBody> book(@Header("channel-id") String channelId, @QueryMap Map<String, String> args);
        @GET("v2.php")
        Call<ResponseBody> detail(@Header("channel-id") String channelId, @QueryMap Map<String, String> args);
    }

    /**
     * opencourse_app_recommend 公开课推荐
     */
    public static void opencourse_app_recommend(final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "app_recommend"));
        // A null or empty session leaves the key out of both the list and the map. The request is
        // then sent without user_session instead of with an empty value.
        if(!TextUtils.isEmpty(user_session)){
            encodePList.add(new Param("user_session", user_session));
        }
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        Map<String,String> map = new ArrayMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "opencourse");
        map.put("method", "app_recommend");
        // This check repeats the one above, so the map and the list either both contain
        // user_session or both lack it.
        if(!TextUtils.isEmpty(user_session)){
            map.put("user_session", user_session);
        }
        map.put("ver", "2");
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        // The book service method is used for this request. With identical annotations on every
        // service method, the map decides the operation.
        retrofit.create(OpenCourseService.class)
                .book("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // Windows-style line breaks are collapsed before parsing, so a body
                            // holding "a\r\nb" becomes "a\nb". A lone \r is left as it is, and the
                            // normalised text is also what the listener receives as the raw
                            // string.
                            result = result.replace("\r\n","\n");
                            RecommendOpenCourseBean bean = new Gson().fromJson(result,RecommendOpenCourseBean.class);
                            if (bean.status == 0) {
                                apiListener.onSuccess(bean, result);
                            } else if (2==bean.status){
                                apiListener.onSuccess(bean, result);
                            }else{
                                apiListener.onFailed(bean.status, bean.error);
                            }
                        } catch (Exception e){
                            Log.e("app_recommend Exception",e.toString());
                            // A parse failure, including a null body from a non-successful HTTP
                            // status, is logged and reported as -1.
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("app_recommend Exception",t.toString());
                        apiListener.onFailed(-1,"网络请求异常");
                    }
                });
    }

    /**
     * 按知识体获取推荐课程列表
     *
     * @param cat       分类Id
     * @param tag_id    标签id，含"|"时按多个标签查询
     * @param apiListener
     */
    public static void lists_by_knowledge(String cat,  String tag_id,String limit,String count,String  knowledge_type,final ApiListener apiListener)
    {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "lists_by_knowledge"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));



        // channel_id is fixed to "1" in this overload and sent on both sides. The four-argument
        // overload below does not send channel_id at all.
        encodePList.add(new Param("channel_id", "1"));

        // knowledge_type is optional here and is left out when null or empty, whereas the
        // four-argument overload always sends "1".
        if (!TextUtils.isEmpty(knowledge_type)) {
            encodePList.add(new Param("knowledge_type", knowledge_type));

        }
        // limit and count are added without checks, so they are sent as the caller passes them.
        encodePList.add(new Param("limit", limit));

        encodePList.add(new Param("count", count));

        if (!TextUtils.isEmpty(cat)) {
            encodePList.add(new Param("cat", cat));
        }
        if (!TextUtils.isEmpty(tag_id)) {
           // A tag_id containing | is sent under tag_ids instead of tag_id. For example, "3|7"
           // becomes tag_ids=3|7, while "3" becomes tag_id=3. The same test runs again for the
           // map, so both sides use the same key.
           if(tag_id.contains("|")){
               encodePList.add(new Param("tag_ids", tag_id));
           }else {
               encodePList.add(new Param("tag_id", tag_id));
           }

        }

        Map<String,String> map = new ArrayMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "opencourse");
        map.put("method", "lists_by_knowledge");
        map.put("ver", "2");
        map.put("channel_id", "1");
        if (!TextUtils.isEmpty(knowledge_type)) {
            map.put("knowledge_type", knowledge_type);
        }
        map.put("limit", limit);
        map.put("count", count);
        // encode is put into the map before cat and the tag entries. That works because its value
        // comes from the finished list, where cat and the tag key were already added.
        map.put("encode", CommonUtil.getEncode(encodePList));
        if (!TextUtils.isEmpty(cat)) {
            map.put("cat", cat);
        }
        if (!TextUtils.isEmpty(tag_id)) {
            if(tag_id.contains("|")){
                map.put("tag_ids", tag_id);
            }else {
                map.put("tag_id", tag_id);
            }

        }


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        // The book service method again sends the request; the map carries act lists_by_knowledge.
        retrofit.create(OpenCourseService.class)
                .book("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The same \r\n to \n normalisation as in opencourse_app_recommend is
                            // applied before parsing.
                            result = result.replace("\r\n","\n");
                            // The text is parsed into RecommendCourseBean, and status 0 and status
                            // 2 both go to onSuccess.
                            RecommendCourseBean bean = new Gson().fromJson(result,RecommendCourseBean.class);
                            if (bean.status == 0) {
                                apiListener.onSuccess(bean, result);
                            } else if (2==bean.status){
                                apiListener.onSuccess(bean, result);
                            }else{
                                apiListener.onFailed(bean.status, bean.error);
                            }
                        } catch (Exception e){
                            // The log tag is shared with the booking methods, so the tag alone
                            // does not show which call failed.
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"网络请求异常");
                    }
                });

    }


    /**
     * 按知识体获取推荐课程列表，knowledge_type 固定为 1
     * @param cat       分类Id
     * @param tag_id    标签id，含"|"时按多个标签查询
     * @param apiListener
     */
    public static void lists_by_knowledge(String cat,  String tag_id,String limit,String count,final ApiListener apiListener)
    {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "lists_by_knowledge"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));


           // knowledge_type is always "1" in this overload and channel_id is not sent. Everything
           // else follows the five-argument version, including the tag_id and tag_ids split.
           encodePList.add(new Param("knowledge_type", "1"));
        encodePList.add(new Param("limit", limit));

        encodePList.add(new Param("count", count));

        if (!TextUtils.isEmpty(cat)) {
            encodePList.add(new Param("cat", cat));
        }
        if (!TextUtils.isEmpty(tag_id)) {
            // The | test picks tag_ids or tag_id exactly as in the five-argument overload, and it
            // is repeated for the map below.
            if(tag_id.contains("|")){
                encodePList.add(new Param("tag_ids", tag_id));
            }else {
                encodePList.add(new Param("tag_id", tag_id));
            }
        }

        Map<String,String> map = new ArrayMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "opencourse");

            map.put("method", "lists_by_knowledge");

        map.put("ver", "2");

        map.put("knowledge_type", "1");
        map.put("limit", limit);
        map.put("count", count);
        // encode is again placed before cat and the tag key in the map. Its value already covers
        // them through the list.
        map.put("encode", CommonUtil.getEncode(encodePList));
        if (!TextUtils.isEmpty(cat)) {
            map.put("cat", cat);
        }
        if (!TextUtils.isEmpty(tag_id)) {
            if(tag_id.contains("|")){
                map.put("tag_ids", tag_id);
            }else {
                map.put("tag_id", tag_id);
            }

        }


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(OpenCourseService.class)
                .book("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            result = result.replace("\r\n","\n");
                            // The response is parsed into the same RecommendCourseBean as the
                            // five-argument overload, with the same 0 and 2 success rule.
                            RecommendCourseBean bean = new Gson().fromJson(result,RecommendCourseBean.class);
                            if (bean.status == 0) {
                                apiListener.onSuccess(bean, result);
                            } else if (2==bean.status){
                                apiListener.onSuccess(bean, result);
                            }else{
                                apiListener.onFailed(bean.status, bean.error);
                            }
                        } catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"网络请求异常");
                    }
                });

    }

    /**
     * 公开课标签所有
     * @param cat_ids
     * @param tag_ids
     * @param apiListener
     */
    public static void opencourse_label(String cat_ids,String tag_ids,final ApiListener apiListener)
    {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "label"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        // user_type "2" and the stored session are sent unconditionally, followed by the optional
        // cat_ids and tag_ids filters.
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        // cat_ids and tag_ids are passed through as given when non-empty. Unlike
        // lists_by_knowledge, no | test chooses between a singular and a plural key.
        if (!TextUtils.isEmpty(cat_ids)) {
            encodePList.add(new Param("cat_ids", cat_ids));
        }
        if (!TextUtils.isEmpty(tag_ids)) {
            encodePList.add(new Param("tag_ids", tag_ids));
        }
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "label");
        map.put("timestamp", timestamp);
        map.put("ver", "2");

        map.put("user_type", "2");

        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        if (!TextUtils.isEmpty(cat_ids)) {
            map.put("cat_ids", cat_ids);
        }
        if (!TextUtils.isEmpty(tag_ids)) {
            map.put("tag_ids", tag_ids);
        }

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        // From here on, requests go through RetrofitInterface.retrofit_method_v2 with the header
        // value android and the query map, instead of through the nested OpenCourseService.
        retrofit.create(RetrofitInterface.class)
                .retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The label response is parsed only as a ResultModel. The listener
                            // receives that model and the raw body.
                            ResultModel resultModel = new Gson().fromJson(result,ResultModel.class);
                            if(resultModel.status==0){
                                apiListener.onSuccess(resultModel,result);
                            }else {
                                apiListener.onFailed(resultModel.status,resultModel.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        // A transport failure uses -2 rather than -1, so a listener can tell
                        // network trouble apart from the -1 parse failure in this method.
                        apiListener.onFailed(-2,"网络异常");
                    }
                });
    }

    /**
     * 公开课标签列表
     */
    public static void opencourse_label_lists(final ApiListener apiListener)
    {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        // This has the same request shape as opencourse_label but without the optional filters.
        // The method value label_lists is the difference.
        encodePList.add(new Param("method", "label_lists"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "label_lists");
        map.put("timestamp", timestamp);
        map.put("ver", "2");

        map.put("user_type", "2");

        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class)
                .retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // As in opencourse_label, a ResultModel with a zero status counts as
                            // success.
                            ResultModel resultModel = new Gson().fromJson(result,ResultModel.class);
                            if(resultModel.status==0){
                                apiListener.onSuccess(resultModel,result);
                            }else {
                                apiListener.onFailed(resultModel.status,resultModel.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        // A transport failure is -2 here as well, matching opencourse_label.
                        apiListener.onFailed(-2,"网络异常");
                    }
                });
    }

    /**
     *  按课程获取公开课标签
     */
    public static void opencourse_tags_by_course(final ApiListener apiListener){
        String timestamp = Integer.toString((int)(System.currentTimeMillis() /1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        // The request holds only the fixed keys and the stored session. No course parameter is
        // added to either the list or the map.
        encodePList.add(new Param("method", "tags_by_course"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "tags_by_course");
        map.put("timestamp", timestamp);
        map.put("ver", "2");

        map.put("user_type", "2");

        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class)
                .retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The raw response is logged before parsing, so the body appears in
                            // the log even when parsing then fails.
                            LogUtils.i("tags_by_course=" + result);
                            // The text is parsed into TagListBean, and its public status and error
                            // fields decide the branch.
                            TagListBean tagListBean = new Gson().fromJson(result,TagListBean.class);
                            if(tagListBean.status==0){
                                apiListener.onSuccess(tagListBean,result);
                            }else{
                                apiListener.onFailed(tagListBean.status,tagListBean.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        // A transport failure is -1 in this method, the same code as a parse
                        // failure, and only the texts differ.
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
    * 获取公开课列表(feed)
     */
    public static void opencourse_feed (String user_session,String limit,String count,String sort, String tag_id,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "feed"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        // The session here is a caller argument and is optional. When it is null or empty it is
        // left out, and every filter after it follows the same rule.
        if (!TextUtils.isEmpty(user_session)) {
            encodePList.add(new Param("user_session", user_session));
        }
        if(!TextUtils.isEmpty(limit)){
            encodePList.add(new Param("limit",limit));
        }
        if(!TextUtils.isEmpty(count)){
            encodePList.add(new Param("count",count));
        }
        if(!TextUtils.isEmpty(sort)){
            encodePList.add(new Param("sort",sort));
        }
        if(!TextUtils.isEmpty(tag_id)){
            encodePList.add(new Param("tag_id",tag_id));
        }
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "feed");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        if (!TextUtils.isEmpty(user_session)) {
            map.put("user_session", user_session);
        }
        if(!TextUtils.isEmpty(limit)){
            map.put("limit",limit);
        }
        if(!TextUtils.isEmpty(count)){
            map.put("count",count);
        }
        if(!TextUtils.isEmpty(sort)){
            map.put("sort",sort);
        }
        if(!TextUtils.isEmpty(tag_id)){
            map.put("tag_id",tag_id);
        }
        // encode is added last and computed over whichever of the optional keys made it into the
        // list.
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // Log.i prints the full body under the tag opencourse_feed before it
                            // is parsed.
                            Log.i("opencourse_feed",result);
                            // SpecialCourseBean is shared with opencourse_pull, opencourse_view,
                            // opencourse_viewlist, clip_public_course_lists, getRelatedCourse,
                            // getFeedBookCourse and getCourseDirlists, so a change to that bean
                            // affects all of them.
                            SpecialCourseBean bean = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(bean.status==0){
                                apiListener.onSuccess(bean,result);
                            } else {
                                apiListener.onFailed(bean.status,bean.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 公开课课程拉流
     * @param course_id
     * @param apiListener
     */
    public static void opencourse_pull(String course_id,final ApiListener apiListener)
    {
            String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
            List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "pull"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        // No session is sent for this pull, only user_type and the course id. pullChangeCourse
        // sends the same act and method with the stored session and parses into PullCourseBean
        // instead.
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("course_id",course_id));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "pull");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        // course_id is sent without a check, so a null or empty id goes out as given.
        map.put("course_id",course_id);
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The pull response is read as SpecialCourseBean, the same type used
                            // for the course lists.
                            SpecialCourseBean bean = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(bean.status==0){
                                apiListener.onSuccess(bean,result);
                            } else {
                                apiListener.onFailed(bean.status,bean.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }


    /**
     * 获取单个课程
     * @param course_id 课程ID
     * @param apiListener
     */
    public static void opencourse_view(String course_id, final ApiListener apiListener)
    {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "view"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        // course_id and the stored session are both sent unconditionally for the single-course
        // request.
        encodePList.add(new Param("course_id", course_id));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "view");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");

        map.put("course_id",course_id);
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The single-course response is parsed as SpecialCourseBean, the same
                            // type as the list calls.
                            SpecialCourseBean bean = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(bean.status==0){
                                apiListener.onSuccess(bean,result);
                            } else {
                                apiListener.onFailed(bean.status,bean.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 公开课浏览列表
     */
    public static void opencourse_viewlist(String last, String limit, String count, final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "viewlist"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));

        encodePList.add(new Param("user_type", "2"));
        // last, limit and count are optional, and each is left out when null or empty. The session
        // is always sent.
        if(!TextUtils.isEmpty(last)){
            encodePList.add(new Param("last", last));
        }
        if(!TextUtils.isEmpty(limit)){
            encodePList.add(new Param("limit",limit));
        }
        if(!TextUtils.isEmpty(count)){
            encodePList.add(new Param("count",count));
        }
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "viewlist");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        if(!TextUtils.isEmpty(last)){
            map.put("last", last);
        }
        if(!TextUtils.isEmpty(limit)){
            map.put("limit",limit);
        }
        if(!TextUtils.isEmpty(count)){
            map.put("count",count);
        }
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The browsing-list response is parsed into SpecialCourseBean.
                            SpecialCourseBean bean = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(bean.status==0){
                                apiListener.onSuccess(bean,result);
                            } else {
                                apiListener.onFailed(bean.status,bean.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        // A transport failure uses -2 in this method, apart from the -1 used for
                        // parse failures.
                        apiListener.onFailed(-2,"网络异常");
                    }
                });
    }

    /**
     * 所有预约课程
     */
    public static void opencourse_wx_booklist(String limit,String count,String live_type, final ApiListener apiListener)
    {
            String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
            List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "wx_booklist"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        // channel_id "1" is fixed, as in the five-argument lists_by_knowledge. live_type, limit
        // and count are optional.
        encodePList.add(new Param("channel_id", "1"));
        if(!TextUtils.isEmpty(live_type)){
            encodePList.add(new Param("live_type", live_type));
        }
        if(!TextUtils.isEmpty(limit)){
            encodePList.add(new Param("limit", limit));
        }
        if(!TextUtils.isEmpty(count)){
            encodePList.add(new Param("count", count));
        }
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "wx_booklist");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");

        map.put("channel_id","1");
        if(!TextUtils.isEmpty(live_type)){
            map.put("live_type", live_type);
        }
        if(!TextUtils.isEmpty(limit)){
            map.put("limit", limit);
        }
        if(!TextUtils.isEmpty(count)){
            map.put("count", count);
        }
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            LogUtils.d(" wx_booklist "+result);
                            // The body, already logged above, is parsed into DashiCourseBean,
                            // which is used only by this call.
                            DashiCourseBean bean = new Gson().fromJson(result,DashiCourseBean.class);
                            if(bean.status==0){
                                apiListener.onSuccess(bean,result);
                            } else {
                                apiListener.onFailed(bean.status,bean.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        // A transport failure is -2, as in opencourse_viewlist and
                        // opencourse_label.
                        apiListener.onFailed(-2,"网络异常");
                    }
                });
    }



    /**
     * check_update
     * @param apiListener
     */
    public static void checkUpdate(final ApiListener apiListener){
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        // act client with method latest_ver. No session or user_type is sent, so the request does
        // not depend on login state.
        encodePList.add(new Param("act", "client"));
        encodePList.add(new Param("method", "latest_ver"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));

        Map<String, String> map = new ArrayMap<>();
        map.put("act","client");
        map.put("method","latest_ver");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    String result = response.body().string();
                    // UpdateBean is read through getStatus and getError rather than public fields,
                    // unlike ResultModel above.
                    UpdateBean updateBean = new Gson().fromJson(result,UpdateBean.class);
                    if(updateBean.getStatus()==0){
                        apiListener.onSuccess(updateBean,result);
                    } else {
                        apiListener.onFailed(updateBean.getStatus(),updateBean.getError());
                    }
                }catch (Exception e){
                    Log.e("book Exception",e.toString());
                    apiListener.onFailed(-1,"数据解析错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("book Exception",t.toString());
                // A transport failure reaches the listener as -1 with the fixed text, and the
                // Throwable is only logged.
                apiListener.onFailed(-1,"数据异常");
            }
        });
    }

    /**
     * 课程简介
     * @param course_id 课程ID
     * @param apiListener
     */
    public static void opencourse_introduce(String course_id, final ApiListener apiListener)
    {
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        // This uses the same act and method as opencourse_detail, but it is sent through Retrofit
        // with user_type and the stored session, and parsed into CourseIntroduceCommentBean rather
        // than OpenClassDetailBean.
        encodePList.add(new Param("method", "detail"));
        encodePList.add(new Param("course_id", course_id));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "detail");
        map.put("course_id", course_id);
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");

        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // The response is parsed into CourseIntroduceCommentBean, and its
                            // getters supply the status and error used for the branch.
                            CourseIntroduceCommentBean courseIntroduceCommentBean = new Gson().fromJson(result,CourseIntroduceCommentBean.class);
                            if(courseIntroduceCommentBean.getStatus()==0){
                                apiListener.onSuccess(courseIntroduceCommentBean,result);
                            } else {
                                apiListener.onFailed(courseIntroduceCommentBean.getStatus(),courseIntroduceCommentBean.getError());
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 公开课课程的用户评论列表
     *
     */
    public static void getCommentsList(String course_id, String limit, String count, String cache_clean, final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse_comment"));
        encodePList.add(new Param("method", "lists"));
        // course_id, limit, count and cache_clean are all added without checks, so each is sent as
        // given, null or empty included.
        encodePList.add(new Param("course_id", course_id));
        encodePList.add(new Param("limit", limit));
        encodePList.add(new Param("count", count));
        encodePList.add(new Param("cache_clean", cache_clean));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse_comment");
        map.put("method", "lists");
        map.put("course_id", course_id);
        map.put("limit", limit);
        map.put("count", count);
        map.put("cache_clean", cache_clean);
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");

        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The response is parsed into CommentListBean, a different bean from
                            // the OpenClassCommentListBean used by opencourse_comment_list for the
                            // same act and method.
                            CommentListBean commentListBean = new Gson().fromJson(result,CommentListBean.class);
                            if(commentListBean.getStatus()==0){
                                apiListener.onSuccess(commentListBean,result);
                            } else {
                                apiListener.onFailed(commentListBean.getStatus(),commentListBean.getError());
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The failure is logged twice, once through LogTools and once through
                        // android Log, before the listener gets -1.
                        LogTools.e(t.toString());
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 公开课课程添加评论
     *
     */
    public static void commitCourseComments(String course_id, String teacher_id, String comment_type, String comment_content,
                                            final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse_comment"));
        encodePList.add(new Param("method", "add"));
        encodePList.add(new Param("course_id", course_id));
        encodePList.add(new Param("teacher_id", teacher_id));
        // comment_type comes from the caller here, whereas open_class_news_comment_add fixes it.
        encodePList.add(new Param("comment_type", comment_type));
        // The comment text is sent unchanged in the query map and appears the same way in the
        // list. open_class_news_comment_add instead sends it as a transformed body parameter.
        encodePList.add(new Param("comment_content", comment_content));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse_comment");
        map.put("method", "add");
        map.put("course_id", course_id);
        map.put("teacher_id", teacher_id);
        map.put("comment_type", comment_type);
        map.put("comment_content", comment_content);
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");

        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("encode",CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            // optInt returns 0 for a missing or non-numeric status, so such a
                            // reply counts as an accepted comment.
                            int status = object.optInt("status");
                            if(status==0){
                                // On success the listener gets a fixed message string as its bean
                                // argument and the raw body as the second argument.
                                apiListener.onSuccess("提交成功，审核通过后可展示" ,result);
                            }else{
                                apiListener.onFailed(status,object.optString("error"));
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogTools.e(t.toString());
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 获取直播房间的签名 token
     *
     */
    public static void getCourseToken(String method,String user_session,String user_type,String room_id, final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "huantuo"));
        // act huantuo with a method name chosen by the caller. user_type and the session also come
        // from the caller, rather than from the fixed "2" and the stored preference used
        // elsewhere.
        encodePList.add(new Param("method", method));
        encodePList.add(new Param("user_session", user_session));
        encodePList.add(new Param("user_type", user_type));
        encodePList.add(new Param("room_id", room_id));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "huantuo");
        map.put("method", method);
        map.put("user_session", user_session);
        map.put("user_type", user_type);
        map.put("room_id", room_id);
        map.put("timestamp", timestamp);
        map.put("ver", "2");

        // encode covers the caller-supplied method, session, user_type and room_id, because all
        // four are in the list.
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The response is parsed into TokenBean, and its getters supply status
                            // and error.
                            TokenBean bean = new Gson().fromJson(result,TokenBean.class);
                            if (bean.getStatus() == 0) {
                                apiListener.onSuccess(bean, result);
                            } else {
                                apiListener.onFailed(bean.getStatus(), bean.getError());
                            }
                        } catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    //公开课-课程-拉流
    public static void pullChangeCourse(String course_id,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "pull"));

        encodePList.add(new Param("course_id",course_id));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        // Unlike opencourse_pull, this variant sends the stored session together with user_type
        // and course_id.
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "pull");

        map.put("user_type","2");

        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("course_id",course_id);
        map.put("timestamp", timestamp);
        map.put("ver", "2");

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The response is parsed into PullCourseBean, not the
                            // SpecialCourseBean used by opencourse_pull.
                            PullCourseBean bean = new Gson().fromJson(result,PullCourseBean.class);
                            if(bean.getStatus()==0){
                                apiListener.onSuccess(bean,result);
                            } else {
                                apiListener.onFailed(bean.getStatus(),bean.getError());
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * app 收藏公开课
     * @param course_id
     * @param apiListener
     */
    public static void clip_public_course_add(String course_id,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        // This sends the same act and method as add_openclass_clip, but through Retrofit, with the
        // stored session and a catch around parsing.
        encodePList.add(new Param("act", "clip_public_course"));
        encodePList.add(new Param("method", "add"));

        encodePList.add(new Param("course_id",course_id));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "clip_public_course");
        map.put("method", "add");

        map.put("course_id",course_id);
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The result is a ResultModel, and status 0 passes it with the raw
                            // body to onSuccess.
                            ResultModel resultModel = new Gson().fromJson(result,ResultModel.class);
                            if(resultModel.status==0){
                                apiListener.onSuccess(resultModel,result);
                            } else {
                                apiListener.onFailed(resultModel.status,resultModel.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 取消收藏
     */
    public static void clip_public_course_delete(String course_id,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        // This pairs with deleteOpenclass_clip in the same way that clip_public_course_add pairs
        // with add_openclass_clip.
        encodePList.add(new Param("act", "clip_public_course"));
        encodePList.add(new Param("method", "delete"));

        encodePList.add(new Param("course_id",course_id));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "clip_public_course");
        map.put("method", "delete");

        map.put("course_id",course_id);
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // A non-zero status is passed through with the server's error, and
                            // parse failures become -1.
                            ResultModel resultModel = new Gson().fromJson(result,ResultModel.class);
                            if(resultModel.status==0){
                                apiListener.onSuccess(resultModel,result);
                            } else {
                                apiListener.onFailed(resultModel.status,resultModel.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * app是否收藏了公开课
     * @param course_id
     * @param apiListener
     */
    public static void clip_public_course_is_collect(String course_id,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        // This is the Retrofit counterpart of clip_check. The answer is left in the ResultModel
        // and the raw body for the caller.
        encodePList.add(new Param("act", "clip_public_course"));
        encodePList.add(new Param("method", "is_collect"));

        encodePList.add(new Param("course_id",course_id));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        Map<String,String> map = new ArrayMap<>();
        map.put("act", "clip_public_course");
        map.put("method", "is_collect");

        map.put("course_id",course_id);
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // As in clip_check, a zero status only means the query succeeded. The
                            // collected state is read by the caller from what is passed on.
                            ResultModel resultModel = new Gson().fromJson(result,ResultModel.class);
                            if(resultModel.status==0){
                                apiListener.onSuccess(resultModel,result);
                            } else {
                                apiListener.onFailed(resultModel.status,resultModel.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 我的-收藏课程-列表
     */
    public static void clip_public_course_lists(String limit,String count,final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "clip_public_course"));
        encodePList.add(new Param("method", "lists"));

        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        // limit and count are optional here and left out when null or empty, while the session is
        // always sent.
        if(!TextUtils.isEmpty(limit)){
            encodePList.add(new Param("limit",limit));
        }
        if(!TextUtils.isEmpty(count)){
            encodePList.add(new Param("count",count));
        }

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "clip_public_course");
        map.put("method", "lists");

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        if(!TextUtils.isEmpty(limit)){
            map.put("limit",limit);
        }
        if(!TextUtils.isEmpty(count)){
            map.put("count",count);
        }


        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The favourites list is parsed into SpecialCourseBean, the same type
                            // as the other course lists.
                            SpecialCourseBean ezModeCourseLists = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(ezModeCourseLists.status==0){
                                apiListener.onSuccess(ezModeCourseLists,result);
                            } else {
                                apiListener.onFailed(ezModeCourseLists.status,ezModeCourseLists.error);
                            }
                        }catch (Exception e){
                            Log.e("book Exception",e.toString());
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 单节公开课相关推荐
     *
     */
    public static void getRelatedCourse(String course_id,final ApiListener apiListener){
        String timestamp = Integer.toString((int)(System.currentTimeMillis() /1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        // feed_relate takes a course_id, which is placed last in the list after the session.
        encodePList.add(new Param("method", "feed_relate"));

        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        encodePList.add(new Param("course_id", course_id));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "feed_relate");

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        map.put("course_id",course_id);


        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // The related-course response uses SpecialCourseBean like the other
                            // feeds.
                            SpecialCourseBean specialCourseBean = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(specialCourseBean.status==0){
                                apiListener.onSuccess(specialCourseBean,result);
                            } else {
                                apiListener.onFailed(specialCourseBean.status,specialCourseBean.error);
                            }
                        }catch (Exception e){
                            // The exception is not logged here. It is only reported as -1 with the
                            // parse-error text.
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 已预约课程
     *
     */
    public static void getFeedBookCourse(final ApiListener apiListener){
        String timestamp = Integer.toString((int)(System.currentTimeMillis() /1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        // feed_book sends only the fixed keys and the stored session, with no paging or filter
        // parameters.
        encodePList.add(new Param("method", "feed_book"));

        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "feed_book");

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));


        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // The booked-course feed is parsed into SpecialCourseBean.
                            SpecialCourseBean specialCourseBean = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(specialCourseBean.status==0){
                                apiListener.onSuccess(specialCourseBean,result);
                            } else {
                                apiListener.onFailed(specialCourseBean.status,specialCourseBean.error);
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 系列课列表
     *
     */
    public static void getCourseDirlists(String knowledge_id,String course_type,String course_channel,final ApiListener apiListener){
        String timestamp = Integer.toString((int)(System.currentTimeMillis() /1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        // This has the same act and method as opencourse_lists, sent over Retrofit with the
        // filters fixed by this method instead of supplied by the caller.
        encodePList.add(new Param("method", "lists"));

        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        // sort and week are fixed at "5" by this method and cannot be chosen by callers.
        encodePList.add(new Param("sort", "5"));

        encodePList.add(new Param("week", "5"));

        // knowledge_id and course_type are added without checks, so only course_channel is
        // optional and dropped when null or empty.
        encodePList.add(new Param("knowledge_id", knowledge_id));
        encodePList.add(new Param("course_type", course_type));
        if(!TextUtils.isEmpty(course_channel)){
            encodePList.add(new Param("course_channel",course_channel));
        }


        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "lists");

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        map.put("sort", "5");
        map.put("week", "5");
        map.put("knowledge_id", knowledge_id);
        map.put("course_type", course_type);
        if(!TextUtils.isEmpty(course_channel)){
            map.put("course_channel",course_channel);
        }


        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // The series list is parsed into SpecialCourseBean, and the failure
                            // codes follow the same -1 pattern as the feeds.
                            SpecialCourseBean specialCourseBean = new Gson().fromJson(result,SpecialCourseBean.class);
                            if(specialCourseBean.status==0){
                                apiListener.onSuccess(specialCourseBean,result);
                            } else {
                                apiListener.onFailed(specialCourseBean.status,specialCourseBean.error);
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("book Exception",t.toString());
                        apiListener.onFailed(-1,"数据异常");
                    }
                });
    }

    /**
     * 我的-回放-精品回放
     *
     */
    public static void getHadMeetPlay( final ApiListener apiListener){
        String timestamp = Integer.toString((int)(System.currentTimeMillis() /1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        // play_lists sends the fixed keys and the stored session only.
        encodePList.add(new Param("method", "play_lists"));

        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "play_lists");

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));


        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            LogUtils.d("opencourse play_lists "+result);

                            // The body, logged just above, is parsed into CoursePlayModelBean
                            // through its public status and error fields.
                            CoursePlayModelBean coursePlayModelBean = new Gson().fromJson(result,CoursePlayModelBean.class);
                            if(coursePlayModelBean.status==0){
                                apiListener.onSuccess(coursePlayModelBean,result);
                            } else {
                                apiListener.onFailed(coursePlayModelBean.status,coursePlayModelBean.error);
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The Throwable's toString text becomes the message, so the listener may
                        // receive a Java exception description instead of a fixed text.
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 检查订单是否有赠品
     */

    public static void isHaveGift(String order_id, final ApiListener apiListener) {
        String timestamp = Integer.toString((int)(System.currentTimeMillis() /1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "order_unit"));
        // act order_unit with method double_twelve_gift_check, keyed by the caller's order_id,
        // which is sent without a check.
        encodePList.add(new Param("method", "double_twelve_gift_check"));

        encodePList.add(new Param("order_id", order_id));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));

        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "order_unit");
        map.put("method", "double_twelve_gift_check");

        map.put("order_id", order_id);
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type","2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // The response is parsed into GiftBean, and its getters decide the
                            // branch.
                            GiftBean giftBean = new Gson().fromJson(result,GiftBean.class);
                            if(giftBean.getStatus()==0){
                                apiListener.onSuccess(giftBean,result);
                            } else {
                                apiListener.onFailed(giftBean.getStatus(),giftBean.getError());
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 首页 精品课 推荐列表
     *
     */
    public static void getHomeJingPinKeSortList(final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "opencourse"));
        encodePList.add(new Param("method", "lists_by_knowledge"));
        encodePList.add(new Param("timestamp", timestamp));
        // is_recommend "1" is the only extra parameter. No session, limit or count is sent, unlike
        // the lists_by_knowledge overloads that share this method name.
        encodePList.add(new Param("is_recommend", "1"));
        encodePList.add(new Param("ver", "2"));


        Map<String,String> map = new ArrayMap<>();
        map.put("act", "opencourse");
        map.put("method", "lists_by_knowledge");
        map.put("is_recommend", "1");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            // This log call uses the fully qualified LogUtils from the blankj
                            // utilcode library, not the imported com.syviza LogUtils used
                            // elsewhere in this class.
                            com.blankj.utilcode.util.LogUtils.i("lists_by_knowledge==" + result);

                            // The response is parsed into HomeJingPinKeBean rather than
                            // RecommendCourseBean, even though the act and method match
                            // lists_by_knowledge.
                            HomeJingPinKeBean homeJingPinKeBean = new Gson().fromJson(result,HomeJingPinKeBean.class);
                            if(homeJingPinKeBean.getStatus()==0){
                                apiListener.onSuccess(homeJingPinKeBean,result);
                            } else {
                                apiListener.onFailed(homeJingPinKeBean.getStatus(),homeJingPinKeBean.getError());
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }


    /**
     * 首页 资料 推荐 排序
     *
     */
    public static void getHomeZiLiaoDataSortList(String subjectCat ,final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "file_subject"));
        encodePList.add(new Param("method", "lists"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));
        // subject_cat is sent without a check, while sort "1", limit "0" and count "4" are fixed
        // by this method.
        encodePList.add(new Param("subject_cat", subjectCat));
        encodePList.add(new Param("sort", "1"));
        encodePList.add(new Param("limit", "0"));
        encodePList.add(new Param("count", "4"));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "file_subject");
        map.put("method", "lists");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("subject_cat", subjectCat);
        map.put("sort", "1");
        map.put("limit", "0");
        map.put("count", "4");
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // HomeZiLiaoBean is shared with getHomeDataBaseSortList, so both home
                            // material calls hand the listener the same shape.
                            HomeZiLiaoBean homeZiLiaoBean = new Gson().fromJson(result,HomeZiLiaoBean.class);
                            if(homeZiLiaoBean.getStatus()==0){
                                apiListener.onSuccess(homeZiLiaoBean,result);
                            } else {
                                apiListener.onFailed(homeZiLiaoBean.getStatus(),homeZiLiaoBean.getError());
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 首页 资料 推荐
     *
     */
    public static void getHomeDataBaseSortList(final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "file_subject"));
        // file_subject with app_recommend takes no caller input and no session.
        encodePList.add(new Param("method", "app_recommend"));
        encodePList.add(new Param("timestamp", timestamp));
        encodePList.add(new Param("ver", "2"));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "file_subject");
        map.put("method", "app_recommend");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // This parses into the same HomeZiLiaoBean as the sorted materials
                            // list.
                            HomeZiLiaoBean homeZiLiaoBean = new Gson().fromJson(result,HomeZiLiaoBean.class);
                            if(homeZiLiaoBean.getStatus()==0){
                                apiListener.onSuccess(homeZiLiaoBean,result);
                            } else {
                                apiListener.onFailed(homeZiLiaoBean.getStatus(),homeZiLiaoBean.getError());
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 首页 教育头条 推荐
     *
     */
    public static void getHomeEduSortList(final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();
        encodePList.add(new Param("act", "community"));
        encodePList.add(new Param("method", "recommend"));
        encodePList.add(new Param("timestamp", timestamp));
        // type "4" is fixed by this method and sent on both sides.
        encodePList.add(new Param("type", "4"));

        // The stored tel value is sent as account only when it is non-empty. It is read again for
        // the map under the same test, so both sides either carry account or lack it.
        if(!TextUtils.isEmpty(SharedPreferencesUtil1.getStringData("tel",""))){
            encodePList.add(new Param("account", SharedPreferencesUtil1.getStringData("tel","")));
        }

        encodePList.add(new Param("ver", "2"));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "community");
        map.put("method", "recommend");
        map.put("timestamp", timestamp);
        map.put("type", "4");
        if(!TextUtils.isEmpty(SharedPreferencesUtil1.getStringData("tel",""))){
            map.put("account", SharedPreferencesUtil1.getStringData("tel",""));
        }
        map.put("ver", "2");
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // The response is parsed into HomeEduBean, and its getters supply
                            // status and error.
                            HomeEduBean homeEduBean = new Gson().fromJson(result,HomeEduBean.class);
                            if(homeEduBean.getStatus()==0){
                                apiListener.onSuccess(homeEduBean,result);
                            } else {
                                apiListener.onFailed(homeEduBean.getStatus(),homeEduBean.getError());
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /*
     检查是否有体验课
     */
    public static void isHaveTiYanKe(final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();

        // act order with method have_act, sent with user_type "2" and the stored session.
        encodePList.add(new Param("act", "order"));
        encodePList.add(new Param("method", "have_act"));
        encodePList.add(new Param("timestamp", timestamp));

        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "order");
        map.put("method", "have_act");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // The response is parsed into IsHaveTiYanKeBean, and a zero status
                            // passes it on with the raw body.
                            IsHaveTiYanKeBean isHaveTiYanKeBean = new Gson().fromJson(result,IsHaveTiYanKeBean.class);
                            if(isHaveTiYanKeBean.getStatus()==0){
                                apiListener.onSuccess(isHaveTiYanKeBean,result);
                            } else {
                                apiListener.onFailed(isHaveTiYanKeBean.getStatus(),isHaveTiYanKeBean.getError());
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 获取考试记录
     * @param apiListener
     */
    public static void getRecordingEvent(final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();

        encodePList.add(new Param("act", "event"));
        // act event with method detail. The request holds no event id, only the fixed keys and the
        // stored session.
        encodePList.add(new Param("method", "detail"));
        encodePList.add(new Param("timestamp", timestamp));

        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "event");
        map.put("method", "detail");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            // The response is parsed into RecordingEventBean through its getters.
                            RecordingEventBean recordingEventBean = new Gson().fromJson(result,RecordingEventBean.class);
                            if(recordingEventBean.getStatus()==0){
                                apiListener.onSuccess(recordingEventBean,result);
                            } else {
                                apiListener.onFailed(recordingEventBean.getStatus(),recordingEventBean.getError());
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure uses -2 here with the Throwable text, while parse
                        // failures use -1.
                        apiListener.onFailed(-2,t.toString());
                    }
                });
    }

    /**
     * 获取热门考试的标签
     * @param apiListener
     */
    public static void getCustomEventList(final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();

        encodePList.add(new Param("act", "event"));
        encodePList.add(new Param("method", "lists"));
        encodePList.add(new Param("timestamp", timestamp));

        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "event");
        map.put("method", "lists");
        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();
                            EventTagBean eventTagBean = new Gson().fromJson(result,EventTagBean.class);
                            // The response is parsed into EventTagBean, and its public status
                            // field decides the branch.
                            if(eventTagBean.status==0){
                                apiListener.onSuccess(eventTagBean,result);
                            } else {
                                // A non-zero server status is replaced by -3 and only its error
                                // text is kept. Parse failures use -2 and transport failures -1,
                                // so each kind of failure has its own code in this method.
                                apiListener.onFailed(-3,eventTagBean.error);
                            }
                        } catch (Exception e) {
                            apiListener.onFailed(-2, "数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 添加考试事件
     * @param apiListener
     */
    public static void uploadEvent(String event_name, final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();

        encodePList.add(new Param("act", "event"));
        encodePList.add(new Param("method", "add"));
        // event_name is added without a check and appears in both the list and the map.
        encodePList.add(new Param("event_name", event_name));

        encodePList.add(new Param("timestamp", timestamp));

        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "event");
        map.put("method", "add");
        map.put("event_name", event_name);

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            JSONObject object = new JSONObject(result);
                            int status = object.optInt("status");
                            if(status==0){
                                Gson gson = new Gson();
                                // Only the data member is parsed into EventTagItem, and its text,
                                // not the whole body, is the second argument. If data is absent,
                                // opt returns null and toString throws, which the catch turns into
                                // -1.
                                EventTagItem eventTagItem = gson.fromJson(object.opt("data").toString(),EventTagItem.class);
                                apiListener.onSuccess(eventTagItem,object.opt("data").toString());
                            } else {
                                // A non-zero status forwards the server's code, and optString
                                // yields empty text when error is absent.
                                apiListener.onFailed(status,object.optString("error"));
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 删除自己的考试事件
     * @param apiListener
     */
    public static void deleteEvent(String event_id, final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();

        encodePList.add(new Param("act", "event"));
        encodePList.add(new Param("method", "del"));
        // event_id is sent without a check to identify the event to remove.
        encodePList.add(new Param("event_id", event_id));

        encodePList.add(new Param("timestamp", timestamp));

        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "event");
        map.put("method", "del");
        map.put("event_id", event_id);

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            JSONObject object = new JSONObject(result);
                            int status = object.optInt("status");
                            if(status==0){
                                // No bean is built, so onSuccess receives null and the JSONObject
                                // serialised again by toString. That text can differ in formatting
                                // from the raw body.
                                apiListener.onSuccess(null,object.toString());
                            } else {
                                apiListener.onFailed(status,object.optString("error"));
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }

    /**
     * 更新自己的考试
     * @param apiListener
     */
    public static void saveEvent(String event_id, String event_time, final ApiListener apiListener)
    {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> encodePList = new ArrayList<>();

        encodePList.add(new Param("act", "event"));
        encodePList.add(new Param("method", "edit"));
        encodePList.add(new Param("event_id", event_id));
        // event_time is sent as given, next to event_id. No format check is made here.
        encodePList.add(new Param("event_time", event_time));

        encodePList.add(new Param("timestamp", timestamp));

        encodePList.add(new Param("ver", "2"));
        encodePList.add(new Param("user_type", "2"));
        encodePList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));

        Map<String,String> map = new ArrayMap<>();
        map.put("act", "event");
        map.put("method", "edit");
        map.put("event_id", event_id);
        map.put("event_time", event_time);

        map.put("timestamp", timestamp);
        map.put("ver", "2");
        map.put("user_type", "2");
        map.put("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        map.put("encode", CommonUtil.getEncode(encodePList));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.edu-platform.example/")
                .build();
        retrofit.create(RetrofitInterface.class).retrofit_method_v2("android",map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            String result = response.body().string();

                            JSONObject object = new JSONObject(result);
                            int status = object.optInt("status");
                            if(status==0){
                                // As in deleteEvent, success passes null as the bean and the
                                // JSONObject's own serialisation as text. A missing status also
                                // lands here, because optInt defaults to 0.
                                apiListener.onSuccess(null,object.toString());
                            } else {
                                apiListener.onFailed(status,object.optString("error"));
                            }
                        }catch (Exception e){
                            apiListener.onFailed(-1,"数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        apiListener.onFailed(-1,t.toString());
                    }
                });
    }



}
