/*
 * Builds an order string from the given fields and passes it to PaySdk.pay on the WECHAT channel.
 * The boolean it returns picks the next screen in showResult.
 */
package com.syviza.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.payment.sdk.PaySdk;

/**
 * 微信支付: hands the order to the payment app and reports the outcome.
 */
public class WeChatPayUtil {
    public static void weixinPay(Activity activity, String subject, String body, String price, String tradeNo, String payId) {
        // Values are joined without encoding, so none may contain "&" or "=". subject is sent as
        // body and body as attach.
        String order = "body=" + subject + "&attach=" + body + "&total_fee=" + price
                + "&out_trade_no=" + tradeNo + "&pay_id=" + payId;
        showResult(activity, PaySdk.pay(PaySdk.WECHAT, order));
    }

    /**
     * A paid order opens the success page; otherwise the user stays on the order.
     */
    static void showResult(Activity activity, boolean paid) {
        if (paid) {
            // The success page is started by a class-name string, so renaming that activity is not
            // caught at compile time.
            activity.startActivity(new Intent().setClassName(activity, "com.syviza.app.activity.PaySuccessActivity"));
        } else {
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
