/*
 * A SmartRefreshLayout exposing only the code and XML constructors. All refresh and load-more
 * behaviour comes from the base class unchanged.
 */
package com.syviza.app.huantuo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 播放页评论、课程列表的刷新容器，沿用 SmartRefreshLayout 的下拉刷新和上拉加载。
 */
public class OverwriteRefreshLayout extends SmartRefreshLayout {

    public OverwriteRefreshLayout(Context context) {
        super(context);
    }

    public OverwriteRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
