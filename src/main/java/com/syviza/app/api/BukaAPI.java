/*
 * Requests the buka_server list from the v2 endpoint with a signed GET call and passes the raw
 * reply to the ApiListener. The fixed act, method, user_type and ver values, plus a timestamp in
 * seconds, go into a Param list for CommonUtil.getEncode and also into the query string.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BukaAPI {

    public static void requestBukaServer( final ApiListener apiListener) {
        // Epoch seconds as an int string, shared by the list and the query.
        String t = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + t);
        List<Param> list = new ArrayList<>();

        //接口消息参数
        list.add(new Param("act","buka_server"));
        list.add(new Param("method","lists"));
        list.add(new Param("timestamp",t));
        list.add(new Param("user_type","2"));
        list.add(new Param("ver","2"));

        //请求链接中的参数
        RequestParams postParams = new RequestParams();
        postParams.addHeader("channel-id","android");
        postParams.addQueryStringParameter("timestamp",t);
        postParams.addQueryStringParameter("act","buka_server");
        postParams.addQueryStringParameter("method","lists");
        postParams.addQueryStringParameter("user_type","2");
        postParams.addQueryStringParameter("ver","2");
        postParams.addQueryStringParameter("encode",CommonUtil.getEncode(list));
        //接口请求
        HttpUtils client = new HttpUtils();

        client.send(HttpRequest.HttpMethod.GET, "https://api.tutoring.example/v2.php?", postParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("buka_log_ver"+responseInfo.result);
                // Unlike the other calls, onSuccess receives the HTTP status code (for example
                // 200), not the status field of the body. The body is left unparsed for the
                // caller.
                apiListener.onSuccess(responseInfo.statusCode,responseInfo.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Transport failures report -1 with the fixed network-error message.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });
    }
}
