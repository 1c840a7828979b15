// Stand-in for the Alipay and WeChat Pay SDKs the app shipped with (not in this tree): it takes
// the order the app hands over and answers unpaid.
package com.payment.sdk;

public class PaySdk {
    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wechat";

    /**
     * Hands an order to the payment app; true when it reports the order paid.
     */
    public static synchronized boolean pay(String channel, String order) {
        return false;
    }
}
