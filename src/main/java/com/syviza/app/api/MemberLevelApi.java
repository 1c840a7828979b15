/*
 * Sends the membership status and coupon requests with xUtils HttpUtils and reports the parsed
 * result to an ApiListener. Both methods build the same parameters twice. The first copy is a
 * Param list given to CommonUtil.getEncode, whose result is sent as the encode query parameter;
 * the second is the query string itself, with the session read from SharedPreferencesUtil1 under
 * user_session. A response whose status is 0 reaches listener.onSuccess with the parsed bean and
 * the raw text. Any other status, a parse exception or an HTTP failure reaches listener.onFailed.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.MemberGetCouponBean;
import com.syviza.app.bean.MemberLevelBean;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class MemberLevelApi {


    /**
     * Requests act=membership, method=status and parses the JSON reply into MemberLevelBean.
     */
    public static void status(final ApiListener listener) {
        // Whole seconds since the epoch, from integer division of milliseconds and a cast to int,
        // so 1234567890 ms becomes "1234567". The one string is reused for both lists, so both
        // carry the same value.
        String strTimestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));//时间戳
        // This list only feeds CommonUtil.getEncode, and each of its entries is also added to the
        // query below, so a parameter added to one and not the other makes the two differ.
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "membership"));
        paramList.add(new Param("method", "status"));
        paramList.add(new Param("timestamp", strTimestamp));
        paramList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "membership");
        params.addQueryStringParameter("method", "status");
        params.addQueryStringParameter("timestamp", strTimestamp);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("ver", "2");
        // encode is computed from paramList, so paramList must be complete before this line.
        // user_session goes into the query after it but is already in paramList.
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        // send returns at once, and the outcome arrives later through one of the two callbacks
        // below.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.school-app.example/v2.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("user_classify_num" + responseInfo.result);
                try {
                    // Any exception here, including one from a malformed body, lands in the catch
                    // and is reported with code -1.
                    MemberLevelBean bean = GsonUtil.json2Bean(responseInfo.result, MemberLevelBean.class);
                    // Status 0 means success; any other value is passed on with the server's own
                    // status code and error text.
                    if (bean.getStatus() == 0) {
                        listener.onSuccess(bean, responseInfo.result);
                    } else {
                        listener.onFailed(bean.getStatus(), bean.getError());
                    }
                } catch (Exception ex) {
                    listener.onFailed(-1, "网络错误，请检查网络后重试");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // An HTTP failure gets the same -1 code and fixed network-error message as a parse
                // failure, so the listener sees the two the same way.
                listener.onFailed(-1, "网络错误，请检查网络后重试");
            }

        });
    }


    /**
     * Same flow as status, with method=coupon and the caller's status string added to both lists;
     * the reply is parsed into MemberGetCouponBean.
     */
    public static void coupon(String status,final ApiListener listener) {
        String strTimestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));//时间戳
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "membership"));
        paramList.add(new Param("method", "coupon"));
        paramList.add(new Param("timestamp", strTimestamp));
        paramList.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("status", status));
        paramList.add(new Param("ver", "2"));
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "membership");
        params.addQueryStringParameter("method", "coupon");
        params.addQueryStringParameter("timestamp", strTimestamp);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("status", status);
        params.addQueryStringParameter("ver", "2");
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://mapi.school-app.example/v2.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("user_classify_num" + responseInfo.result);
                try {
                    MemberGetCouponBean bean = GsonUtil.json2Bean(responseInfo.result, MemberGetCouponBean.class);
                    if (bean.getStatus() == 0) {
                        listener.onSuccess(bean, responseInfo.result);
                    } else {
                        listener.onFailed(bean.getStatus(), bean.getError());
                    }
                } catch (Exception ex) {
                    listener.onFailed(-1, "网络错误，请检查网络后重试");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.onFailed(-1, "网络错误，请检查网络后重试");
            }

        });
    }
}
