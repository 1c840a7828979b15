/*
 * Turns a target string from server data into one of three kinds of navigation, tested in a fixed
 * order.
 */
package com.syviza.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Arrays;

/**
 * Opens the screen a banner or a menu entry names: a web address opens in the web view, a tab of
 * the home screen is selected through MainActivity's "com.syviza.app.receiver" broadcast, and any
 * other name is an activity of com.syviza.app.activity.
 */
public class DynamicJumpUtil {
    private static final String ACTIVITY_PACKAGE = "com.syviza.app.activity.";
    private static final String[] MAIN_TABS = {"yiDuiYiFragment", "DataBaseFragment", "PracticeChildFragment", "JingPinKeFragment"};

    public static void dynamicJump(Activity activity, String target) {
        // A null target does nothing.
        if (target == null) {
            return;
        }
        // The prefix test accepts both http and https. It runs first, so a web address never
        // reaches the class lookup.
        if (target.startsWith("http")) {
            Intent intent = new Intent().setClassName(activity, ACTIVITY_PACKAGE + "WebViewCommonActivity");
            intent.putExtra("url", target);
            activity.startActivity(intent);
        } else if (Arrays.asList(MAIN_TABS).contains(target)) {
            Intent intent = new Intent("com.syviza.app.receiver");
            intent.putExtra("flag", target);
            // A local broadcast reaches only receivers registered in this process for the same
            // action, so nothing happens unless one is registered when it is sent.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else {
            try {
                // The target is appended to the package as a simple class name, e.g.
                // "LoginActivity" becomes com.syviza.app.activity.LoginActivity.
                activity.startActivity(new Intent(activity, Class.forName(ACTIVITY_PACKAGE + target)));
            } catch (ClassNotFoundException e) {
                // An unknown name is only logged, and the user stays on the current screen.
                LogUtils.e("dynamicJump: no screen " + target);
            }
        }
    }
}
