/*
 * Adds nothing to TextView but two constructors that pass the context and attributes straight to
 * it.
 */
package com.syviza.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 教案详情里的文字控件，按文字内容的实际高度布局。
 */
public class TextViewGetHeight extends TextView {

    public TextViewGetHeight(Context context) {
        super(context);
    }

    public TextViewGetHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
