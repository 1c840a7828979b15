/*
 * A ViewPager subclass with only the two standard constructors and no behaviour of its own.
 */
package com.syviza.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 收藏页的分页容器，配合顶部滑动栏使用。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
