/*
 * Static wrappers for the coin endpoints, each sending one request through BaseApi with a module
 * name, an action and name/value parameter pairs. Nearly all of them wrap the caller's listener
 * with checkStatus. checkStatus reads the status that BaseApi passes as the first onSuccess
 * argument and turns the reply into either a parsed object or a failure carrying the server's
 * error text. Callers therefore get onSuccess only for status 0, and must cast the object to the
 * type named in that wrapper.
 */
package com.syviza.app.api;

import com.syviza.app.bean.CoinGoodsBean;
import com.syviza.app.bean.CoinNoticeBean;
import com.syviza.app.bean.PointLotteryBean;
import com.syviza.app.bean.RemainPoints;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学币：签到、公告、学币明细、抽奖、学币商城的商品和兑换订单。
 * 请求都经 BaseApi 发送，main 为 true 时带 user_session。除 coin_goods_goods_check（结果原样转给调用者，由它看 code）外，
 * status 为0时才走 onSuccess，否则 onFailed 传服务器的 status 和 error。
 */
public class CoinsApi {

    /**
     * 是否显示签到弹框：data 为1时显示。onSuccess 传 JSONObject。
     */
    public static void jifen_show_box(final ApiListener apiListener) {
        // No bean class is given, so the caller receives the JSONObject and reads data itself.
        BaseApi.baseAPi("2", "jifen", "show_box", true, checkStatus(null, apiListener));
    }

    /**
     * 今日签到状态
     */
    public static void coin_sign_in_lists(final ApiListener apiListener) {
        BaseApi.baseAPi("2", "coin_sign_in", "lists", true, checkStatus(null, apiListener));
    }

    /**
     * 今日签到，领签到学币
     */
    public static void coin_sign_in_add(final ApiListener apiListener) {
        BaseApi.baseAPi("2", "coin_sign_in", "add", true, checkStatus(null, apiListener));
    }

    /**
     * 学币商城的商品，onSuccess 传 CoinGoodsBean
     *
     * @param limit 已加载的条数
     * @param count 每页条数
     */
    public static void coin_goods_lists(String limit, String count, final ApiListener apiListener) {
        // Sent with main false, so the goods list is requested without user_session.
        BaseApi.baseAPi("2", "coin_goods", "lists", false, checkStatus(CoinGoodsBean.class, apiListener),
                "limit", limit, "count", count);
    }

    /**
     * 学币公告，onSuccess 传 CoinNoticeBean
     */
    public static void coin_notice_lists(final ApiListener apiListener) {
        // Also sent with main false; the reply is parsed into CoinNoticeBean before onSuccess.
        BaseApi.baseAPi("2", "coin_notice", "lists", false, checkStatus(CoinNoticeBean.class, apiListener));
    }

