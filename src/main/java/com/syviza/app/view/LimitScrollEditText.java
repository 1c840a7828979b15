/*
 * An EditText with a settable length cap and a trimmed text read-out. While its text is taller
 * than the box, it tells the parent to stop intercepting the touch until the finger lifts, so
 * drags scroll the text instead of an outer scroll view.
 */
package com.syviza.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 限制字数的多行输入框：内容超出可见高度时在框内滚动，不让外层滚动视图抢走手势。
 */
public class LimitScrollEditText extends EditText {

    public LimitScrollEditText(Context context) {
        super(context);
    }

    public LimitScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLength(int maxLength) {
        // This replaces every filter already set on the view, so any other InputFilter is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getContent() {
        return getText().toString().trim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // The argument is false on ACTION_UP and ACTION_CANCEL, which hands interception back
            // to the parent once the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
