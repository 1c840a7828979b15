/*
 * Lets a view be dragged and still clicked. On a down event it records the finger's raw position
 * and its own margins. Once the finger moves past the touch slop, it takes over the gesture and
 * moves itself by setting its left and top margins. onInterceptTouchEvent takes the gesture from
 * child views only after the slop is passed, so taps still reach them. onTouchEvent does the
 * moving, and an up without a drag becomes performClick.
 */
package com.syviza.app.huantuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 可拖动的悬浮框：手指拖动时按 RelativeLayout 的边距移动自己，不超出 setLimitParams 给出的范围；
 * 没有拖动的轻点仍当作点击。
 */
public class TouchAndClickRelativeLayout extends RelativeLayout {

    /**
     * Platform distance, in pixels, that a finger may move before the gesture counts as a drag.
     */
    private final int touchSlop;
    private int limitLeft;
    private int limitTop;
    /**
     * Right and bottom are unbounded until setLimitParams is called; left and top start at 0.
     */
    private int limitRight = Integer.MAX_VALUE;
    private int limitBottom = Integer.MAX_VALUE;
    private float downRawX;
    private float downRawY;
    private int downLeftMargin;
    private int downTopMargin;
    private boolean dragging;

    public TouchAndClickRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchAndClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Bounds are in the parent's coordinates. right and bottom are the far edges the view may
     * reach, not margins.
     */
    public void setLimitParams(int left, int top, int right, int bottom) {
        limitLeft = left;
        limitTop = top;
        limitRight = right;
        limitBottom = bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recording the start here too means a drag that begins on a child is measured from the
        // right point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && movedPastSlop(ev)) {
            dragging = true;
        }
        // Once this returns true, the gesture is taken: the child receives a cancel and later
        // moves go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                // The down must be consumed for this view to receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (movedPastSlop(event)) {
                    dragging = true;
                }
                if (dragging && getLayoutParams() instanceof LayoutParams) {
                    LayoutParams params = (LayoutParams) getLayoutParams();
                    // Raw screen coordinates are used because the view's own coordinates shift as
                    // it moves. Example: margins 100,200 at the down and a finger now 30 right and
                    // 10 up give 130,190 before clamping.
                    int left = downLeftMargin + (int) (event.getRawX() - downRawX);
                    int top = downTopMargin + (int) (event.getRawY() - downRawY);
                    // The upper bound is applied first and then the lower, so a view wider than
                    // the limits sticks to limitLeft. Example: limits 0 to 500 and width 120 allow
                    // left margins from 0 to 380.
                    params.leftMargin = Math.max(limitLeft, Math.min(left, limitRight - getWidth()));
                    params.topMargin = Math.max(limitTop, Math.min(top, limitBottom - getHeight()));
                    // Setting the params again makes the view lay out at the new margins.
                    setLayoutParams(params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Only a touch that never passed the slop counts as a click.
                    performClick();
                }
                dragging = false;
                return true;
            default:
                // Cancel and any other action end a drag and are left to the base class.
                dragging = false;
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        dragging = false;
        // LayoutParams here resolves to RelativeLayout.LayoutParams, so the view only moves when
        // its parent gives it that kind; otherwise the old margins are kept.
        if (getLayoutParams() instanceof LayoutParams) {
            downLeftMargin = ((LayoutParams) getLayoutParams()).leftMargin;
            downTopMargin = ((LayoutParams) getLayoutParams()).topMargin;
        }
    }

    private boolean movedPastSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }
}
