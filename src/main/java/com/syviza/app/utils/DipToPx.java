/*
 * Holds a Context so callers can convert several dp values with one object.
 */
package com.syviza.app.utils;

import android.content.Context;

public class DipToPx {
    private final Context context;

    public DipToPx(Context context) {
        this.context = context;
    }

    public int getPx(int dip) {
        return DensityUtil.dip2px(context, dip);
    }
}
