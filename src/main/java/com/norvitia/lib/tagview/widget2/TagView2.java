/*
 * Gives TagView3 the class name that TagListView2 and its tag layout use, and adds no behaviour:
 * each constructor only passes its arguments to TagView3.
 */
package com.norvitia.lib.tagview.widget2;

import android.content.Context;
import android.util.AttributeSet;

import com.norvitia.lib.tagview.widget3.TagView3;

/**
 * 单个的Tag of TagListView2 (inflated from R.layout.tag2): the toggle tag of TagView3, whose
 * checking can be switched off, under the name TagListView2 uses.
 */
public class TagView2 extends TagView3 {

    public TagView2(Context context) {
        super(context);
    }

    public TagView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
