/*
 * Wraps the coupon endpoints of the server's v2.php API as static calls. Each call builds one
 * request and reports back asynchronously through an ApiListener. Every call collects its values
 * twice: once as a Param list passed to CommonUtil.getEncode, and once as the query parameters of
 * the request itself, to which the resulting "encode" value is appended along with a channel-id
 * header. Four calls send with xUtils HttpUtils, and rule sends with Retrofit through the nested
 * CouponRulesService. A reply with status 0 goes to onSuccess, any other status goes to onFailed
 * with the server's error text, and a network failure goes to onFailed with -1.
 */
package com.syviza.app.api;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.ReturnCoupon;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * 优惠券相关
 */
public class CouponAPI {


    /**
     * 获取优惠券
     *
     * @param usersession 用户登录
     * @param limit       位移量
     * @param count       每次条数
     * @param couponType  优惠券类型 可留空
     * @param couponStatus 优惠券状态
     */

    public static void coupon_list(String usersession, String limit, String count, String couponType, final String couponStatus,final ApiListener api_listener) {

        // Milliseconds are divided by 1000 to get whole seconds, so 1,700,000,123,456 ms becomes
        // "1700000123". The one string is used both in the list given to getEncode and in the
        // query, so both carry the same value.
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        // This Param list feeds CommonUtil.getEncode. It holds the same keys and values as the
        // query built below, except for the channel-id header and encode itself, so encode is
        // computed from the values the request carries.
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "coupon"));
        paramList.add(new Param("method", "lists"));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_session", usersession));
        paramList.add(new Param("limit", limit));
        paramList.add(new Param("count", count));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        // coupon_type is optional: a null or empty value skips it. The same test guards the query
        // parameter below, so both sides stay in step; for example, couponType "" sends it in
        // neither.
        if (couponType != null && couponType.length() != 0) {

            paramList.add(new Param("coupon_type", couponType));
        }
        paramList.add(new Param("coupon_status", couponStatus));
        // This builds the actual GET query. channel-id goes only into a header and is not part of
        // the getEncode input.
        final RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "coupon");
        params.addQueryStringParameter("method", "lists");
        params.addQueryStringParameter("user_session", usersession); // 当前登录用户的会话
        params.addQueryStringParameter("limit", limit);/// 页序号
        params.addQueryStringParameter("count", count);// 每页个数
        if (couponType != null && couponType.length() != 0)
            params.addQueryStringParameter("coupon_type", couponType);
        params.addQueryStringParameter("user_type", "2");// 用户类型
        params.addQueryStringParameter("ver", "2");// 版本号
        params.addQueryStringParameter("coupon_status", couponStatus);// 优惠券状态
        // encode is computed only after the list is complete and is appended last, so it is
        // derived from every listed parameter but not from itself.
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        HttpUtils http = new HttpUtils();
        // A fresh HttpUtils is created per call. send returns at once, and the outcome arrives
        // later in the RequestCallBack.
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogUtils.e("coupon_status" + responseInfo.result);
                        try {

                            // Any exception while parsing, including the NullPointerException
                            // raised if the bean comes back null and its status is read, lands in
                            // the catch below and is reported as -1.
                            CouponBean couponbean = GsonUtil.json2Bean(responseInfo.result, CouponBean.class);
                            // Status 0 means success, and the listener gets the bean plus the raw
                            // JSON string. Any other status is passed through with the server's
                            // error text; for example, status 3 becomes onFailed(3, error).
                            if (couponbean.status==0){
                                api_listener.onSuccess(couponbean, responseInfo.result);

                            }else {
                                api_listener.onFailed(couponbean.status, couponbean.error);
                            }

                        } catch (Exception e) {
                            api_listener.onFailed(-1, "服务器返回数据错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure drops the library's message and reports a fixed
                        // network-error text with -1.
                        api_listener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    /**
     * 获取推荐获得的优惠券
     *
     * @param usersession 用户登录
     * @param limit       位移量
     * @param count       每次条数
     */

    public static void return_coupon_list(String usersession, String limit, String count, final ApiListener api_listener) {

        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        // This follows the same scheme as coupon_list, but with method recommend_lists and no type
        // or status filter. The list and the query hold identical values.
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "coupon"));
        paramList.add(new Param("method", "recommend_lists"));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_session", usersession));
        paramList.add(new Param("limit", limit));
        paramList.add(new Param("count", count));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        final RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "coupon");
        params.addQueryStringParameter("method", "recommend_lists");
        params.addQueryStringParameter("user_session", usersession); // 当前登录用户的会话
        params.addQueryStringParameter("limit", limit);/// 页序号
        params.addQueryStringParameter("count", count);// 每页个数
        params.addQueryStringParameter("user_type", "2");// 用户类型
        params.addQueryStringParameter("ver", "2");// 版本号
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogUtils.d(responseInfo.result);
                        // The raw reply is stored under rewardDetailListData before parsing. It is
                        // therefore saved even when the status is non-zero or the JSON cannot be
                        // parsed.
                        SharedPreferencesUtil1.saveStringData("rewardDetailListData", responseInfo.result);
                        try {

                            ReturnCoupon returnCoupon = GsonUtil.json2Bean(responseInfo.result, ReturnCoupon.class);
                            if (returnCoupon.status == 0) {
                                // Here the second listener argument is the bean's error field, not
                                // the raw JSON string that coupon_list passes.
                                api_listener.onSuccess(returnCoupon, returnCoupon.error);

                            } else {
                                api_listener.onFailed(returnCoupon.status, returnCoupon.error);
                            }

                        } catch (Exception e) {
                            api_listener.onFailed(-1, "服务器返回数据错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        api_listener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    /**
     * 订单详情的优惠券列表
     *
     * @param orderid     订单id
     * @param limit       位移量
     * @param count       每次条数
     */

    public static void lists_order(String orderid, String limit, String count, final ApiListener api_listener) {

        // The session is read from SharedPreferences rather than taken as a parameter. If none is
        // stored, the empty default is sent and also fed to getEncode.
        String usersession = SharedPreferencesUtil1.getStringData("user_session", "");
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "coupon"));
        paramList.add(new Param("method", "lists_order"));

        // order_id appears in both the list and the query. It is the only input that sets this
        // call apart from a plain coupon listing.
        paramList.add(new Param("order_id", orderid));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_session", usersession));
        paramList.add(new Param("limit", limit));
        paramList.add(new Param("count", count));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        final RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "coupon");
        params.addQueryStringParameter("method", "lists_order");
        params.addQueryStringParameter("user_session", usersession); // 当前登录用户的会话
        params.addQueryStringParameter("order_id", orderid);
        params.addQueryStringParameter("limit", limit);/// 页序号
        params.addQueryStringParameter("count", count);// 每页个数
        params.addQueryStringParameter("user_type", "2");// 用户类型
        params.addQueryStringParameter("ver", "2");// 版本号
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogUtils.i("coupon_result"+responseInfo.result);
                        try {

                            CouponBean couponBean = GsonUtil.json2Bean(responseInfo.result, CouponBean.class);
                            if (couponBean.status == 0) {
                                // As in return_coupon_list, onSuccess receives the error field
                                // instead of the raw response text.
                                api_listener.onSuccess(couponBean, couponBean.error);

                            } else {
                                api_listener.onFailed(couponBean.status, couponBean.error);
                            }

                        } catch (Exception e) {
                            api_listener.onFailed(-1, "服务器返回数据错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        api_listener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });

    }

    /**
     *  赠送优惠券
     */
    public static void coupon_give(String usersession,String couponid, String user_account, final ApiListener api_listener) {
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + timestamp);
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "coupon"));
        paramList.add(new Param("method", "give"));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_session", usersession));
        // user_account and coupon_id are the only call-specific inputs. No paging values are sent.
        paramList.add(new Param("user_account", user_account));
        paramList.add(new Param("coupon_id", couponid));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("ver", "2"));
        final RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("act", "coupon");
        params.addQueryStringParameter("method", "give");
        params.addQueryStringParameter("user_session", usersession); // 当前登录用户的会话
        params.addQueryStringParameter("user_account", user_account);
        params.addQueryStringParameter("coupon_id", couponid);
        params.addQueryStringParameter("user_type", "2");// 用户类型
        params.addQueryStringParameter("ver", "2");// 版本号
        String encode = CommonUtil.getEncode(paramList);
        params.addQueryStringParameter("encode", encode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://mapi.learning.example/v2.php?",
                params, new RequestCallBack<String>() {
                    @Override

                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogUtils.d(responseInfo.result);
                        try {
                            // The reply is parsed with org.json instead of a bean. getInt and
                            // getString throw a JSONException when status or error is missing, and
                            // the catch turns that into -1.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            String error = jsonObject.getString("error");
                            LogUtils.d("status:" + status + ",error:" + error);
                            if (status == 0) {
                                // The listener gets the JSONObject itself together with the raw
                                // string.
                                api_listener.onSuccess(jsonObject, responseInfo.result);

                            } else {
                                api_listener.onFailed(status, error);
                            }

                        } catch (Exception e) {
                            api_listener.onFailed(-1, "服务器返回数据错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        api_listener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });


    }

    /**
     * 优惠券使用规则
     */
    public static void rule(final ApiListener api_listener){
        // No session or user_type is sent. The list holds only act, method, timestamp and ver,
        // matching the map below minus encode.
        final String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> paramList = new ArrayList<>();
             paramList.add(new Param("act", "coupon"));
             paramList.add(new Param("method", "rule"));
             paramList.add(new Param("timestamp", timestamp));
             paramList.add(new Param("ver", "2"));
        String encode = CommonUtil.getEncode(paramList);

        // The Retrofit query map mirrors the Param list, and encode is added to it as an ordinary
        // entry.
        Map<String, String> param = new ArrayMap<>();


        param.put("act", "coupon");
        param.put("method", "rule");
        param.put("ver", "2");
        param.put("timestamp", timestamp);
        param.put("encode", encode);

        // The Retrofit instance is built without a converter factory, so the service can return
        // only ResponseBody and the JSON is parsed by hand with Gson. The base URL ends in "/",
        // and "v2.php" from the interface resolves against it to the same endpoint the xUtils
        // calls use.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mapi.learning.example/").build();
        CouponRulesService couponRulesService = retrofit.create(CouponRulesService.class);

        //channel-id=android
        Call<ResponseBody> call = couponRulesService.ruls("android", param);

        // enqueue runs the call asynchronously and reports back through exactly one of the two
        // methods below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // response.body() is null for non-2xx responses, so that case is reported to
                    // the listener as -1 before reading.
                    ResponseBody body = response.body();
                    if (body == null) {
                        api_listener.onFailed(-1, "网络请求异常");
                        return;
                    }
                    // string() reads the whole body into memory, and the body can be consumed only
                    // once.
                    String s = body.string();
                    ResultModel result = new Gson().fromJson(s, ResultModel.class);

                    // This uses the same status rule as the xUtils calls: 0 hands the ResultModel
                    // and the raw text to onSuccess, and anything else forwards the server's
                    // status and error.
                    if(result.status==0){
                        api_listener.onSuccess(result, s);
                    }else{
                        api_listener.onFailed(result.status, result.error);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This covers transport failures such as a lost connection. The reported text
                // differs from the network message used by the xUtils calls.
                api_listener.onFailed(-1, "网络请求异常");
            }
        });
    }

    /**
     * The Retrofit service for rule takes the channel-id value as a header argument and turns
     * every map entry into a query parameter on GET v2.php.
     */
    interface CouponRulesService {
        @GET("v2.php")
        Call<ResponseBody> ruls(@Header("channel-id") String channel_id, @QueryMap Map<String, String> params);
    }
}
