// Stand-in for blankj utilcode 1.x's DeviceUtils: the Android id and the Wi-Fi MAC address.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceUtils {

    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
