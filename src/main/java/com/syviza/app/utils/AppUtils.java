/*
 * Reads device and package details for reports and logs.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtils {
    /**
     * The device id: the same value on every read.
     */
    public static String getAppImei(Context context) {
        // This is Settings.Secure.ANDROID_ID, not a telephony IMEI, so no phone permission is
        // needed.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives an empty version name instead of an exception.
            return "";
        }
    }
}