    /**
     * 学币明细
     *
     * @param jf_type 为空时不传
     * @param limit   已加载的条数
     * @param count   每页条数
     */
    public static void jifen_lists(String jf_type, String limit, String count, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "jifen", "lists", true, checkStatus(null, apiListener),
                "jf_type", jf_type, "limit", limit, "count", count);
    }

    /**
     * 抽奖结果（中奖播报）
     *
     * @param format 为"1"时每条结果是一句话，为空时是 user_account 和 prize
     */
    public static void jifen_result(String format, String type, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "jifen", "result", true, checkStatus(null, apiListener),
                "format", format, "type", type);
    }

    /**
     * 几种学币来源的合计，jf_types 以"|"分隔
     */
    public static void jifen_sum_by_jf_type(String jf_types, boolean main, final ApiListener apiListener) {
        // Here main is left to the caller, unlike the fixed values in most wrappers.
        BaseApi.baseAPi("2", "jifen", "sum_by_jf_type", main, checkStatus(null, apiListener), "jf_types", jf_types);
    }

    /**
     * 剩余学币，onSuccess 传 RemainPoints
     */
    public static void coins_remain(final ApiListener apiListener) {
        BaseApi.baseAPi("2", "coins", "remain", true, checkStatus(RemainPoints.class, apiListener));
    }

    /**
     * 抽奖一次，onSuccess 传 PointLotteryBean
     */
    public static void points_rand(final ApiListener apiListener) {
        BaseApi.baseAPi("2", "points", "rand", true, checkStatus(PointLotteryBean.class, apiListener));
    }

    /**
     * 学币商城的登录地址，登录后跳到 redirect。onSuccess 传 JSONObject。
     */
    public static void lidada_login_url(String redirect, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "lidada", "login_url", true, checkStatus(null, apiListener), "redirect", redirect);
    }

    /**
     * Passes a JSONObject to onSuccess, since no bean class is given.
     */
    public static void goods_detail(String goods_id, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "goods", "detail", true, checkStatus(null, apiListener), "goods_id", goods_id);
    }

    /**
     * 能否兑换：不能时 onFailed 传原因的 status（80008 未开始、80009 已结束、80012 已兑换、23001 学币不足、80019 库存不足）。
     */
    public static void goods_check(String goods_id, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "goods", "check", true, checkStatus(null, apiListener), "goods_id", goods_id);
    }

    public static void coin_goods_detail(String goods_id, boolean main, final ApiListener apiListener) {
        // Same shape as goods_detail but on coin_goods, with main chosen by the caller.
        BaseApi.baseAPi("2", "coin_goods", "detail", main, checkStatus(null, apiListener), "goods_id", goods_id);
    }

    /**
     * 能否兑换，结果在返回的 code 里
     */
    public static void coin_goods_goods_check(String goods_id, boolean main, final ApiListener apiListener) {
        // The caller's listener goes straight to BaseApi, so onSuccess gets BaseApi's raw first
        // argument and the result string for any status. Failures arrive only from BaseApi itself.
        BaseApi.baseAPi("2", "coin_goods", "goods_check", main, apiListener, "goods_id", goods_id);
    }

    /**
     * 兑换商品下单，实物商品返回 data.order_id
     *
     * @param goods "商品id,数量"
     */
    public static void coin_goods_order_add(String goods, String order_user, String order_mobile,
                                            String order_address, String order_message, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "coin_goods_order", "add", true, checkStatus(null, apiListener),
                "goods", goods, "order_user", order_user, "order_mobile", order_mobile,
                "order_address", order_address, "order_message", order_message);
    }

    /**
     * 兑换课时商品下单
     *
     * @param goods      "商品id,数量"
     * @param goods_unit "商品id,课单元uid"
     */
    public static void coin_goods_order_add(String goods, String goods_unit, String order_user, String order_mobile,
                                            String order_address, String order_message, boolean main,
                                            final ApiListener apiListener) {
        // Same endpoint as the other coin_goods_order_add; it adds goods_unit and lets the caller
        // choose main.
        BaseApi.baseAPi("2", "coin_goods_order", "add", main, checkStatus(null, apiListener),
                "goods", goods, "goods_unit", goods_unit, "order_user", order_user, "order_mobile", order_mobile,
                "order_address", order_address, "order_message", order_message);
    }

    /**
     * 实物商品订单的收货信息
     */
    public static void coin_goods_order_edit(String order_id, String order_user, String order_mobile,
                                             String order_address, String order_message, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "coin_goods_order", "edit", true, checkStatus(null, apiListener), "order_id", order_id,
                "order_user", order_user, "order_mobile", order_mobile, "order_address", order_address,
                "order_message", order_message);
    }

    /**
     * 兑换记录
     *
     * @param limit        已加载的条数
     * @param count        每页条数
     * @param order_status 为空时不传
     */
    public static void coin_goods_order_lists(String limit, String count, String order_status, final ApiListener apiListener) {
        BaseApi.baseAPi("2", "coin_goods_order", "lists", true, checkStatus(null, apiListener),
                "limit", limit, "count", count, "order_status", order_status);
    }

    /**
     * status 为0时 onSuccess 传 beanClass 解析出的对象（beanClass 为 null 时传 JSONObject），否则 onFailed 传 status 和 error。
     */
    private static ApiListener checkStatus(final Class<?> beanClass, final ApiListener apiListener) {
        // The returned listener wraps the caller's; each request gets its own wrapper with its own
        // beanClass.
        return new ApiListener() {
            @Override
            public void onSuccess(Object status, String result) {
                try {
                    // The text is parsed before the status is checked, so a body that is not JSON
                    // fails with code -2 even when the status is 0, and Gson is never reached.
                    JSONObject json = new JSONObject(result);
                    // The first argument is taken as BaseApi's Integer status; for example, 0 with
                    // beanClass RemainPoints hands a RemainPoints to the caller.
                    if ((Integer) status == 0) {
                        apiListener.onSuccess(beanClass == null ? json : GsonUtil.json2Bean(result, beanClass), result);
                    } else {
                        // A non-zero status is passed through as the error code, for example 23001
                        // with the reply's error text; a missing error field gives an empty
                        // message.
                        apiListener.onFailed((Integer) status, json.optString("error"));
                    }
                } catch (JSONException e) {
                    // Parse failures become code -2 with a fixed retry message, so callers see one
                    // code for bad data.
                    apiListener.onFailed(-2, "数据错误，请稍后重试");
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                // Transport-level failures from BaseApi are forwarded unchanged, with their code
                // and message.
                apiListener.onFailed(errCode, message);
            }
        };
    }
}
