/*
 * Reports the vertical scroll position and the start and end of touches that the scroll view
 * handles itself to one optional Callbacks object, then keeps the normal ScrollView behaviour.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 会报告滚动位置和手指按下、抬起的 ScrollView，老师详情页据此显示悬浮的标签栏。
 */
public class SuspendScrollView extends ScrollView {

    public interface Callbacks {
        /**
         * Receives only the new vertical scroll position in pixels; the horizontal and old values
         * are not passed on.
         */
        void onScrollChanged(int scrollY);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }

    private Callbacks callbacks;

    public SuspendScrollView(Context context) {
        super(context);
    }

    public SuspendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches reach this method only when the scroll view handles them itself, so a down taken
        // by a child view is not reported. A drag that the scroll view takes over still reports
        // its up or cancel.
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onUpOrCancelMotionEvent();
                    break;
                default:
                    break;
            }
        }
        // Callbacks run first, and then normal scrolling; the result comes from the superclass.
        return super.onTouchEvent(ev);
    }
}
