// Stand-in for blankj utilcode 1.x's SizeUtils: dp to pixels.
package com.blankj.utilcode.util;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
