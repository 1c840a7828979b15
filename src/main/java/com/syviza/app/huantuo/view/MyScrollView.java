/*
 * A ScrollView with the two constructors used from code and from layout XML; it adds no behaviour
 * of its own.
 */
package com.syviza.app.huantuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 播放页下半部分的滚动容器。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
