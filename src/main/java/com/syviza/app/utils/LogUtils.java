/*
 * Forwards info, debug and error messages unchanged to LogTools, so callers depend on this class
 * rather than on LogTools itself.
 */
package com.syviza.app.utils;

import com.syviza.app.huantuo.util.LogTools;

/**
 * The app-side name of the log helper; LogTools does the logging.
 */
public class LogUtils {
    public static void i(String msg) {
        LogTools.i(msg);
    }

    public static void d(String msg) {
        LogTools.d(msg);
    }

    public static void e(String msg) {
        LogTools.e(msg);
    }
}
