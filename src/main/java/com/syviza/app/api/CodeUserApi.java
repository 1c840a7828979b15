/*
 * Sends a "recommend" request for one order under the code_user action and reports the outcome to
 * an ApiListener. The caller is identified by the session stored in shared preferences. The
 * request is a POST sent asynchronously, so recommend returns before any callback runs. The
 * callback parses the body into a SignInBean, calls onSuccess when status is 0 and onFailed in
 * every other case.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.SignInBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class CodeUserApi {

    public static void recommend(String order_id,final ApiListener apiListener){
        // If no session has been saved yet, the empty default is what gets sent as user_session.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // Seconds since the epoch as a decimal string: for example, 1700000000123 ms gives
        // "1700000000". The same string goes into both params_order and the query.
        String timestamp = Integer.toString((int)(System.currentTimeMillis() / 1000));
        // params_order repeats every query parameter except encode, and CommonUtil.getEncode
        // derives encode from it. Any parameter added to the query must also be added here with
        // the same value, so that encode is computed over the pairs actually sent.
        List<Param> params_order = new ArrayList<Param>();
        params_order.add(new Param("act", "code_user"));
        params_order.add(new Param("method", "recommend"));
        params_order.add(new Param("user_type", "2"));
        params_order.add(new Param("timestamp", timestamp));
        params_order.add(new Param("order_id", order_id));
        params_order.add(new Param("user_session", user_session));
        params_order.add(new Param("ver", "2"));


        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("order_id", order_id);
        params.addQueryStringParameter("act", "code_user");
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("method", "recommend");
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("ver","2");
        params.addQueryStringParameter("encode",CommonUtil.getEncode(params_order));
        HttpUtils httpUtil = new HttpUtils();
        // Every parameter travels in the query string even though the method is POST. send returns
        // at once, and the callback runs after the reply or failure arrives.
        httpUtil.send(HttpRequest.HttpMethod.POST, "https://api.service.example/v2.php?", params, new RequestCallBack<String>() {
            // Holds the parsed reply. A new callback object is created on each call, so this field
            // is never shared between requests.
            private SignInBean resultModel;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("recommend" + responseInfo.result);
                try {
                    resultModel = GsonUtil.json2Bean(responseInfo.result, SignInBean.class);
                    if (resultModel.status == 0) {
                        apiListener.onSuccess(resultModel, responseInfo.result);
                    } else {
                        // A reply that parses but has a non-zero status is passed on with the
                        // server's own status code and error text.
                        apiListener.onFailed(resultModel.status, resultModel.error);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading status is reported the same way as a
                    // transport failure: -1 with the fixed network-error message.
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
}
