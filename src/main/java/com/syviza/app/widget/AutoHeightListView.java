/*
 * Reports a height large enough to hold every row, so the list neither clips nor scrolls by itself
 * when placed inside a scrolling parent.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容变化的列表：按全部内容的高度测量，嵌在外层滚动视图里。
 */
public class AutoHeightListView extends ListView {

    public AutoHeightListView(Context context) {
        super(context);
    }

    public AutoHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes ListView measure every row and report their total
        // height. The shift by 2 keeps the size clear of the two top bits, which MeasureSpec uses
        // for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
