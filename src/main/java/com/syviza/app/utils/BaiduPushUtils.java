/*
 * The Context argument is not used, and the only effect is a single info log line.
 */
package com.syviza.app.utils;

import android.content.Context;

/**
 * 启动百度推送服务. The push service is not part of this build: starting it only logs.
 */
public class BaiduPushUtils {
    public static void baiduPushStart(Context context) {
        LogUtils.i("baiduPushStart: push service not built in");
    }
}
