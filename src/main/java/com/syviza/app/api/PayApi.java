/*
 * Wraps the payment requests. Creating and reading a settlement go through PayPackageApi, while
 * member packages and lesson unit prices go through BaseApi.baseAPi with checkStatus in between.
 * Callers get every result through ApiListener callbacks, and for the BaseApi calls they see
 * onSuccess only when the server status is 0.
 */
package com.syviza.app.api;

import android.content.Context;

import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.SignInBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;

/**
 * 支付：结算单、缴费详情，会员充值的套餐和课时单价。
 * user_session 由所用的请求自己从登录信息里读取。
 */
public class PayApi {

    /**
     * 生成结算单（同 PayPackageApi.add），onSuccess 传 ResultModel，其 pay_id 为新结算单号。
     */
    public static void pay_add(Context context, String user_session, String order_id, final ApiListener apiListener) {
        // The two nulls are passed to PayPackageApi.add as given. The wrapper below reshapes the
        // success result before the caller sees it.
        PayPackageApi.add(context, order_id, null, null, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                ResultModel resultModel = GsonUtil.json2Bean(result, ResultModel.class);
                // The callback's obj is cast to SignInBean, and its data.pay_id is copied onto a
                // ResultModel parsed from the same raw JSON, so the caller reads pay_id from that
                // ResultModel.
                resultModel.pay_id = ((SignInBean) obj).data.pay_id;
                apiListener.onSuccess(resultModel, result);
            }

            @Override
            public void onFailed(int errCode, String message) {
                apiListener.onFailed(errCode, message);
            }
        });
    }

    /**
     * 第一步获取结算单详情（同 PayPackageApi.detail），data.order_no 为订单交易号
     */
    public static void pay_detail(Context context, String user_session, String pay_id, ApiListener apiListener) {
        PayPackageApi.detail(context, pay_id, apiListener);
    }

    /**
     * 可以充值的会员套餐
     *
     * @param sp_cat_id 套餐分类，SVIP 为"8"
     */
    public static void sp_lists(String sp_cat_id, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "sp", "lists", true, checkStatus(apiListener), "sp_cat_id", sp_cat_id);
    }

    /**
     * 课时统计：该年级、等级的课时单价 price 和会员单价 vip_price
     */
    public static void lesson_unit_price(String cat_id, String level_id, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "lesson_unit", "price", true, checkStatus(apiListener),
                "cat_id", cat_id, "level_id", level_id);
    }

    /**
     * status 为0时才走 onSuccess，否则 onFailed 传服务器的 status 和 error。
     */
    private static ApiListener checkStatus(final ApiListener apiListener) {
        return new ApiListener() {
            @Override
            public void onSuccess(Object status, String result) {
                // Example: status 0 reaches onSuccess untouched. Status 3 becomes onFailed(3,
                // error), with error read from the raw result parsed as a ResultModel. Request
                // failures pass through unchanged.
                if ((Integer) status == 0) {
                    apiListener.onSuccess(status, result);
                } else {
                    apiListener.onFailed((Integer) status, GsonUtil.json2Bean(result, ResultModel.class).error);
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                apiListener.onFailed(errCode, message);
            }
        };
    }
}
