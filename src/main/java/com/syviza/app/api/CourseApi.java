/*
 * Provides static calls for three order-related actions on the v2.php endpoint, each sent as a
 * POST with all its values in the query string. Each call builds a Param list for
 * CommonUtil.getEncode and the matching query parameters, appends encode, and sends through a new
 * xUtils HttpUtils. Replies are parsed into ResultModel. Status 0 reaches onSuccess with the raw
 * JSON, any other status reaches onFailed with the server's error, and a transport failure reaches
 * onFailed with -1 and the library's message.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseApi {

    public static void list_by_tag(String usersession, final ApiListener api_listener) {
        // Long.toString keeps the seconds value without narrowing it to int; for example,
        // 1,700,000,123,456 ms gives "1700000123". The one string is reused in both the list and
        // the query.
        final String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "order"));
        paramList.add(new Param("method", "list_by_tag"));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        // Paging is fixed rather than passed in. limit "0" and count "500" are written to both the
        // list and the query, so changing one means changing both.
        paramList.add(new Param("limit", "0"));
        paramList.add(new Param("count", "500"));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_session", usersession));
        HttpUtils http = new HttpUtils();
        // The query parameters are added in a different order from the Param list, but they carry
        // the same keys and values, with encode appended at the end.
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "order");
        params.addQueryStringParameter("method", "list_by_tag");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("user_session", usersession);
        params.addQueryStringParameter("limit", "0");
        params.addQueryStringParameter("count", "500");
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        // POST is used, yet every value travels in the query string through
        // addQueryStringParameter, and no body parameters are set.
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                        // A status of 0 passes the ResultModel and the raw text on. Otherwise the
                        // server's status and error are forwarded, so status 2 becomes onFailed(2,
                        // error).
                        if (resultModel.status == 0) {
                            api_listener.onSuccess(resultModel, responseInfo.result);
                        } else {
                            api_listener.onFailed(resultModel.status, resultModel.error);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Unlike the coupon calls, the listener gets the library's own failure
                        // message here instead of a fixed text.
                        api_listener.onFailed(-1, msg);
                    }
                });
    }

    public static void oct_by_tag(String usersession, String tag_id, String course_id, String order_type, final ApiListener api_listener) {
        final String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "order"));
        paramList.add(new Param("method", "oct_by_tag"));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("user_session", usersession));
        // tag_id, course_id and order_type are forwarded unchanged into both the list and the
        // query. Unlike list_by_tag, no paging values are sent.
        paramList.add(new Param("tag_id", tag_id));
        paramList.add(new Param("course_id", course_id));
        paramList.add(new Param("order_type", order_type));
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "order");
        params.addQueryStringParameter("method", "oct_by_tag");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("user_session", usersession);
        params.addQueryStringParameter("tag_id", tag_id);
        params.addQueryStringParameter("course_id", course_id);
        params.addQueryStringParameter("order_type", order_type);
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                        if (resultModel.status == 0) {
                            api_listener.onSuccess(resultModel, responseInfo.result);
                        } else {
                            api_listener.onFailed(resultModel.status, resultModel.error);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        api_listener.onFailed(-1, msg);
                    }
                });
    }

    public static void oct_lists(String user_session, String type, final ApiListener api_listener) {
        final String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "order"));
        paramList.add(new Param("method", "oct_lists"));
        paramList.add(new Param("user_type", "2"));
        // type is the only input besides the session, and it goes into both the list and the
        // query.
        paramList.add(new Param("type", type));
        paramList.add(new Param("ver", "2"));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_session", user_session));
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "order");
        params.addQueryStringParameter("method", "oct_lists");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("user_session", user_session);
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        // This uses the same POST-with-query pattern and the same status routing as list_by_tag.
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                        if (resultModel.status == 0) {
                            api_listener.onSuccess(resultModel, responseInfo.result);
                        } else {
                            api_listener.onFailed(resultModel.status, resultModel.error);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        api_listener.onFailed(-1, msg);
                    }
                });
    }
}
