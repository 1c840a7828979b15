/*
 * Passes every scroll change on to one optional listener, after ScrollView has done its own work.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置报给 ScrollChangedListener 的 ScrollView，页面据此切换悬浮的标题栏。
 */
public class HoveringScrollView extends ScrollView {

    /**
     * l and t are the new horizontal and vertical scroll positions, and oldl and oldt the previous
     * ones, in pixels.
     */
    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollChangedListener scrollChangedListener;

    public HoveringScrollView(Context context) {
        super(context);
    }

    public HoveringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so the view's own scroll handling is complete before the
        // listener reacts; with no listener set, nothing else happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
