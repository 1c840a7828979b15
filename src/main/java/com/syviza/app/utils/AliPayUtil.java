/*
 * Builds a key=value order string from the arguments, passes it to PaySdk on the ALIPAY channel,
 * and shows the result.
 */
package com.syviza.app.utils;

import android.app.Activity;

import com.payment.sdk.PaySdk;

/**
 * 支付宝支付: hands the order to the payment app and reports the outcome.
 */
public class AliPayUtil {
    public static void alipay(Activity activity, String subject, String body, String price, String tradeNo, String payId) {
        String order = "subject=" + subject + "&body=" + body + "&total_amount=" + price
                + "&out_trade_no=" + tradeNo + "&pay_id=" + payId;
        // The SDK result is displayed through WeChatPayUtil.showResult, which this pay path
        // shares.
        WeChatPayUtil.showResult(activity, PaySdk.pay(PaySdk.ALIPAY, order));
    }
}
