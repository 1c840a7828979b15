/*
 * Sends two GET requests with xUtils HttpUtils and turns each JSON reply into a bean for an
 * ApiListener. Each method writes its fields twice, with the same values. First it puts them in a
 * Param list, which CommonUtil.getEncode reduces to the encode value. Then it adds them as query
 * parameters, with encode added last and a channel-id header set to "android". Replies arrive
 * asynchronously: a status of 0 goes to onSuccess with the bean and the raw text, another status
 * goes to onFailed with the server's status and error, and a transport failure goes to onFailed
 * with -1.
 */
package com.syviza.app.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CatListBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CatApi{

    /**
     * Requests the cat_list method and passes the reply to the listener parsed as CatListBean.
     */
    public static void cat_list(final ApiListener apiListener) {
        // Whole seconds since the epoch as a decimal string; for example 1700000000123 ms becomes
        // "1700000000". The same string goes into both the Param list and the query string, so the
        // two agree.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        // Holds exactly the pairs sent as query parameters except encode itself, which is computed
        // from this list.
        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "cat"));
        params.add(new Param("method", "cat_list"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        // 创建请求参数
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp",timestamp);
        requestParams.addQueryStringParameter("act","cat");
        requestParams.addQueryStringParameter("method","cat_list");
        requestParams.addQueryStringParameter("user_type", "2");
        // Must come after the list is complete, because its value is derived from every pair in
        // it; the header is not part of that list.
        requestParams.addQueryStringParameter("encode",CommonUtil.getEncode(params));
        // 执行请求
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.service.example/", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("cat_list" + responseInfo.result);
                try {
                    CatListBean bean = GsonUtil.json2Bean(responseInfo.result, CatListBean.class);
                    // Status 0 means success; any other value is passed on as the error code,
                    // together with the server's error text.
                    if (bean.getStatus() == 0) {
                        apiListener.onSuccess(bean, responseInfo.result);
                    } else {
                        apiListener.onFailed(bean.getStatus(), bean.getError());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Every transport failure maps to code -1 with a fixed network-error message,
                // whatever the exception.
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 课程列表
     *
     * @param context
     * @param cat_id           课程分类id
     * @param apiListener
     */
    public static void get_cat_list(Context context, String cat_id, String limit, final ApiListener apiListener) {

        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "cat"));
        params.add(new Param("method", "get_cat_list"));
        params.add(new Param("timestamp", timestamp));
        // cat_id appears both here and in the query string, so it is part of what the encode value
        // is built from.
        params.add(new Param("cat_id", cat_id));
        params.add(new Param("user_type", "2"));

        // 创建请求参数
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp",timestamp);
        requestParams.addQueryStringParameter("act","cat");
        requestParams.addQueryStringParameter("method","get_cat_list");
        requestParams.addQueryStringParameter("user_type","2");
        requestParams.addQueryStringParameter("cat_id",cat_id);
        requestParams.addQueryStringParameter("encode",CommonUtil.getEncode(params));

        // 执行请求
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.service.example/", requestParams, new RequestCallBack<String>() {
            // Holds the parsed reply for this one request; each call creates its own callback
            // object, so concurrent requests never share this field.
            private ResultModel resultModel;
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("get_cat_list" + responseInfo.result);

                // Malformed JSON or a null result is reported to the listener as a failure.
                try {
                    resultModel = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                } catch (Exception e) {
                    resultModel = null;
                }
                if (resultModel == null) {
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                    return;
                }
                // Reached only with a parsed model; status 0 sends the model and the raw JSON to
                // onSuccess, and any other status is passed to onFailed unchanged.
                if (resultModel.status == 0) {
                    apiListener.onSuccess(resultModel, responseInfo.result);
                } else {
                    apiListener.onFailed(resultModel.status,resultModel.error);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }


}
