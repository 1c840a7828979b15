/*
 * Wraps android.util.Base64 for text. NO_WRAP keeps the output free of the line breaks that the
 * default flags insert.
 */
package com.syviza.app.utils;

import java.nio.charset.Charset;

public class Base64 {
    /**
     * UTF-8 bytes of the text as one line of Base64, so the result can be put into a URL.
     */
    public static String getBase64(String str) {
        return android.util.Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP);
    }
}
