/*
 * Requests the ta_list method of the teacher_album act for one teacher_id as an xUtils GET and
 * reports a parsed ResultModel to an ApiListener. The parameters go into a Param list, from which
 * CommonUtil.getEncode derives the encode value, and also into the query string. No user_session,
 * user_type or ver is sent.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class TeacherAlbumApi {
    /**
     * teacher_id is always sent; limit and count are optional and are omitted only when null.
     */
    public static void showPhotosList(String teacher_id,String limit,String count,final ApiListener apiListener){
        String time = Integer.toString((int)(System.currentTimeMillis() / 1000));
        String act = "teacher_album";
        String method = "ta_list";
        List<Param> paramList = new ArrayList<>();
        Param p1 = new Param("act", act);
        Param p2 = new Param("method", method);
        Param p3 = new Param("timestamp", time);
        Param p4 = new Param("teacher_id", teacher_id);
        paramList.add(p1);
        paramList.add(p2);
        paramList.add(p3);
        paramList.add(p4);
        // Each optional value must be added under the same condition here and in the query below,
        // so that encode covers exactly what is sent.
        if(limit != null){
            paramList.add(new Param("limit", limit));
        }
        if(count != null){
            paramList.add(new Param("count", count));
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp", time);
        requestParams.addQueryStringParameter("act", act);
        requestParams.addQueryStringParameter("method", method);
        requestParams.addQueryStringParameter("teacher_id", teacher_id);
        if(limit != null){
            requestParams.addQueryStringParameter("limit", limit);
        }
        if(count != null){
            requestParams.addQueryStringParameter("count", count);
        }
        String encode = CommonUtil.getEncode(paramList);
        requestParams.addQueryStringParameter("encode", encode);

        HttpUtils httpUtils = new HttpUtils();
        // Logs every query parameter, including encode, before the request is sent.
        for (NameValuePair para : requestParams.getQueryStringParams()) {
            LogUtils.i(para.getName() + "=========" + para.getValue());

        }
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.app.example/", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("teacher_album" + responseInfo.result);

                // A parse exception becomes null here, so the null check below handles both a
                // thrown exception and a null result.
                ResultModel resultModel;
                try {
                    resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                } catch (Exception e) {
                    resultModel = null;
                }
                if (resultModel == null) {
                    // A body that cannot be parsed is reported with the network-error message and
                    // -1, not with a data-error message.
                    apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    return;
                }
                // Only the parse is guarded, so an exception thrown by the listener propagates out
                // of this callback.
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
}
