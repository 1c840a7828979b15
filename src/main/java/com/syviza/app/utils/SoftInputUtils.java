package com.syviza.app.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */

public class SoftInputUtils {
    /**
     * 收起软键盘
     */
    public static void collapseSoftInputMethod(Context paramContext) {
        ((InputMethodManager) paramContext.getSystemService("input_method")).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

}
