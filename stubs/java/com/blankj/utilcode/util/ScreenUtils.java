// Stand-in for blankj utilcode 1.x's ScreenUtils: the screen size in pixels.
package com.blankj.utilcode.util;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
