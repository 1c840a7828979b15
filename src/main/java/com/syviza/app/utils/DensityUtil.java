/*
 * Converts dp and sp to pixels and reads system bar heights.
 */
package com.syviza.app.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest whole number for positive values, e.g.
        // 11 dp at density 1.5 is 16.5, plus 0.5 gives 17.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        return ScreenUtils.getStatusHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // A device without this system dimen gives 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
