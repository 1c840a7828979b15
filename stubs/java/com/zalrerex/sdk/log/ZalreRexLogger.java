// Stand-in for the ZalreRex live/playback SDK's ZalreRexLogger: writes to the Android log.
package com.zalrerex.sdk.log;

import android.util.Log;

public class ZalreRexLogger {
    private static final String TAG = "ZalreRex";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable e) {
        Log.i(TAG, String.valueOf(msg), e);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
