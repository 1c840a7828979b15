package com.syviza.app.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Colors one range of a string.
 */
public class SpannableUtil {
    /**
     *
     * @param textStr 文本
     * @param s 起始index
     * @param e 结束index
     * @param mColor 颜色
     */
    public static SpannableStringBuilder foregroundTextColor(String textStr,int s,int e,int mColor) {
        SpannableStringBuilder style = new SpannableStringBuilder(textStr);
        // s must satisfy 0 <= s <= e <= the text length, or setSpan throws. EXCLUSIVE_EXCLUSIVE
        // means text inserted at either edge is not colored.
        style.setSpan(new ForegroundColorSpan(mColor), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
