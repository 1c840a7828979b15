/*
 * Wraps the order endpoints of one HTTP backend as static calls that report back through an
 * ApiListener. Each request method takes the current time in whole seconds, fills a list of Param
 * pairs and a matching set of query values, and adds an encode value computed from that list. It
 * then sends the request asynchronously, either with xUtils HttpUtils or with a Retrofit client
 * built for that call. The response text is parsed with GsonUtil into a method-specific bean:
 * success goes to onSuccess with the bean and the raw text, and a rejected status, a parse error
 * or a transport error goes to onFailed. No fields are kept, so calls do not share state.
 */
package com.syviza.app.api;

import android.util.ArrayMap;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.OctBean;
import com.syviza.app.bean.OctLeftBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.bean.OrderNewBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.RefundAlertBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TrainingCampDetailListBean;
import com.syviza.app.bean.TrainingCampOrderBean;
import com.syviza.app.bean.TrainingCampOrderDetailBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.myInterface.RetrofitInterface;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Callers tell failures apart by code: -1 means a transport or parse failure. -2 means a rejected
 * server status in order_lists, the three sp_ calls, order_oct_list and oct_total. The other calls
 * pass the server's own status number instead, so there a server status of -1 or -2 would look the
 * same to the listener as the codes used for local failures.
 */
