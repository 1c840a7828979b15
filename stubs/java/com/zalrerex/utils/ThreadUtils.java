// Stand-in for the ZalreRex live/playback SDK's ThreadUtils: runs work on the main thread.
package com.zalrerex.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
