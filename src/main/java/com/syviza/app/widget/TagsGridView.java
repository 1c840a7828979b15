/*
 * Makes the grid as tall as all of its rows together, so inside a scrolling parent it shows every
 * tag with no scrolling of its own; the measure spec is the same large AT_MOST size used for
 * AutoHeightListView.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 评价标签网格：按全部内容的高度测量，嵌在外层滚动视图里。
 */
public class TagsGridView extends GridView {

    public TagsGridView(Context context) {
        super(context);
    }

    public TagsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