public class OrderApi {
    /**
     * Joins the codes with "|" in array order, so {1, 2, 5} becomes "1|2|5". A one-element array
     * gives "1" with no separator, an empty array gives "", and a null array throws
     * NullPointerException before anything is sent.
     */
    private static String getOrderStatusString(int[] orderStatusArray){
        String orderStatusString = "";
        for (int i = 0; i < orderStatusArray.length; i++) {
            orderStatusString += orderStatusArray[i];
            // The separator goes only between items, never after the last one; for {1, 2} it is
            // added after index 0 only, because 1 is not less than length - 1.
            if (i < orderStatusArray.length - 1) {
                orderStatusString += "|";
            }
        }
        // Logged at error level on every call, so each order_lists request writes this line twice.
        Log.e("orderStatusString",orderStatusString);
        return orderStatusString;
    }
    /**
     * Fetches a page of orders filtered by the given statuses; limit and count are passed through
     * as text without checks. The joined status string is built twice, once for encodeParam and
     * once for the query, and the two results are identical.
     */
    public static void order_lists(String user_session, int[] order_status, String limit,
                                   String count, final ApiListener apiListener){
        // Whole seconds since the epoch: 1234567 ms becomes "1234". The same string goes into both
        // encodeParam and the query, so the two always carry the identical value.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        // encodeParam mirrors the query values below, and getEncode receives only this list. A
        // parameter added to or removed from the query has to be changed here too, or the two sets
        // drift apart.
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act", "order_unit"));
        encodeParam.add(new Param("method", "lists"));
        encodeParam.add(new Param("order_status", getOrderStatusString(order_status)));
        encodeParam.add(new Param("timestamp", timestamp));
        encodeParam.add(new Param("user_session", user_session));
        // user_type is fixed at "2" for this call rather than taken from the caller.
        encodeParam.add(new Param("user_type", "2"));
        encodeParam.add(new Param("ver", "2"));
        encodeParam.add(new Param("limit", limit));
        encodeParam.add(new Param("count", count));
        RequestParams requestParams = new RequestParams();
        // Every xUtils request in this class sets this header, with the same "android" value.
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",timestamp);
        requestParams.addQueryStringParameter("act","order_unit");
        requestParams.addQueryStringParameter("method","lists");
        requestParams.addQueryStringParameter("order_status",getOrderStatusString(order_status));
        requestParams.addQueryStringParameter("user_session",user_session);
        requestParams.addQueryStringParameter("user_type","2");
        requestParams.addQueryStringParameter("ver","2");
        requestParams.addQueryStringParameter("limit",limit);
        requestParams.addQueryStringParameter("count",count);
        // encode is added last, once the list it is computed from is complete, and it is not
        // itself an entry of that list.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        // Sent as GET to v2.php, with the parameters above added to the query string.
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("order_lists=====",responseInfo.result);
                try{
                    OrderBean bean = GsonUtil.json2Bean(responseInfo.result,OrderBean.class);
                    // Status is compared as the text "0". Any other value, including a missing
                    // one, since "0".equals(null) is false, reports -2 with the server's error
                    // text.
                    if("0".equals(bean.status)) {
                        apiListener.onSuccess(bean,responseInfo.result);
                    } else {
                        apiListener.onFailed(-2,bean.error);
                    }
                } catch (Exception e) {
                    // A parse failure, or a null bean dereferenced at bean.status, ends here and
                    // reports -1 with the data-error message.
                    apiListener.onFailed(-1,"数据异常，请检查网络后重试");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // The HttpException and its message s are not passed on; the listener only gets -1
                // and a fixed network-error message.
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Lists orders for one sp_cat_id through Retrofit instead of xUtils. The same values go into
     * encodeParam and into an ArrayMap of query values, and the reply is parsed as
     * TrainingCampOrderBean with its status compared as a number.
     */
    public static void sp_order_lists_recved(String user_session,String sp_cat_id,String limit,String count, final ApiListener apiListener){
        String ts = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act", "sp_order"));
        encodeParam.add(new Param("method", "lists_recving"));
        encodeParam.add(new Param("sp_cat_id", sp_cat_id));
        encodeParam.add(new Param("timestamp", ts));
        encodeParam.add(new Param("user_session", user_session));
        encodeParam.add(new Param("user_type", "2"));
        encodeParam.add(new Param("ver", "2"));
        encodeParam.add(new Param("limit", limit));
        encodeParam.add(new Param("count", count));

        // ArrayMap keeps one entry per key, so putting a key a second time would replace its value
        // rather than send it twice.
        Map<String,String> params = new ArrayMap();
        params.put("act","sp_order");
        params.put("method","lists_recving");
        params.put("sp_cat_id",sp_cat_id);
        params.put("timestamp",ts);
        params.put("user_session",user_session);
        params.put("user_type","2");
        params.put("ver","2");
        params.put("limit",limit);
        params.put("count",count);
        params.put("encode", CommonUtil.getEncode(encodeParam));
        // A new Retrofit instance and interface proxy are built on every call. No converter
        // factory is added, so the call yields a raw ResponseBody that is read and parsed by hand
        // below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mapi.shop.example/").build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        // The literal "android" passed first is the same value the xUtils calls set as the
        // channel-id header.
        Call<ResponseBody> call = retrofitInterface.retrofit_method_v2("android",params);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx reply Retrofit leaves body() null, so such a reply throws here
                    // and is reported as -1 with the data-error message rather than the
                    // network-error one. string() consumes the body, so it can only be read once.
                    String content = response.body().string();
                    TrainingCampOrderBean bean = GsonUtil.json2Bean(content, TrainingCampOrderBean.class);
                    // Only numeric status 0 is success; any other number goes to onFailed as -2
                    // with the server's error text.
                    if(bean.status == 0){
                        apiListener.onSuccess(bean,content);
                    }else{
                        apiListener.onFailed(-2,bean.error);
                    }
                } catch (Exception e) {
                    // The stack trace is printed before the listener hears of the failure, so the
                    // cause stays in the log even though the listener gets only a fixed message.
                    e.printStackTrace();
                    apiListener.onFailed(-1,"数据异常，请检查网络后重试");
                }
            }

            // A network failure is reported to the listener as -1.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Fetches one order by sp_order_id through Retrofit with no paging values and parses it as
     * TrainingCampOrderDetailBean. A missing body, unreadable text or a null bean all end in the
     * catch with code -1.
     */
    public static void sp_order_detail(String user_session,String sp_order_id, final ApiListener apiListener){
        String ts = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act", "sp_order"));
        encodeParam.add(new Param("method", "detail"));
        encodeParam.add(new Param("sp_order_id", sp_order_id));
        encodeParam.add(new Param("timestamp", ts));
        encodeParam.add(new Param("user_session", user_session));
        encodeParam.add(new Param("user_type", "2"));
        encodeParam.add(new Param("ver", "2"));
        Map<String,String> params = new ArrayMap();
        params.put("act","sp_order");
        params.put("method","detail");
        params.put("sp_order_id",sp_order_id);
        params.put("timestamp",ts);
        params.put("user_session",user_session);
        params.put("user_type","2");
        params.put("ver","2");
        params.put("encode", CommonUtil.getEncode(encodeParam));
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mapi.shop.example/").build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = retrofitInterface.retrofit_method_v2("android",params);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String content = response.body().string();
                    TrainingCampOrderDetailBean bean = GsonUtil.json2Bean(content,TrainingCampOrderDetailBean.class);
                    // Status 0 is success; any other status reports -2 together with the server's
                    // error text.
                    if(bean.status == 0){
                        apiListener.onSuccess(bean,content);
                    }else{
                        apiListener.onFailed(-2,bean.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apiListener.onFailed(-1,"数据异常，请检查网络后重试");
                }
            }
            // A failure here is logged and reported to the listener as -1.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("spOrderDetail onFailure",t.toString());
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Lists course details for sp_id with paging values. Unlike the other calls here, it sends
     * neither user_session nor user_type.
     */
    public static void sp_course_detail_lists(String limit,String count,String sp_id,final ApiListener apiListener){
        String ts = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act", "sp_course_detail"));
        encodeParam.add(new Param("method", "lists"));
        encodeParam.add(new Param("sp_id", sp_id));
        encodeParam.add(new Param("timestamp", ts));
        encodeParam.add(new Param("limit", limit));
        encodeParam.add(new Param("count", count));
        encodeParam.add(new Param("ver", "2"));
        Map<String,String> params = new ArrayMap();
        params.put("act","sp_course_detail");
        params.put("method","lists");
        params.put("sp_id",sp_id);
        params.put("timestamp",ts);
        params.put("limit",limit);
        params.put("count",count);
        params.put("ver","2");
        params.put("encode", CommonUtil.getEncode(encodeParam));
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mapi.shop.example/").build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        Call<ResponseBody> call = retrofitInterface.retrofit_method_v2("android",params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String content = response.body().string();
                    // Parsed as TrainingCampDetailListBean. As in the other Retrofit calls, a null
                    // body or unparseable text ends in the catch with code -1.
                    TrainingCampDetailListBean bean = GsonUtil.json2Bean(content, TrainingCampDetailListBean.class);
                    if(bean.status == 0){
                        apiListener.onSuccess(bean,content);
                    }else{
                        apiListener.onFailed(-2,bean.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    apiListener.onFailed(-1,"数据异常，请检查网络后重试");
                }
            }

            // A failure here is logged and reported to the listener as -1.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("sp_course_detail list",t.toString());
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    //新建订单接口
    public static void order_add(String method, String course_order_id_name,
                                 String user_session,String course_order_id,
                                 String extra_a,String extra_b,
                                 String order_fee,String price,String tt_num,
                                 final ApiListener apiListener){
        // The caller chooses the key of the id parameter through course_order_id_name. That key is
        // used both in encodeParam and in the query, so the two stay aligned. method picks the
        // action under act "order", and order_fee, price and tt_num are passed on as given, with
        // no checks here.
        String ts = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act", "order"));
        encodeParam.add(new Param("method", method));
        encodeParam.add(new Param("user_type","2"));
        encodeParam.add(new Param("timestamp", ts));
        encodeParam.add(new Param("user_session",user_session));
        // The key is dynamic, so a null or empty course_order_id_name ends up as the parameter
        // name in both places.
        encodeParam.add(new Param(course_order_id_name,course_order_id));//课程Id
        encodeParam.add(new Param("order_fee", order_fee));
        encodeParam.add(new Param("price", price));
        encodeParam.add(new Param("tt_num", tt_num));
        encodeParam.add(new Param("ver", "2"));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order");
        requestParams.addQueryStringParameter("user_type","2");
        requestParams.addQueryStringParameter("method",method);
        requestParams.addQueryStringParameter("user_session",user_session);
        requestParams.addQueryStringParameter(course_order_id_name,course_order_id);
        requestParams.addQueryStringParameter("order_fee", order_fee);
        requestParams.addQueryStringParameter("price", price);
        requestParams.addQueryStringParameter("tt_num", tt_num);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        // Sent as POST, but every value is added as a query-string parameter rather than a form
        // field.
        utils.send(HttpRequest.HttpMethod.POST, "https://mapi.shop.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("order_add"+responseInfo.result);
                try{
                    ResultModel bean = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    // Unlike order_lists, a non-zero status is passed through as the code, so
                    // callers see the server's own number.
                    if(bean.status == 0){
                        apiListener.onSuccess(bean,responseInfo.result);
                    }else{
                        apiListener.onFailed(bean.status,bean.error);
                    }
                }catch (Exception e){
                    // A parse failure reports -1 with the network-error message here, not the
                    // data-error message used by order_lists.
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * Deletes an order by id. The session is not a parameter: it is read from
     * SharedPreferencesUtil1 under "user_session" with "" as the default, and user_type is fixed
     * at "2".
     */
    public static void order_del(String orderId,final ApiListener apiListener){
        String ts = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act","order"));
        encodeParam.add(new Param("method","del"));
        encodeParam.add(new Param("order_id",orderId));
        encodeParam.add(new Param("timestamp",ts));
        encodeParam.add(new Param("ver","2"));
        // The stored session is read separately here and again for the query; an empty stored
        // value still sends the request, with an empty user_session.
        encodeParam.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session","")));
        encodeParam.add(new Param("user_type", "2"));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order");
        requestParams.addQueryStringParameter("order_id",orderId);
        requestParams.addQueryStringParameter("ver","2");
        requestParams.addQueryStringParameter("method","del");
        // Second read of the stored session, this time for the query-string copy.
        requestParams.addQueryStringParameter("user_session",SharedPreferencesUtil1.getStringData("user_session",""));
        requestParams.addQueryStringParameter("user_type","2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try{
                    ResultModel bean = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    // Status 0 is success; any other status is passed on as the code with the
                    // server's error text.
                    if(bean.status == 0){
                        apiListener.onSuccess(bean,responseInfo.result);
                    }else{
                        apiListener.onFailed(bean.status,bean.error);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }

    /**
     * 订单分类查询
     */
    public static void order_oct_list(String user_session,String user_type,String order_id, final ApiListener apiListener){
        // Unlike most xUtils calls here, this one sends no ver parameter, targets the site root
        // rather than v2.php, and takes user_type from the caller instead of fixing it at "2".
        String ts = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act","order"));
        encodeParam.add(new Param("method","oct_list"));
        encodeParam.add(new Param("order_id",order_id));
        encodeParam.add(new Param("timestamp",ts));
        encodeParam.add(new Param("user_session",user_session));
        encodeParam.add(new Param("user_type", user_type));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order");
        requestParams.addQueryStringParameter("method","oct_list");
        requestParams.addQueryStringParameter("order_id",order_id);
        requestParams.addQueryStringParameter("user_session",user_session);
        requestParams.addQueryStringParameter("user_type",user_type);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        // The site-root URL is shared only with order_detail; the other xUtils calls use v2.php.
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("oct_list"+responseInfo.result);
                // Malformed JSON, or a null bean dereferenced at bean.status, is caught and
                // reported as the -1 data error.
                try{
                    OctBean bean = GsonUtil.json2Bean(responseInfo.result,OctBean.class);
                    // Status is compared as text, as in order_lists, so any value other than "0",
                    // including null, reports -2.
                    if("0".equals(bean.status)){
                        apiListener.onSuccess(bean,responseInfo.result);
                    }else{
                        apiListener.onFailed(-2,bean.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1,"数据异常，请检查网络后重试");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Status 0 is success; any other status goes to onFailed with the server's error. A bean that
     * fails to parse is reported as the -1 data error.
     */
    public static void oct_total(String user_session,String user_type, final ApiListener apiListener){
        // The only inputs are user_session and user_type, both from the caller, so the request
        // carries no order id or paging values.
        String ts = Integer.toString((int) (System.currentTimeMillis() / 1000L));
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act","order"));
        encodeParam.add(new Param("method","oct_total"));
        encodeParam.add(new Param("timestamp",ts));
        encodeParam.add(new Param("user_session",user_session));
        encodeParam.add(new Param("user_type", user_type));
        encodeParam.add(new Param("ver","2"));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order");
        requestParams.addQueryStringParameter("method","oct_total");
        requestParams.addQueryStringParameter("user_session",user_session);
        requestParams.addQueryStringParameter("user_type",user_type);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", requestParams , new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("oct_total"+responseInfo.result);
                // bean is declared outside the try so it can be used after it. Only an exception
                // thrown by json2Bean becomes the -1 data error, and the return keeps the status
                // check from running on an unassigned bean; it is also what lets the compiler
                // accept bean below.
                OctLeftBean bean;
                try{
                    bean = GsonUtil.json2Bean(responseInfo.result,OctLeftBean.class);
                } catch (Exception e) {
                    apiListener.onFailed(-1,"数据异常，请检查网络后重试");
                    return;
                }
                // This branch sits outside the try, so an exception raised here does not reach
                // onFailed.
                if(bean.status == 0){
                    apiListener.onSuccess(bean,responseInfo.result);
                }else{
                    apiListener.onFailed(-2,bean.error);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    public static void order_detail(String user_session,String user_type, String order_id,final ApiListener apiListener){
        // Same whole seconds as the int form used elsewhere, computed from new Date() and kept as
        // a long string.
        String ts = Long.toString(new Date().getTime()/1000);
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act","order"));
        encodeParam.add(new Param("method","order_detail"));
        encodeParam.add(new Param("timestamp",ts));
        encodeParam.add(new Param("user_session",user_session));
        encodeParam.add(new Param("user_type", user_type));
        encodeParam.add(new Param("order_id",order_id));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order");
        requestParams.addQueryStringParameter("method","order_detail");
        requestParams.addQueryStringParameter("user_session",user_session);
        requestParams.addQueryStringParameter("user_type",user_type);
        requestParams.addQueryStringParameter("order_id",order_id);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        // Targets the site root without ver, like order_oct_list.
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("order_detail"+responseInfo.result);
                try{
                    OrderNewBean orderNewBean = GsonUtil.json2Bean(responseInfo.result, OrderNewBean.class);
                    // Both status 0 and status 1 count as success here. Any other status is passed
                    // on as the code, and a parse failure reports -1 with the network-error
                    // message.
                    if(orderNewBean.status == 0 || 1 == orderNewBean.status){
                        apiListener.onSuccess(orderNewBean,responseInfo.result);
                    }else{
                        apiListener.onFailed(orderNewBean.status,orderNewBean.error);
                    }
                } catch (Exception e){
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Same request shape as order_detail, but under act "order_package" with ver "2" at v2.php,
     * and the reply is parsed into OrderDetailBean.
     */
    public static void detail(String user_session,String user_type, String order_id,final ApiListener apiListener){
        String ts = Long.toString(new Date().getTime()/1000);
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act","order_package"));
        encodeParam.add(new Param("method","detail"));
        encodeParam.add(new Param("timestamp",ts));
        encodeParam.add(new Param("user_session",user_session));
        encodeParam.add(new Param("user_type", user_type));
        encodeParam.add(new Param("order_id",order_id));
        encodeParam.add(new Param("ver", "2"));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order_package");
        requestParams.addQueryStringParameter("method","detail");
        requestParams.addQueryStringParameter("user_session",user_session);
        requestParams.addQueryStringParameter("user_type",user_type);
        requestParams.addQueryStringParameter("order_id",order_id);
        requestParams.addQueryStringParameter("ver","2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("order_detail=====v2",responseInfo.result);
                try{
                    OrderDetailBean orderDetailBean = GsonUtil.json2Bean(responseInfo.result, OrderDetailBean.class);
                    // Status 0 and 1 are both success; any other status is passed on as the code.
                    if(orderDetailBean.status == 0 || 1 == orderDetailBean.status){
                        apiListener.onSuccess(orderDetailBean,responseInfo.result);
                    }else{
                        apiListener.onFailed(orderDetailBean.status,orderDetailBean.error);
                    }
                } catch (Exception e){
                    // This call alone reports a parse failure with the format-error message
                    // instead of the network-error or data-error one.
                    apiListener.onFailed(-1,"数据格式异常，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Sends only order_id and ver under act "order_package", with no session or user_type. The
     * reply is parsed into RefundAlertBean.
     */
    public static void alert(String order_id,final ApiListener apiListener){
        String ts = Long.toString(new Date().getTime()/1000);
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act","order_package"));
        encodeParam.add(new Param("method","alert"));
        encodeParam.add(new Param("timestamp",ts));
        encodeParam.add(new Param("order_id",order_id));
        encodeParam.add(new Param("ver","2"));
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order_package");
        requestParams.addQueryStringParameter("method","alert");
        requestParams.addQueryStringParameter("order_id",order_id);
        requestParams.addQueryStringParameter("ver", "2");
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("alert=====v2",responseInfo.result);
                try{
                    RefundAlertBean refundAlertBean = GsonUtil.json2Bean(responseInfo.result, RefundAlertBean.class);
                    // Status 0 or 1 is success; other statuses are passed on as the code, and a
                    // parse failure reports -1 with the network-error message.
                    if(refundAlertBean.status == 0 || 1 == refundAlertBean.status){
                        apiListener.onSuccess(refundAlertBean,responseInfo.result);
                    } else{
                        apiListener.onFailed(refundAlertBean.status,refundAlertBean.error);
                    }
                } catch (Exception e) {
                    apiListener.onFailed(-1,"网络错误，请检查网络后重试");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                apiListener.onFailed(-1,"网络错误，请检查网络后重试");
            }
        });
    }
    /**
     * Deletes one oct record by oct_id for the given session, with user_type fixed at "2".
     */
    public static void oct_del(String user_session,String oct_id,final ApiListener apiListener){
        String ts = Long.toString(new Date().getTime() / 1000);
        List<Param> encodeParam = new ArrayList();
        encodeParam.add(new Param("act", "order"));
        encodeParam.add(new Param("method", "oct_del"));
        encodeParam.add(new Param("timestamp", ts));
        encodeParam.add(new Param("user_session", user_session));
        encodeParam.add(new Param("user_type", "2"));
        encodeParam.add(new Param("ver", "2"));
        encodeParam.add(new Param("oct_id", oct_id));

        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id","android");
        requestParams.addQueryStringParameter("timestamp",ts);
        requestParams.addQueryStringParameter("act","order");
        requestParams.addQueryStringParameter("method","oct_del");
        requestParams.addQueryStringParameter("user_session",user_session);
        requestParams.addQueryStringParameter("user_type","2");
        requestParams.addQueryStringParameter("ver","2");
        requestParams.addQueryStringParameter("oct_id",oct_id);
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(encodeParam));
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, "https://mapi.shop.example/v2.php?", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try{
                    ResultModel bean = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                    // Status 0 is success; a non-zero status is passed on as the code with the
                    // server's error text.
                    if(bean.status == 0){
                        apiListener.onSuccess(bean,responseInfo.result);
                    } else{
                        apiListener.onFailed(bean.status,bean.error);
                    }
                }catch (Exception e){
                    // A parse failure is logged with its stack trace and then reported as -1 with
                    // the network-error message, as in order_del.
                    e.printStackTrace();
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
