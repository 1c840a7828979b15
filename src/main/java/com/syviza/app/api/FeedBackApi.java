/*
 * Sends two kinds of feedback request to the server. One sends method upload with a file length
 * and type; the other submits a star rating, text, category and up to three image values. Both
 * follow the pattern of the other API classes: a Param list fed to CommonUtil.getEncode, matching
 * query parameters with encode appended, a channel-id header, and a status check on the parsed
 * reply that routes to the ApiListener.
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
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherIDCardModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedBackApi {

    public static void getFeedbackUploadUrl(String session, String file_size, String file_type, final ApiListener apilistener) {

        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("act", "feedback"));
        paramList.add(new Param("method", "upload"));
        paramList.add(new Param("timestamp", CommonUtil.getTimestamp()));
        // file_size is sent under the key file_length in both the list and the query.
        paramList.add(new Param("file_length", file_size));
        paramList.add(new Param("file_type", file_type));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("user_session", session));
        paramList.add(new Param("ver", "2"));

        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "feedback");
        params.addQueryStringParameter("method", "upload");
        params.addQueryStringParameter("timestamp", CommonUtil.getTimestamp());
        params.addQueryStringParameter("file_length", file_size);
        params.addQueryStringParameter("file_type", file_type);
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("user_session", session);
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i(responseInfo.result);
                        // The reply is parsed into TeacherIDCardModel. Only its status and error
                        // are read here, and the whole model goes to onSuccess.
                        TeacherIDCardModel model = GsonUtil.json2Bean(responseInfo.result, TeacherIDCardModel.class);
                        if(model.status==0){
                            apilistener.onSuccess(model, responseInfo.result);
                        }else{
                            apilistener.onFailed(model.status, model.error);
                        }

                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        apilistener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }


    /**
     * 提交意见反馈
     */
    public static void feedback_add(String user_session, String feedback_stars, String yijian, String feedback_num, String feedback_img1, String feedback_img2, String feedback_img3, final ApiListener apiListener) {

        //获取时间戳
        final String timestamp = Long.toString(new Date().getTime() / 1000);

        // yijian is sent as feedback_content and feedback_num as feedback_type. The parameter
        // names in the method signature differ from the keys sent.
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "feedback"));
        paramList.add(new Param("method", "feedback_add"));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("feedback_content", yijian));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_session", user_session));
        paramList.add(new Param("feedback_stars", feedback_stars));
        paramList.add(new Param("feedback_type", feedback_num));
        // Each image is optional, and TextUtils.isEmpty treats null and "" alike. For example,
        // img1 "a.jpg", img2 null and img3 "" send only feedback_img1, in both the list and the
        // query.
        if (!TextUtils.isEmpty(feedback_img1)) {
            paramList.add(new Param("feedback_img1", feedback_img1));
        }
        if (!TextUtils.isEmpty(feedback_img2)) {
            paramList.add(new Param("feedback_img2", feedback_img2));
        }
        if (!TextUtils.isEmpty(feedback_img3)){
            paramList.add(new Param("feedback_img3", feedback_img3));
        }

        //规范请求接口
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "feedback");
        params.addQueryStringParameter("method", "feedback_add");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("feedback_content", yijian);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("feedback_stars", feedback_stars);
        params.addQueryStringParameter("feedback_type", feedback_num);
        // These are the same emptiness checks as for the list, so encode is computed from exactly
        // the image keys that are sent.
        if (!TextUtils.isEmpty(feedback_img1)) {
            params.addQueryStringParameter("feedback_img1", feedback_img1);
        }
        if (!TextUtils.isEmpty(feedback_img2)) {
            params.addQueryStringParameter("feedback_img2", feedback_img2);
        }
        if (!TextUtils.isEmpty(feedback_img3)) {
            params.addQueryStringParameter("feedback_img3", feedback_img3);
        }

        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        // This call posts to the host root rather than to v2.php, with all values in the query
        // string.
        http.send(HttpRequest.HttpMethod.POST, "https://mapi.learning.example/",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Status 0 hands the ResultModel and raw JSON to onSuccess, and any other
                        // status goes to onFailed with the server's error text.
                        ResultModel model = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                        if(model.status==0){
                            apiListener.onSuccess(model, responseInfo.result);
                        }else{
                            apiListener.onFailed(model.status, model.error);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure passes the library's message through with -1.
                        apiListener.onFailed(-1, msg);
                    }

                });


    }
}
