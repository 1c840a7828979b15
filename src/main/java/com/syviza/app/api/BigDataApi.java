/*
 * Sends keyword-suggestion and click-log requests to analytics endpoints with xUtils GET calls.
 * bigDatakeyword signs a single keyword parameter through CommonUtil.getEncode and parses the
 * reply into SearchItemBean. teacher and report pass an events string unsigned and treat any HTTP
 * reply as success. Each method reports to its ApiListener, using -1 for transport failures.
 */
package com.syviza.app.api;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.SearchItemBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BigDataApi {


    /**
     * Endpoint used by report.
     */
    public static final String BIG_DATA_URL = "https://log.tutoring.example/?";
    /**
     * Endpoint used by teacher.
     */
    public static final  String BIGDATACLICKWEB="http://collect.tutoring.example:12000/?";

    //大数据关键词接口
    public static void bigDatakeyword(String keyword, final ApiListener apiListener) {

        //接口消息参数
        List<Param> list = new ArrayList<>();
        // The encode value covers only the keyword. Unlike the other signed calls, no timestamp,
        // act or method is sent.
        list.add(new Param("keyword",keyword));


        //请求链接中的参数
        RequestParams postParams = new RequestParams();
        postParams.addHeader("channel-id","android");
        postParams.addQueryStringParameter("keyword", keyword);
        postParams.addQueryStringParameter("encode", CommonUtil.getEncode(list));
        //接口请求
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.GET, "http://suggest.tutoring.example/?", postParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.i("keyword"+responseInfo.result);
                // A body that cannot be parsed into SearchItemBean is reported through onFailed.
                SearchItemBean resultModel;
                try {
                    resultModel =GsonUtil.json2Bean(responseInfo.result,SearchItemBean.class);
                } catch (Exception e) {
                    resultModel = null;
                }
                // The failure uses the same -1 code and network-error text as a transport failure,
                // so callers cannot tell the two apart.
                if(resultModel == null){
                    apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    return;
                }

                // Status 0 passes the bean and the raw body. Other statuses pass the server's own
                // code and error.
                if(resultModel.status ==0){
                    apiListener.onSuccess(resultModel,responseInfo.result);
                }else {
                    apiListener.onFailed(resultModel.status,resultModel.error);
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });
    }

    /**
     * 点击课程大数据日志上报接口
     *parem: events
     */
    public static void teacher(String events, final ApiListener apiListener) {

        //请求链接中的参数
        RequestParams postParams = new RequestParams();
        // events is sent as given, with no channel-id header, timestamp or encode value.
        postParams.addQueryStringParameter("events",events);

        //接口请求
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.GET, BIGDATACLICKWEB, postParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // getRequestUrl belongs to the RequestCallBack itself. It is logged at error level
                // together with the body.
                Log.e("	getRequestUrl()=",getRequestUrl());
                Log.e("on_submit"	,	responseInfo.result);
                // Any HTTP success is reported as status 0 with the raw body. The body is not
                // parsed, so an error described inside it still reaches onSuccess.
                apiListener.onSuccess(0,responseInfo.result);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });
    }
    //点击推广课程大数据日志上报接口
    public static void report(String events, final ApiListener apiListener) {

        //请求链接中的参数
        RequestParams postParams = new RequestParams();
        // Same request as teacher, but sent to BIG_DATA_URL.
        postParams.addQueryStringParameter("events",events);

        //接口请求
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.GET, BIG_DATA_URL, postParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("getRequestUrl()=",getRequestUrl());
                Log.e("on_submit"	,	responseInfo.result);
                apiListener.onSuccess(0,responseInfo.result);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });
    }
}
