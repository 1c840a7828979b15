// Stand-in for blankj utilcode 1.x's StringUtils: null-or-empty check.
package com.blankj.utilcode.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
