/*
 * Compares and subtracts money amounts held as decimal strings through BigDecimal, so no binary
 * rounding enters.
 */
package com.syviza.app.utils;

import java.math.BigDecimal;

public class CouponUtil {
    /**
     * True when the balance covers the price.
     */
    public static boolean isEnough(String balance, String price) {
        // OrderCommitActivity asks for the balance and the order at once: a balance not yet
        // answered counts as not enough.
        if (balance == null) {
            return false;
        }
        // compareTo ignores scale, so a balance of "100.0" against a price of "100" is enough;
        // equal amounts count as covered.
        return new BigDecimal(balance).compareTo(new BigDecimal(price)) >= 0;
    }

    /**
     * What is left to pay after the balance, e.g. price 300 and balance 120 leave "180".
     */
    public static String getPriceAfterBalance(String balance, String price) {
        // toPlainString keeps the scale and avoids exponent form, e.g. "300.00" minus "120" gives
        // "180.00". A balance above the price gives a negative string.
        return new BigDecimal(price).subtract(new BigDecimal(balance)).toPlainString();
    }
}
