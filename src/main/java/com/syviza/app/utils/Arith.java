/*
 * Routes double arithmetic through BigDecimal built from each value's shortest decimal text, so
 * binary rounding error is not carried into the operation.
 */
package com.syviza.app.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Exact decimal arithmetic for prices.
 */
public class Arith {
    public static double sub(double v1, double v2) {
        // Double.toString gives "0.3" and "0.1", so sub(0.3, 0.1) returns 0.2 rather than
        // 0.19999999999999998.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * Two decimals with no leading zero: 0 gives ".00", 4000 gives "4000.00".
     */
    public static String format(double value) {
        return new DecimalFormat("#.00").format(value);
    }
}
