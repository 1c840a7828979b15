/*
 * Sends tel_a and tel_b with the session to the server's user_address_book axb method and reports
 * the result through an ApiListener. It follows the same scheme as UserRegisterApi: a seconds
 * timestamp, each field put both in a Param list and in the query, and encode from
 * CommonUtil.getEncode over that list.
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
import java.util.Date;
import java.util.List;

public class VirtualPhoneNumApi {

    public static void axb(String user_session,String telA,String telB,
                           final ApiListener apiListener) {

        // Seconds since the epoch kept as a long; for example 1700000000123 ms / 1000 =
        // 1700000000.
        String timestamp = Long.toString(new Date().getTime() / 1000);
        List<Param> list = new ArrayList<Param>();
        list.add(new Param("act", "user_address_book"));
        list.add(new Param("method", "axb"));
        list.add(new Param("timestamp", timestamp));
        list.add(new Param("ver", "2"));
        list.add(new Param("user_type", "2"));
        list.add(new Param("tel_a", telA));
        list.add(new Param("tel_b", telB));
        list.add(new Param("user_session", user_session));

        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "user_address_book");
        params.addQueryStringParameter("method", "axb");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("tel_a", telA);
        params.addQueryStringParameter("tel_b", telB);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("user_session", user_session);
        // encode is added last, after all eight fields are in the list; the list holds the same
        // fields as the query, in a different order.
        params.addQueryStringParameter("encode", CommonUtil.getEncode(list));

        //创建 HttpUtils 对象
        HttpUtils h = new HttpUtils();
        String path = "https://mapi.app.example/v2.php?";

        // Sent as GET to the v2 path; send returns at once and the result comes through the
        // callbacks.
        h.send(HttpRequest.HttpMethod.GET, path, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultModel result;
                        try {
                            result = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            // Status 0 passes the ResultModel and the raw JSON to onSuccess; any
                            // other status passes the server's code and error text to onFailed.
                            if (result.status == 0) {
                                apiListener.onSuccess(result, responseInfo.result);
                            } else {
                                apiListener.onFailed(result.status, result.error);
                            }
                        } catch (Exception e) {
                            // A parse failure or an exception from the listener returns without
                            // any callback.
                            return;
                        }
                    }

                    // Unlike the other network handlers, this one passes xUtils' own msg on as the
                    // message, with code -1.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        /*网络失败，断网状态下*/
                        apiListener.onFailed(-1, msg);
                    }
                });
    }
}
