/*
 * A ListView whose measured height is capped both at maxHeight and at the parent's limit, so it
 * grows with its rows up to that cap and then scrolls inside.
 */
package com.syviza.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 有最大高度的列表：内容超出 maxHeight 时在其内部滚动。
 */
public class MaxHeightListView extends ListView {

    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. For example,
        // maxHeight 600 under an EXACTLY 400 spec gives AT_MOST 400, and under UNSPECIFIED it
        // gives AT_MOST 600.
        int limit = Math.min(maxHeight, Integer.MAX_VALUE >> 2);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            limit = Math.min(limit, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
    }
}
