/*
 * Reads screen sizes in pixels from an activity. Width and height come from its resources' display
 * metrics. The status-bar height comes from the platform's dimen resource. The full display
 * height, including the navigation bar, comes from getRealMetrics.
 */
package com.syviza.app.huantuo.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具（像素）。
 */
public class DimensionUtils {

    public static int getScreenWidth(Activity activity) {
        // This value follows the current orientation, so width and height swap after the device
        // rotates.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return {宽, 高}
     */
    public static int[] getScreenSize(Activity activity) {
        return new int[]{getScreenWidth(activity), getScreenHeight(activity)};
    }

    /**
     * 状态栏高度，取不到时为0。
     */
    public static int getStatusBarHeightone(Activity activity) {
        // Looks the size up by name in the android package. An id of 0 means it was not found,
        // which the next line maps to a height of 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 屏幕的实际高度，包含虚拟按键（导航栏）。
     */
    public static int getHasVirtualKey(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics needs API level 17 or later.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Includes system decorations, so it can be larger than getScreenHeight on devices with an
        // on-screen navigation bar.
        return dm.heightPixels;
    }
}
