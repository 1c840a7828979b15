// Stand-in for the gghl city wheel's WheelView: a View that draws its adapter's items one under another with the
// current one in the middle between two lines. Dragging it up or down moves the current item one row at a time and
// tells the changing listeners, as setCurrentItem() does.
package com.gghl.view.wheelcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gghl.view.wheelcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private WheelViewAdapter mViewAdapter;
    private View mItemView;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private float mLastY;
    private float mScrollOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are a fixed 40 dp tall here, while the library's wheel takes the row height from
        // the item views it lays out.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mLinePaint.setColor(0xFFCCCCCC);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Selects the item; an index outside the items or equal to the current one changes nothing. */
    public void setCurrentItem(int index) {
        if (mViewAdapter == null || index < 0 || index >= mViewAdapter.getItemsCount() || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = mVisibleItems > 0 ? mVisibleItems : 5;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = (getHeight() - mItemHeight) / 2f;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        if (mViewAdapter == null) {
            return;
        }
        int rows = getHeight() / mItemHeight / 2 + 1;
        for (int i = mCurrentItem - rows; i <= mCurrentItem + rows; i++) {
            if (i < 0 || i >= mViewAdapter.getItemsCount()) {
                continue;
            }
            mItemView = mViewAdapter.getItem(i, mItemView, null);
            mItemView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            mItemView.layout(0, 0, getWidth(), mItemHeight);
            canvas.save();
            canvas.translate(0, top + (i - mCurrentItem) * mItemHeight + mScrollOffset);
            mItemView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mScrollOffset > mItemHeight / 2f && mCurrentItem > 0) {
                    mScrollOffset -= mItemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollOffset < -mItemHeight / 2f && mViewAdapter != null
                        && mCurrentItem < mViewAdapter.getItemsCount() - 1) {
                    mScrollOffset += mItemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                mScrollOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mScrollOffset));
                invalidate();
                return true;
            // On release the offset just jumps back to 0, with no fling or animated settle as the
            // library's wheel has.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
