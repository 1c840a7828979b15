// Stand-in for baoyz SwipeMenuListView: a ListView whose rows slide left under a finger to show the menu that the
// SwipeMenuCreator builds for the row's view type; the menu is drawn behind the row, a tap on one of its items calls
// the OnMenuItemClickListener (false closes the menu), any other tap closes it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private float mDownX;
    private float mDownY;
    private int mTouchPosition = INVALID_POSITION;
    private View mTouchView;
    private SwipeMenu mMenu;
    private boolean mSwiping;
    private boolean mOpen;
    private int mDownIndex = -1;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mOpen) {
            if (action == MotionEvent.ACTION_DOWN) {
                mDownIndex = menuIndexAt(ev.getX(), ev.getY());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int index = menuIndexAt(ev.getX(), ev.getY());
                if (action == MotionEvent.ACTION_CANCEL || index < 0 || index != mDownIndex) {
                    closeMenu();
                } else if (mOnMenuItemClickListener == null
                        || !mOnMenuItemClickListener.onMenuItemClick(mTouchPosition, mMenu, index)) {
                    closeMenu();
                }
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Only a leftward drag opens a menu here, while the library can also be set to
                // swipe rows to the right.
                if (!mSwiping && mMenuCreator != null && mTouchPosition != INVALID_POSITION && dx < -mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mTouchView = getChildAt(mTouchPosition - getFirstVisiblePosition());
                    mMenu = new SwipeMenu(getAdapter().getItemViewType(mTouchPosition));
                    mMenuCreator.create(mMenu);
                    mSwiping = mTouchView != null && menuWidth() > 0;
                    if (mSwiping) {
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeStart(mTouchPosition);
                        }
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mSwiping) {
                    mTouchView.setTranslationX(Math.max(Math.min(dx, 0), -menuWidth()));
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // The row snaps open once it passes half the menu width and snaps shut
                    // otherwise, with no animation and no fling check. The library scrolls it
                    // smoothly and also opens it on a quick fling.
                    if (mTouchView.getTranslationX() < -menuWidth() / 2) {
                        mTouchView.setTranslationX(-menuWidth());
                        mOpen = true;
                        invalidate();
                    } else {
                        closeMenu();
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchPosition);
                    }
                    return true;
                }
                break;
            default:
        }
        return super.onTouchEvent(ev);
    }

    private int menuWidth() {
        int width = 0;
        for (SwipeMenuItem item : mMenu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    /** The index of the open menu's item under (x, y), or -1. */
    private int menuIndexAt(float x, float y) {
        if (mTouchView == null || y < mTouchView.getTop() || y >= mTouchView.getBottom()) {
            return -1;
        }
        float left = mTouchView.getRight() + mTouchView.getTranslationX();
        for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
            float right = left + mMenu.getMenuItems().get(i).getWidth();
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    private void closeMenu() {
        if (mTouchView != null) {
            mTouchView.setTranslationX(0);
        }
        mOpen = false;
        mSwiping = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTouchView == null || mMenu == null || mTouchView.getTranslationX() >= 0 || mTouchView.getParent() != this) {
            return;
        }
        int left = (int) (mTouchView.getRight() + mTouchView.getTranslationX());
        for (SwipeMenuItem item : mMenu.getMenuItems()) {
            int right = left + item.getWidth();
            if (item.getBackground() != null) {
                item.getBackground().setBounds(left, mTouchView.getTop(), right, mTouchView.getBottom());
                item.getBackground().draw(canvas);
            }
            if (item.getTitle() != null) {
                mPaint.setColor(item.getTitleColor());
                mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize(),
                        getResources().getDisplayMetrics()));
                float baseline = (mTouchView.getTop() + mTouchView.getBottom()) / 2f - (mPaint.ascent() + mPaint.descent()) / 2;
                canvas.drawText(item.getTitle(), (left + right) / 2f, baseline, mPaint);
            }
            left = right;
        }
    }
}
