/*
 * Fixed order: the device id is at index 0 and the MAC slot at index 1, so callers read the values
 * by position.
 */
package com.syviza.app.utils;

import android.content.Context;

public class UmengUtil {
    /**
     * The device id and MAC address that analytics registers a test device by; the MAC address
     * is not readable on current Android and stays "".
     */
    public static String[] getTestDeviceInfo(Context context) {
        return new String[]{AppUtils.getAppImei(context), ""};
    }
}
