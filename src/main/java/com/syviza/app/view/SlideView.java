/*
 * A drag handle that does not move itself. It tracks a virtual position between the title view's
 * bottom and the parent's bottom minus its own height, and reports every change to SlideListener,
 * which moves whatever it needs. Touch moves add the raw-Y delta through moveTo, which clamps the
 * result. On release the position snaps to whichever end is nearer, judged by half the range.
 * toogle and closeToogle do the same snap from code.
 */
package com.syviza.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可上下拖动的把手：拖动时把当前位置报给 SlideListener，由它拉开或收起上方的面板。
 * 位置在标题栏底部（收起）和父布局底部减去把手高度（展开）之间；松手时按过半与否展开或收起。
 */
public class SlideView extends LinearLayout {

    public interface SlideListener {
        void onDrag(float minParentY, float nowParentY, float maxParentY);
    }

    private View titleView;
    private SlideListener slideListener;
    /**
     * -1 marks that no position has been set yet; the first ACTION_DOWN starts it at the top.
     */
    private float nowParentY = -1;
    private float lastRawY;
    private boolean toogle;

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    private float minParentY() {
        return titleView == null ? 0 : titleView.getBottom();
    }

    private float maxParentY() {
        View parent = (View) getParent();
        // The parent must be a View, so the handle has to be attached before use. The result is
        // kept at least at the top, so the range never inverts when the parent is shorter than the
        // title plus the handle.
        return Math.max(minParentY(), parent.getHeight() - getHeight());
    }

    private void moveTo(float y) {
        float min = minParentY();
        float max = maxParentY();
        // Every change, including a snap triggered from code, passes through here. The listener
        // therefore always sees a clamped value together with both bounds.
        nowParentY = Math.max(min, Math.min(max, y));
        if (slideListener != null) {
            slideListener.onDrag(min, nowParentY, max);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                if (nowParentY < 0) {
                    nowParentY = minParentY();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used so the delta stays correct even if the listener moves this
                // view. lastRawY is updated after every step.
                moveTo(nowParentY + event.getRawY() - lastRawY);
                lastRawY = event.getRawY();
                // The state counts as expanded whenever the position is anywhere below the top,
                // not only at the bottom.
                toogle = nowParentY > minParentY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with top 100 and bottom 700, a release at 450 gives 350, which is past
                // half of 600, so it expands to 700. A release at 390 would close to 100.
                if (nowParentY - minParentY() > (maxParentY() - minParentY()) / 2) {
                    toogle();
                } else {
                    closeToogle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** 展开 */
    public void toogle() {
        toogle = true;
        moveTo(maxParentY());
    }

    /** 收起 */
    public void closeToogle() {
        toogle = false;
        moveTo(minParentY());
    }

    public boolean isToogle() {
        return toogle;
    }
}
