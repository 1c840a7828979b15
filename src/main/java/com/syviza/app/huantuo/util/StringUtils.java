/*
 * Shows a short Toast with the given text, and does nothing when the text is null or empty.
 */
package com.syviza.app.huantuo.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 播放器提示文字。
 */
public class StringUtils {

    public static void tip(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
