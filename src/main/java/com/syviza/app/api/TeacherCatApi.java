/*
 * Sends the teacher_cat_query method of the teacher_cat act for one teacher_id as an xUtils GET
 * and passes the parsed ResultModel to an ApiListener. The request carries an encode value that
 * CommonUtil.getEncode computes over the same six parameters. user_type is fixed to "2", and
 * user_session is read from stored preferences.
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
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class TeacherCatApi {

    public static void teacher_cat_query(String teacher_id, final ApiListener apiListener) {
        String time = Integer.toString((int)(System.currentTimeMillis() / 1000));
        // Logs the timestamp string that goes into both the list and the query.
        LogUtils.i("timestamp:::::" + time);
        String act = "teacher_cat";
        String method = "teacher_cat_query";

        List<Param> paramList = new ArrayList<>();
        Param p1 = new Param("act", act);
        Param p2 = new Param("method", method);
        Param p3 = new Param("timestamp", time);
        Param p4 = new Param("teacher_id", teacher_id);
        Param p5 = new Param("user_type", "2");
        // The session is read here and again for the query; both reads default to an empty string.
        Param p6 = new Param("user_session",SharedPreferencesUtil1.getStringData("user_session",""));
        paramList.add(p1);
        paramList.add(p2);
        paramList.add(p3);
        paramList.add(p4);
        paramList.add(p5);
        paramList.add(p6);
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", time);
        requestParams.addQueryStringParameter("act", act);
        requestParams.addQueryStringParameter("method", method);
        requestParams.addQueryStringParameter("teacher_id", teacher_id);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("user_session",SharedPreferencesUtil1.getStringData("user_session",""));
        // The list holds the same six values as the query, so encode covers every parameter sent
        // except itself.
        String encode = CommonUtil.getEncode(paramList);
        requestParams.addQueryStringParameter("encode", encode);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.app.example/", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("teacher_cat_query" + responseInfo.result);

                // The parse is not wrapped in a try. If json2Bean throws or returns null, the
                // exception leaves this callback and no listener method is called.
                ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                if (resultModel.status == 0) {
                    apiListener.onSuccess(resultModel, responseInfo.result);
                } else {
                    apiListener.onFailed(resultModel.status, resultModel.error);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures are reported as -1 with the network-error message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }


}
