/*
 * Sends the lists and detail methods of the teach_plan act to the v2.php endpoint as xUtils GET
 * requests and reports the results to an ApiListener. Each method builds its parameters twice: as
 * Param objects for CommonUtil.getEncode, and as query-string parameters. It then appends the
 * resulting encode value and a channel-id header of "android". Replies are parsed into
 * ResultModel. Status 0 goes to onSuccess with the model and the raw text; anything else goes to
 * onFailed.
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
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class TeachPlanApi {

    /**
     * 获取教学计划列表
     * @param pgot 最大刷新id
     * @param limit 每页显示条数
     * @param count 第几页
     * @param apiListener 回调接口
     */
    public static void teach_planList(String pgot,String limit,String count, final ApiListener apiListener) {
        // Seconds since the epoch, narrowed to int before becoming a string. The list and the
        // query both use this one value.
        String time = Integer.toString((int)(System.currentTimeMillis() / 1000));
        String act = "teach_plan";
        String method = "lists";
        String ver = "2";
        String user_type = "2";
        List<Param> paramList = new ArrayList<>();
        Param p1 = new Param("act", act);
        Param p2 = new Param("method", method);
        Param p3 = new Param("timestamp", time);
        Param p4 = new Param("ver", ver);
        Param p5 = new Param("user_type", user_type);
        // The stored session, or an empty string if none is saved.
        Param p6 = new Param("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        paramList.add(p1);
        paramList.add(p2);
        paramList.add(p3);
        paramList.add(p4);
        paramList.add(p5);
        paramList.add(p6);

        // limit and count are skipped only when null; an empty string is still added and included
        // in encode.
        if(limit != null){
            paramList.add(new Param("limit", limit));
        }
        if(count != null){
            paramList.add(new Param("count", count));
        }
        // pgot is skipped when it is either null or empty, unlike limit and count.
        if(!TextUtils.isEmpty(pgot)){
            paramList.add(new Param("pgot", pgot));
        }
        // These query parameters must match paramList key for key and value for value, under the
        // same conditions, because encode is computed from the list and not from these parameters.
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("act", act);
        requestParams.addQueryStringParameter("method", method);
        requestParams.addQueryStringParameter("timestamp", time);
        requestParams.addQueryStringParameter("ver", ver);
        requestParams.addQueryStringParameter("user_type", user_type);
        requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        if(limit != null){
            requestParams.addQueryStringParameter("limit", limit);
        }
        if(count != null){
            requestParams.addQueryStringParameter("count", count);
        }
        if(!TextUtils.isEmpty(pgot)){
            requestParams.addQueryStringParameter("pgot", pgot);
        }

        // Appended last, after every optional parameter is already in the list.
        String encode = CommonUtil.getEncode(paramList);
        requestParams.addQueryStringParameter("encode", encode);

        HttpUtils httpUtils = new HttpUtils();
        // Asynchronous: the method returns before the reply arrives.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.app.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("teach_planList" + responseInfo.result);
                try {
                    // If json2Bean throws or returns null, the status read below fails and the
                    // catch reports -1 with the data-anomaly message.
                    ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);
                    } else {
                        apiListener.onFailed(resultModel.status, resultModel.error);
                    }
                }catch (Exception e){
                    // This also catches exceptions thrown by the listener's own onSuccess or
                    // onFailed, which are then reported through another onFailed call.
                    apiListener.onFailed(-1, "数据异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures use -1 with the network-error message. Parse failures also
                // use -1 and differ only in their message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 获取教学计划详情
     * @param ui_id 教学计划id
     * @param apiListener 教学计划详情回调
     */
    public static void teach_planDetail(String ui_id, final ApiListener apiListener) {
        // Built the same way as teach_planList, except that ui_id is always added and there are no
        // optional parameters.
        String time = Integer.toString((int)(System.currentTimeMillis() / 1000));
        String act = "teach_plan";
        String method = "detail";
        String ver = "2";
        String user_type = "2";
        List<Param> paramList = new ArrayList<>();
        Param p1 = new Param("act", act);
        Param p2 = new Param("method", method);
        Param p3 = new Param("timestamp", time);
        Param p4 = new Param("ver", ver);
        Param p5 = new Param("user_type", user_type);
        Param p6 = new Param("ui_id", ui_id);
        Param p7 = new Param("user_session", SharedPreferencesUtil1.getStringData("user_session",""));
        paramList.add(p1);
        paramList.add(p2);
        paramList.add(p3);
        paramList.add(p4);
        paramList.add(p5);
        paramList.add(p6);
        // user_session comes after ui_id in this list, and getEncode receives that order.
        paramList.add(p7);
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("act", act);
        requestParams.addQueryStringParameter("method", method);
        requestParams.addQueryStringParameter("timestamp", time);
        requestParams.addQueryStringParameter("ver", ver);
        requestParams.addQueryStringParameter("user_type", user_type);
        requestParams.addQueryStringParameter("ui_id", ui_id);
        requestParams.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session",""));

        // Computed over all seven list entries, ui_id included.
        String encode = CommonUtil.getEncode(paramList);
        requestParams.addQueryStringParameter("encode", encode);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.app.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("teach_planDetail" + responseInfo.result);
                try {
                    // Parsing, status checks and the catch behave exactly as in teach_planList.
                    ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);
                    } else {
                        apiListener.onFailed(resultModel.status, resultModel.error);
                    }
                }catch (Exception e){
                    apiListener.onFailed(-1, "数据异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });
    }
}
