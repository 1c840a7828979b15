// Stand-in for xUtils 2.x's LogUtils: writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void i(String content) {
        // Uses a fixed tag; xUtils builds the tag from the caller.
        Log.i("xUtils", content);
    }
}
