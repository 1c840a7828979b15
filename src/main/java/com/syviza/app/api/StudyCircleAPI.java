/*
 * Sends the study-circle requests: article lists, article detail, topic follows, comments, likes,
 * clips and recommendations. Each static method reports its outcome to the ApiListener it is
 * given. Each method takes the current Unix time in seconds and builds its name/value pairs twice.
 * One copy is a Param list that CommonUtil.getEncode turns into the encode value; the other is the
 * query parameters (plus one body field) that are actually sent. Most calls go out through xUtils
 * HttpUtils with a channel-id header of android, while app_recommend goes through Retrofit and the
 * nested AppService interface. Replies are parsed by GsonUtil into beans whose status 0 means
 * success, and transport failures become onFailed(-1, ...).
 */
package com.syviza.app.api;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.ArticleRecommendBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.StudyCircleArticleBean;
import com.syviza.app.bean.StudyCircleBean;
import com.syviza.app.bean.StudyCircleCommentBean;
import com.syviza.app.bean.StudyCircleCommentLikeBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * Has no fields, only static request methods and the AppService interface, so calls made from
 * different screens share no state and can run at the same time.
 */
public class StudyCircleAPI {
    /**
     * 学研圈 列表
     * act=community
     * method=lists
     * ver=2
     * c_id, c_tag_pid, news_addtime, sort 可选
     * limit, count
     * timestamp
     * encode
     */
    public static void community_list(String c_id, String c_tag_pid, String limit, String count, String news_addtime,
                                      String sort, final ApiListener apiListener) {
        // Seconds since the epoch, cast to int. For example, 1700000000123 ms divides to
        // 1700000000, which is sent as the string "1700000000". The same string goes into both the
        // Param list and the query, so encode is computed over the timestamp the server receives.
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        // This Param list is used only to compute encode. Each optional filter is added here under
        // the same non-empty test used for the query below, so encode covers exactly the pairs
        // that are sent.
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community"));
        params.add(new Param("method", "lists"));
        params.add(new Param("timestamp", timestamp));
        // TextUtils.isEmpty is true for both null and "", so a caller can pass either to leave
        // this filter out of the request.
        if (!TextUtils.isEmpty(news_addtime)) {
            params.add(new Param("news_addtime", news_addtime));
        }
        if (!TextUtils.isEmpty(sort)) {
            params.add(new Param("sort", sort));
        }
        if (!TextUtils.isEmpty(c_tag_pid)) {
            params.add(new Param("c_tag_pid", c_tag_pid));
        }
        if (!TextUtils.isEmpty(c_id)) {
            params.add(new Param("c_id", c_id));
        }
        // limit and count are added even when null or empty, unlike the four optional filters
        // above. ver is fixed at 2.
        params.add(new Param("limit", limit));
        params.add(new Param("count", count));
        params.add(new Param("ver", "2"));
        // The query carries the same pairs as the Param list but in a different order. When adding
        // or removing a parameter, change both places, or encode will be computed over pairs the
        // query does not carry.
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community");
        requestParams.addQueryStringParameter("method", "lists");
        if (!TextUtils.isEmpty(c_id)) {
            requestParams.addQueryStringParameter("c_id", c_id);
        }
        if (!TextUtils.isEmpty(c_tag_pid)) {
            requestParams.addQueryStringParameter("c_tag_pid", c_tag_pid);
        }
        requestParams.addQueryStringParameter("limit", limit);
        requestParams.addQueryStringParameter("count", count);
        requestParams.addQueryStringParameter("ver", "2");
        if (!TextUtils.isEmpty(news_addtime)) {
            requestParams.addQueryStringParameter("news_addtime", news_addtime);
        }
        if (!TextUtils.isEmpty(sort)) {
            requestParams.addQueryStringParameter("sort", sort);
        }
        // encode is computed only after every other pair is in the Param list, so it has to come
        // last, and it is not itself part of the list it is computed from.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        // A new HttpUtils is created for each request. send dispatches the request asynchronously,
        // so this method returns before either callback runs.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams,
                new RequestCallBack<String>() {
                    // Receives the reply body as a String and logs it in full before parsing.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("community_list" + responseInfo.result);
                        try {
                            // Any exception thrown while parsing or reading the bean is caught
                            // below and reported as onFailed(-1) with a server-data error message,
                            // so a malformed reply never reaches the caller as success.
                            StudyCircleBean bean = GsonUtil.json2Bean(responseInfo.result, StudyCircleBean.class);
                            if (bean.status == 0) {
                                // On success the listener gets the whole StudyCircleBean, with the
                                // bean's error text as the message argument.
                                apiListener.onSuccess(bean, bean.error);
                            } else {
                                // A non-zero server status is passed on unchanged, while parse and
                                // transport failures in this method use -1.
                                apiListener.onFailed(bean.status, bean.error);
                            }
                        } catch (Exception e) {
                            apiListener.onFailed(-1, "服务器返回数据错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // error and msg are not inspected; every transport failure gives the same
                        // code, -1, and the same fixed network message.
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 学研圈 新闻详情
     * method=community_news_detail
     * news_id
     */
    public static void community_news_detail(String news_id,
                                             final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community"));
        params.add(new Param("method", "community_news_detail"));
        params.add(new Param("timestamp", timestamp));
        // news_id is added to both the Param list and the query with no empty check, so it is sent
        // even when null or empty.
        params.add(new Param("news_id", news_id));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community");
        requestParams.addQueryStringParameter("method", "community_news_detail");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        // Unlike most methods here, which send to v2.php, this one sends a GET to the base path
        // and sends no ver.
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_news_detail" + responseInfo.result);
                // Parsed into StudyCircleArticleBean. Status 0 hands the bean to onSuccess with
                // its error text, and any other status goes to onFailed with the server's code.
                StudyCircleArticleBean bean = GsonUtil.json2Bean(responseInfo.result, StudyCircleArticleBean.class);
                if (bean.status == 0) {
                    apiListener.onSuccess(bean, bean.error);
                } else {
                    apiListener.onFailed(bean.status, bean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 关注话题 列表
     * act=community_tag
     * method=favorite_lists
     * user_session
     * timestamp
     * user_type=2
     * ver=2
     * encode
     */
    public static void community_favorite_list(String user_session, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community_tag"));
        params.add(new Param("method", "favorite_lists"));
        params.add(new Param("timestamp", timestamp));
        // user_type is fixed at 2, and user_session is passed through from the caller. Both are
        // part of the Param list, so both are covered by encode.
        params.add(new Param("user_type", "2"));
        params.add(new Param("user_session", user_session));
        params.add(new Param("ver", "2"));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community_tag");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("method", "favorite_lists");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        // Sent as POST, but every value is added as a query parameter and no body parameter is
        // added.
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_favorite_list" + responseInfo.result);
                StudyCircleBean bean = GsonUtil.json2Bean(responseInfo.result, StudyCircleBean.class);
                if (bean.status == 0) {
                    // Unlike community_list, the second onSuccess argument here is the raw JSON
                    // text rather than bean.error.
                    apiListener.onSuccess(bean, responseInfo.result);
                } else {
                    // A rejection reports code -1 rather than bean.status, the same code the
                    // onFailure path below uses.
                    apiListener.onFailed(-1, bean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 关注话题
     * act=community_tag
     * method=favorite
     * user_session
     * timestamp
     * user_type=2
     * ver=2
     * add_ids  添加的话题id
     * del_ids  删除的话题id
     * encode
     */
    public static void community_favorite(String user_session, String add_ids, String del_ids, final ApiListener apiListener) {
        // The timestamp is taken once and reused in both the Param list and the query, so the two
        // carry identical values.
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community_tag"));
        params.add(new Param("method", "favorite"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        params.add(new Param("user_session", user_session));
        // add_ids and del_ids are both added with no empty check. Per the Javadoc they carry the
        // topics to add and to remove, so one request can follow and unfollow at once.
        params.add(new Param("add_ids", add_ids));
        params.add(new Param("del_ids", del_ids));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community_tag");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("method", "favorite");
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("add_ids", add_ids);
        requestParams.addQueryStringParameter("del_ids", del_ids);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        // Sent as POST with every field, including both id lists, in the query string.
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_favorite" + responseInfo.result);
                // Only status and error are read from this reply, so the generic ResultModel is
                // used instead of a specific bean.
                ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                if (model.status == 0) {
                    // The success payload is the integer status, which is 0 in this branch, not
                    // the model itself.
                    apiListener.onSuccess(model.status, model.error);
                } else {
                    // The server's status is passed on unchanged here, unlike
                    // community_favorite_list, which reports -1.
                    apiListener.onFailed(model.status, model.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * method=community_tag_list
     * limit
     * count
     * timestamp
     * encode
     */
    public static void community_tag_list(String limit, String count, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community"));
        params.add(new Param("method", "community_tag_list"));
        params.add(new Param("timestamp", timestamp));
        // limit and count are both sent as given, with no empty check.
        params.add(new Param("limit", limit));
        params.add(new Param("count", count));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community");
        requestParams.addQueryStringParameter("method", "community_tag_list");
        requestParams.addQueryStringParameter("limit", limit);
        requestParams.addQueryStringParameter("count", count);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        // Like community_news_detail, this sends a GET to the base path and sends no ver.
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_tag_list" + responseInfo.result);
                // Parsed with the same StudyCircleBean as the list calls. Success passes the raw
                // JSON text, and a rejection reports -1 with bean.error.
                StudyCircleBean bean = GsonUtil.json2Bean(responseInfo.result, StudyCircleBean.class);
                if (bean.status == 0) {
                    apiListener.onSuccess(bean, responseInfo.result);
                } else {
                    apiListener.onFailed(-1, bean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * act=community_news_comment
     * method=lists
     * order
     * ver=2
     * news_id
     * timestamp
     * limit, count, user_session, user_type, max_id, min_id 可选
     * encode
     */
    public static void community_news_comment_lists(String news_id, String order, String limit, String count,
                                                    String user_session, String user_type, String max_id, String min_id, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community_news_comment"));
        params.add(new Param("method", "lists"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("ver", "2"));
        params.add(new Param("news_id", news_id));
        // news_id and order are always sent. The six fields below (limit, count, user_session,
        // user_type, max_id, min_id) are each sent only when non-empty.
        params.add(new Param("order", order));
        if (!TextUtils.isEmpty(limit)) {
            params.add(new Param("limit", limit));
        }
        if (!TextUtils.isEmpty(count)) {
            params.add(new Param("count", count));
        }
        if (!TextUtils.isEmpty(user_session)) {
            params.add(new Param("user_session", user_session));
        }
        if (!TextUtils.isEmpty(user_type)) {
            params.add(new Param("user_type", user_type));
        }
        // max_id and min_id are checked independently, so a caller can send either, both or
        // neither to choose the range of comments returned.
        if (!TextUtils.isEmpty(max_id)) {
            params.add(new Param("max_id", max_id));
        }
        if (!TextUtils.isEmpty(min_id)) {
            params.add(new Param("min_id", min_id));
        }

        // The query applies the same six empty checks to the same fields as the Param list, so
        // encode covers exactly the pairs sent whichever optional fields are present.
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community_news_comment");
        requestParams.addQueryStringParameter("method", "lists");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("order", order);
        if (!TextUtils.isEmpty(limit)) {
            requestParams.addQueryStringParameter("limit", limit);
        }
        if (!TextUtils.isEmpty(count)) {
            requestParams.addQueryStringParameter("count", count);
        }
        if (!TextUtils.isEmpty(user_session)) {
            requestParams.addQueryStringParameter("user_session", user_session);
        }
        if (!TextUtils.isEmpty(user_type)) {
            requestParams.addQueryStringParameter("user_type", user_type);
        }
        if (!TextUtils.isEmpty(max_id)) {
            requestParams.addQueryStringParameter("max_id", max_id);
        }
        if (!TextUtils.isEmpty(min_id)) {
            requestParams.addQueryStringParameter("min_id", min_id);
        }
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        // GET to v2.php. The optional fields that were left out above do not appear in the URL at
        // all, rather than appearing as empty values.
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_news_comment" + responseInfo.result);
                // Parsed into StudyCircleCommentBean. Status 0 hands the bean to onSuccess with
                // its error text, and any other status goes to onFailed with the server's code.
                StudyCircleCommentBean bean = GsonUtil.json2Bean(responseInfo.result, StudyCircleCommentBean.class);
                if (bean.status == 0) {
                    apiListener.onSuccess(bean, bean.error);
                } else {
                    apiListener.onFailed(bean.status, bean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 添加一条新闻评论
     * act=community_news_comment
     * method=add
     * ver=2
     * news_id
     * user_session
     * timestamp
     * user_type
     * comment_content
     */
    public static void community_news_comment_add(String user_session, String user_type, String news_id, String comment_content, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community_news_comment"));
        params.add(new Param("method", "add"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("ver", "2"));
        params.add(new Param("news_id", news_id));
        params.add(new Param("user_session", user_session));
        params.add(new Param("user_type", user_type));
        // The Param list holds the raw comment text, while the body below carries
        // CommonUtil.getEncode(comment_content), made by the overload that takes a single string.
        // So encode is computed over the text before that transformation.
        params.add(new Param("comment_content", comment_content));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community_news_comment");
        requestParams.addQueryStringParameter("method", "add");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("user_type", user_type);
        // comment_content is the only value in this class sent as a body parameter. Every other
        // field of this POST stays in the query string.
        requestParams.addBodyParameter("comment_content", CommonUtil.getEncode(comment_content));
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_news_comment_add" + (responseInfo.result));
                // A successful add passes the ResultModel and its error text, and a rejection
                // passes the server's status.
                ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                if (model.status == 0) {
                    apiListener.onSuccess(model, model.error);
                } else {
                    apiListener.onFailed(model.status, model.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 点赞评论
     * act=community_news_comment
     * method=like
     * ver=2
     * comment_id
     * user_session
     * timestamp
     * user_type
     */
    public static void community_news_comment_like(String user_session, String user_type, String comment_id, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community_news_comment"));
        params.add(new Param("method", "like"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("ver", "2"));
        // comment_id selects the comment. user_session and user_type come from the caller here
        // rather than being fixed at 2 as in the topic and clip calls.
        params.add(new Param("comment_id", comment_id));
        params.add(new Param("user_session", user_session));
        params.add(new Param("user_type", user_type));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community_news_comment");
        requestParams.addQueryStringParameter("method", "like");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("comment_id", comment_id);
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("user_type", user_type);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        // Although the like changes server state, it is sent as a GET with all fields in the
        // query.
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_news_comment_like" + responseInfo.result);
                // The reply is parsed into StudyCircleCommentLikeBean, and the whole bean goes to
                // onSuccess so the caller can read its result fields.
                StudyCircleCommentLikeBean bean = GsonUtil.json2Bean(responseInfo.result, StudyCircleCommentLikeBean.class);
                if (bean.status == 0) {
                    apiListener.onSuccess(bean, bean.error);
                } else {
                    apiListener.onFailed(bean.status, bean.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }


    /**
     * 点赞
     * act=community
     * method=like
     * news_id
     * device_id
     * like_type
     * ver=2
     * timestamp
     * encode
     */
    public static void community_news_like(String news_id, String device_id, String like_type, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community"));
        params.add(new Param("method", "like"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("news_id", news_id));
        // Likes on news are keyed by device_id rather than user_session, and like_type is passed
        // through unchanged.
        params.add(new Param("device_id", device_id));
        params.add(new Param("like_type", like_type));
        params.add(new Param("ver", "2"));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community");
        requestParams.addQueryStringParameter("method", "like");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("device_id", device_id);
        requestParams.addQueryStringParameter("like_type", like_type);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_news_like" + responseInfo.result);
                // Only status and error are read. Success passes the model with its error text,
                // and a rejection passes the server's status.
                ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                if (model.status == 0) {
                    apiListener.onSuccess(model, model.error);
                } else {
                    apiListener.onFailed(model.status, model.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 检查自己是否点赞过
     * act=community
     * method=like_check
     * ver=2
     * news_id
     * device_id
     * timestamp
     * encode
     */
    public static void community_like_check(String news_id, String device_id, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "community"));
        params.add(new Param("method", "like_check"));
        params.add(new Param("ver", "2"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("news_id", news_id));
        // Keyed by the same news_id and device_id pair as community_news_like, so the check looks
        // up likes under the same identity that liking used.
        params.add(new Param("device_id", device_id));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "community");
        requestParams.addQueryStringParameter("method", "like_check");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("device_id", device_id);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("community_like_check" + responseInfo.result);
                ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                if (model.status == 0) {
                    // Status 0 and status 2 both reach onSuccess with the same arguments, so a
                    // caller must read model.status to tell them apart. Any other code goes to
                    // onFailed.
                    apiListener.onSuccess(model, model.error);
                } else if (2 == model.status) {
                    // status 2 is also passed on as success
                    apiListener.onSuccess(model, model.error);
                } else {
                    apiListener.onFailed(model.status, model.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 资讯文章集锦 添加集锦
     * act 	clip_article
     * method 	add
     * news_id
     * user_type 	2
     * ver 	2
     * user_session  用户令牌
     * timestamp
     * encode
     */
    public static void add_studycircle_clip(String news_id, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "clip_article"));
        params.add(new Param("method", "add"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("news_id", news_id));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        // user_session is read from SharedPreferencesUtil1, with "" as the default when none is
        // stored. It is read again for the query below, so the caller never supplies it.
        params.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "clip_article");
        requestParams.addQueryStringParameter("method", "add");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        // Sent as a GET even though it adds a clip; every field, including the session, is in the
        // query.
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                if (model.status == 0) {
                    // Success passes the raw JSON text as the message rather than model.error.
                    apiListener.onSuccess(model, responseInfo.result);
                } else {
                    apiListener.onFailed(model.status, model.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 资讯文章集锦 删除集锦
     * act 	clip_article
     * method 	delete
     * news_id
     * user_type 	2
     * ver 	2
     * user_session  用户令牌
     * timestamp
     * encode
     */
    public static void deleteStudycircle_clip(String news_id, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "clip_article"));
        // Same request shape as add_studycircle_clip, with the same stored session and fixed
        // user_type and ver. Only method differs.
        params.add(new Param("method", "delete"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("news_id", news_id));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        params.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "clip_article");
        requestParams.addQueryStringParameter("method", "delete");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                // As in the add call, success passes the raw reply text and a rejection passes the
                // server's status and error.
                ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                if (model.status == 0) {
                    apiListener.onSuccess(model, responseInfo.result);
                } else {
                    apiListener.onFailed(model.status, model.error);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 资讯文章集锦 查看资讯是否已收藏
     * act 	clip_article
     * method 	is_collect
     * news_id
     * user_type 	2
     * ver 	2
     * user_session  用户令牌
     * timestamp
     * encode
     */
    public static void clip_check(String news_id, final ApiListener apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "clip_article"));
        // Uses method is_collect, with the same fields and session source as the add and delete
        // clip calls.
        params.add(new Param("method", "is_collect"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("news_id", news_id));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        params.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("act", "clip_article");
        requestParams.addQueryStringParameter("method", "is_collect");
        requestParams.addQueryStringParameter("news_id", news_id);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.studyhub.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                // A parse failure here is caught and reported as -1 with the network-error text,
                // the same result onFailure gives. The caller therefore sees both cases the same
                // way.
                try {
                    ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    if (model.status == 0) {
                        // Success passes the raw JSON, so the caller reads the collected state
                        // from that text rather than from ResultModel.
                        apiListener.onSuccess(model, responseInfo.result);
                    } else {
                        apiListener.onFailed(model.status, model.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * act=app
     * method=recommend
     * ver=2
     * news_id
     * account
     * timestamp
     * encode
     */
    public static void app_recommend(String news_id, String account, final ApiListener
            apiListener) {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        String timestamp = Integer.toString(unixTime);//时间戳
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "app"));
        params.add(new Param("method", "recommend"));
        params.add(new Param("timestamp", timestamp));
        // news_id and account are both sent with no empty check.
        params.add(new Param("news_id", news_id));//the id of current news
        params.add(new Param("account", account));//the id of current appUser
        params.add(new Param("ver", "2"));
        // Retrofit takes the query as a map, so each key appears once. ArrayMap orders its entries
        // by key hash, so the URL order is not the put order; encode is still computed from the
        // Param list.
        Map<String, String> map = new ArrayMap<>();
        map.put("timestamp", timestamp);
        map.put("act", "app");
        map.put("method", "recommend");
        map.put("news_id", news_id);//the id of current news
        map.put("account", account);//the id of current appUser
        map.put("ver", "2");
        // encode is computed from the Param list, which holds the same six pairs as the map. It is
        // put into the map only after all six are in both places.
        map.put("encode", CommonUtil.getEncode(params));

        // A new Retrofit is built for every call, with no converter factory, so AppService returns
        // a raw ResponseBody that is parsed by hand below. The base URL ends in a slash so that
        // the relative path v2.php resolves under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mapi.studyhub.example/")
                .build();
        AppService service = retrofit.create(AppService.class);
        // The channel-id header is supplied through the @Header parameter of AppService rather
        // than added to the map, so it is not sent as a query parameter.
        Call<ResponseBody> call = service.recommend("android", map);
        // enqueue runs the call asynchronously, so this method returns at once and the outcome
        // arrives only through the callback.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // Retrofit gives a null body for non-2xx responses, so an HTTP error status
                    // ends here with -1 and the data-error message.
                    if (body == null) {
                        apiListener.onFailed(-1, "数据异常，请检查网络后重试");
                        return;
                    }
                    // string() reads the whole body and can throw IOException. The catch below
                    // turns that into onFailed(-1, ...) after printing the stack trace.
                    String content = body.string();
                    ArticleRecommendBean bean = GsonUtil.json2Bean(content, ArticleRecommendBean.class);
                    if (bean.status == 0) {
                        apiListener.onSuccess(bean, content);
                    } else {
                        // A server rejection uses -2, so a caller can tell it apart from the -1
                        // used for a missing body, a read error or a transport failure.
                        apiListener.onFailed(-2, bean.error);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    apiListener.onFailed(-1, "数据异常，请检查网络后重试");
                }
            }

            // Transport failures are reported as onFailed(-1, ...) like the xUtils calls.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }


    /**
     * Retrofit service for app_recommend. It issues a GET to v2.php with the channel-id header and
     * every other field taken as query parameters from the map, and returns the body unconverted.
     */
    interface AppService {
        @GET("v2.php")
        retrofit2.Call<ResponseBody> recommend(@Header("channel-id") String channelId, @QueryMap Map<String, String> map);
    }
}
