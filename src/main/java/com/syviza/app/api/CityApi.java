/*
 * Sends GET requests with xUtils HttpUtils for the area_list method of the area act and for the
 * get_cat_list method of the cat act. Both follow one pattern. A Param list feeds
 * CommonUtil.getEncode, then the same pairs plus the resulting encode go into the query string,
 * with a channel-id header set to "android". The JSON reply is parsed into CityListBean or
 * ResultModel. Status 0 reaches the ApiListener's onSuccess with the bean and raw text, other
 * statuses reach onFailed with the server's status and error, and transport failures reach
 * onFailed with -1.
 */
package com.syviza.app.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CityListBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CityApi{

    /**
     * Requests area_list with limit fixed at "0" and the caller's count. Both values are in the
     * Param list and in the query string, so encode covers them.
     */
    public static void city_list(String count, final ApiListener apiListener) {
        // Seconds since the epoch; for example 1700000000123 ms gives "1700000000". One value is
        // shared by the list and the query so that they match.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "area"));
        params.add(new Param("method", "area_list"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("limit", "0"));
        // The list must hold the same pairs, with the same values, as the query parameters added
        // below; a pair added to only one side would not be reflected consistently in encode.
        params.add(new Param("count", count));
        // 创建请求参数
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("timestamp",timestamp);
        requestParams.addQueryStringParameter("act","area");
        requestParams.addQueryStringParameter("method","area_list");
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("limit", "0");
        requestParams.addQueryStringParameter("count",count);
        // Computed only after every other pair is listed; changing a listed value after this line
        // would leave encode built from values other than those sent.
        requestParams.addQueryStringParameter("encode",CommonUtil.getEncode(params));
        // 执行请求
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.service.example/", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("cat_list" + responseInfo.result);
                try {
                    CityListBean bean = GsonUtil.json2Bean(responseInfo.result, CityListBean.class);
                    // Status 0 is success; any other code and the error text come straight from
                    // the parsed reply.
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
                // Every transport failure maps to -1 with a fixed network-error message.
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

        // Builds the same act, method, user_type, timestamp and cat_id request as the get_cat_list
        // in CatApi, and parses the reply into ResultModel.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "cat"));
        params.add(new Param("method", "get_cat_list"));
        params.add(new Param("timestamp", timestamp));
        // cat_id is listed here and sent as a query parameter below, so encode depends on it.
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
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("get_cat_list" + responseInfo.result);
                try {
                    ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result,ResultModel.class);
                    // status and error are read as public fields of ResultModel; a nonzero status
                    // goes to onFailed with that same code.
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);
                    } else {
                        apiListener.onFailed(resultModel.status,resultModel.error);
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures report -1 with the fixed network-error message.
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }


}
