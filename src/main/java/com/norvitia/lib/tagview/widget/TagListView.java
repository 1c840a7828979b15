/*
 * Gives TagListView2 a second class name and adds no behaviour: each constructor only passes its
 * arguments on, so creating it in code or inflating it from a layout works as in TagListView2.
 */
package com.norvitia.lib.tagview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norvitia.lib.tagview.widget2.TagListView2;

/**
 * The tag list of the first tag view package: the same flow of TagView2 tags as TagListView2
 * under the name its callers and layouts use.
 */
public class TagListView extends TagListView2 {

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
