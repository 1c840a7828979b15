/*
 * ViewPager for a banner inside a scrolling parent that decides, per gesture, whether the parent
 * may take over the touch. On touch down it stops the parent from intercepting. On each move it
 * compares the distance from the down point on both axes, hands vertical drags back to the parent
 * and keeps horizontal ones for the pager. Events then pass to ViewPager unchanged.
 */
package com.syviza.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HeadBannerRollViewPager extends ViewPager {

    public HeadBannerRollViewPager(Context context) {
        super(context);
    }

    public HeadBannerRollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touch-down position, kept so each move is measured from the start of the gesture.
     */
    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                // Equal distances count as horizontal. For example, down at (100,100) and a move
                // to (130,110) give 10 vertical against 30 horizontal, so the pager keeps the
                // drag.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {//竖直滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {//水平滑动
                    // Each branch below keeps the parent out, and getAdapter() must be non-null
                    // here. A left drag on the first of several pages matches no branch and leaves
                    // the earlier request as it stood.
                    if ((moveX - downX) < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if ((moveX - downX) < 0 && getCurrentItem() > 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if ((moveX - downX) > 0 && getCurrentItem() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if ((moveX - downX) > 0 && getCurrentItem() < getAdapter().getCount()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
