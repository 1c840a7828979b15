/*
 * Requests invite-code data, an app recommendation link and a course poster. code_user and
 * app_poster_create_poster follow one pattern. A Param list goes through CommonUtil.getEncode, and
 * the same pairs plus encode are sent as GET query parameters with xUtils HttpUtils and a
 * channel-id header. Every query parameter is logged with the user_session value masked, and the
 * JSON reply is parsed into CodeBean. In these two methods status 0 reaches the ApiListener's
 * onSuccess with the bean and raw text, other statuses reach onFailed with the server's code and
 * error, and transport failures reach onFailed with -1. app_recommend_url instead hands fixed
 * arguments to BaseApi.baseAPi and relays what it reports.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CodeBean;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 二维码分享获取二维码
 */
public class CodeApi {

    /**
     * 获取邀请二维码
     * @param user_session
     * @param apiListener
     */
    public static void code_user(String user_session, final ApiListener apiListener) {
        // Whole seconds since the epoch; for example 1700000000123 ms becomes "1700000000". The
        // same value goes into the list and the query.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "code_user"));
        params.add(new Param("method", "detail"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        // user_session is part of the list, so encode depends on the session as well as on the
        // timestamp and the fixed fields.
        params.add(new Param("user_session", user_session));
        // 创建请求参数
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("act","code_user");
        requestParams.addQueryStringParameter("method","detail");
        requestParams.addQueryStringParameter("timestamp",timestamp);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver","2");
        requestParams.addQueryStringParameter("user_session",user_session);
        // Added last, once every other query parameter matches the Param list.
        requestParams.addQueryStringParameter("encode",CommonUtil.getEncode(params));

        // the session token is masked in the log
        for (NameValuePair param:requestParams.getQueryStringParams()) {
            // Only the value of user_session is replaced by "***"; names and all other values,
            // including encode, are logged in full.
            LogUtils.i(param.getName() + "=========" + ("user_session".equals(param.getName()) ? "***" : param.getValue()));
        }

        // 执行请求
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.service.example/v2.php?", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("code_user" + responseInfo.result);
                CodeBean bean = GsonUtil.json2Bean(responseInfo.result, CodeBean.class);
                // Status 0 is success; other codes and the error text are forwarded from the
                // parsed CodeBean.
                if (bean.status == 0) {
                    apiListener.onSuccess(bean, responseInfo.result);
                } else {
                    apiListener.onFailed(bean.status, bean.error);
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
     * 获取app分享链接
     * @param apiListener
     */
    public static void app_recommend_url(boolean main, final ApiListener apiListener) {

      // Passes "2", "app", "recommend_url" and the caller's main flag to BaseApi.baseAPi. The
      // wrapper listener forwards each code, message, bean and raw string unchanged, so the caller
      // receives exactly what BaseApi reports.
      BaseApi.baseAPi("2","app","recommend_url",main,new ApiListener() {
          @Override
          public void onFailed(int code, String msg) {
              apiListener.onFailed(code,msg);
          }

          @Override
          public void onSuccess(Object bean, String result) {
              apiListener.onSuccess(bean,result);
          }
      });
    }

    /**
     * 课程海报
     */
    public static void app_poster_create_poster(String user_session, final ApiListener apiListener){
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);

        List<Param> params = new ArrayList<>();
        // Same request shape as code_user but with act app_poster and method create_poster; the
        // reply is also parsed into CodeBean.
        params.add(new Param("act", "app_poster"));
        params.add(new Param("method", "create_poster"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("ver", "2"));
        params.add(new Param("user_session", user_session));
        // 创建请求参数
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("act","app_poster");
        requestParams.addQueryStringParameter("method","create_poster");
        requestParams.addQueryStringParameter("timestamp",timestamp);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("ver","2");
        requestParams.addQueryStringParameter("user_session",user_session);
        // Must follow the list, since encode is derived from its final contents.
        requestParams.addQueryStringParameter("encode",CommonUtil.getEncode(params));

        // the session token is masked in the log
        for (NameValuePair param:requestParams.getQueryStringParams()) {
            // Same masking as in code_user: the session value is hidden, and every other pair is
            // printed.
            LogUtils.i(param.getName() + "=========" + ("user_session".equals(param.getName()) ? "***" : param.getValue()));
        }

        // 执行请求
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.service.example/v2.php?", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("code_user" + responseInfo.result);
                CodeBean bean = GsonUtil.json2Bean(responseInfo.result, CodeBean.class);
                // Status 0 sends the bean and the raw text to onSuccess; any other status goes to
                // onFailed with the server's code and error.
                if (bean.status == 0) {
                    apiListener.onSuccess(bean, responseInfo.result);
                } else {
                    apiListener.onFailed(bean.status, bean.error);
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
