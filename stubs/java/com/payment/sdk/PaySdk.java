// Stand-in for the Alipay and WeChat Pay SDKs the app shipped with (not in this tree): it takes
// the order the app hands over and answers unpaid. Only a test's own call to setPaid makes it
// answer paid. It keeps the last order where a test can read it back.
package com.payment.sdk;

public class PaySdk {
    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wechat";

    private static boolean paid;
    private static String lastChannel;
    private static String lastOrder;

    /**
     * Hands an order to the payment app; true when it reports the order paid.
     */
    public static synchronized boolean pay(String channel, String order) {
        lastChannel = channel;
        lastOrder = order;
        return paid;
    }

    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static synchronized String getLastChannel() {
        return lastChannel;
    }

    public static synchronized String getLastOrder() {
        return lastOrder;
    }
}
