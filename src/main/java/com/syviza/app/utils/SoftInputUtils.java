/*
 * Hides the soft keyboard, using the activity's window token when the context is an Activity.
 */
package com.syviza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */

public class SoftInputUtils {
    /**
     * 收起软键盘
     */
    public static void collapseSoftInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (context instanceof Activity) {
            View view = ((Activity) context).getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            // Without a window token this only toggles the keyboard, so it shows the keyboard if
            // it was hidden.
            imm.toggleSoftInput(0, 0);
        }
    }

}
