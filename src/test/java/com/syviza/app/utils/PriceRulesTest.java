/*
 * Checks CouponUtil's balance comparison and shortfall, and Arith's decimal arithmetic and
 * two-decimal formatting.
 */
package com.syviza.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The order screen's price rules: balance against price, and the down payment and recharge sums. */
public class PriceRulesTest {

    @Test
    public void balanceCoversAnEqualPriceAndOtherwiseLeavesTheShortfall() {
        // "300.00" and "300" count as equal, so the amounts are compared as numbers; the shortfall
        // is 300.00 - 120 = 180.00.
        assertTrue(CouponUtil.isEnough("300.00", "300"));
        assertFalse(CouponUtil.isEnough("120", "300.00"));
        assertEquals("180.00", CouponUtil.getPriceAfterBalance("120", "300.00"));
    }

    @Test
    public void downPaymentAndRechargeAreExactDecimals() {
        assertEquals("4000.00", Arith.format(Arith.mul(40, 100)));
        assertEquals(".00", Arith.format(Arith.mul(0, 100)));
        // The delta is 0, so the result must be exact, where plain double subtraction gives
        // 0.19999999999999998.
        assertEquals(0.2, Arith.sub(0.3, 0.1), 0);
    }
}
