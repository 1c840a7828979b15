/*
 * Pins CommonUtil's request signature and its PHP-style array serialization to fixed expected
 * strings.
 */
package com.syviza.app.utils;

import static org.junit.Assert.assertEquals;

import com.syviza.app.bean.Param;

import org.junit.Test;

import java.util.Arrays;

/** The "encode" signature that the server checks on every request, and the pay_method form it unserializes. */
public class CommonUtilTest {

    /**
     * The fields are given out of key order and ver is null, so both the sorting and the
     * null-as-empty rule shape the digest.
     */
    @Test
    public void signatureIsMd5OfTheFieldsSortedByKeyWithNullAsEmpty() {
        // md5("act=user&method=session&timestamp=1700000000&user_type=2&ver=")
        String signed = CommonUtil.getEncode(Arrays.asList(
                new Param("user_type", "2"), new Param("timestamp", "1700000000"), new Param("ver", null),
                new Param("method", "session"), new Param("act", "user")));
        assertEquals("981c62fac611b6528dc518410dbbd6ff", signed);
    }

    @Test
    public void payMethodCodesTravelAsPhpSerializedArray() {
        // a:2 is the element count, followed by i:index;i:value pairs.
        assertEquals("a:2:{i:0;i:1;i:1;i:7;}", CommonUtil.getSerializer(new int[]{1, 7}));
    }
}
