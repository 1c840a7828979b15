/*
 * Draws a vertical list of adapter items centred on currentItem, with two lines marking the middle
 * row, and turns vertical drags into item changes. setTextSizeByScreen sets the row height,
 * onMeasure asks for five rows, and onDraw places each row relative to the view's centre plus the
 * current drag offset. A drag collects a pixel offset; every full row height it holds moves the
 * current item by one through setCurrentItem, which notifies the listeners. When the finger lifts
 * the leftover offset is dropped, with no fling and no animation.
 */
package com.syviza.app.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直显示 5 项，中间一项是当前项；上下拖动换项，当前项变化时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Row height in pixels; it stays 0 until setTextSizeByScreen is called.
     */
    private int itemHeight;
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Pixels dragged but not yet turned into whole rows; positive when dragged down. onDraw adds
     * it to every row's y.
     */
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 按屏幕高度定行高和字号 */
    void setTextSizeByScreen(int screenHeight) {
        // Example: a 1920 px screen gives 96 px rows and 48 px text, and onMeasure then asks for a
        // height of 480 px.
        itemHeight = screenHeight / 20;
        paint.setTextSize(itemHeight / 2f);
        requestLayout();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // If a shorter adapter leaves the current index past its end, the index moves to the last
        // item and listeners hear of the change. An adapter with no items gives -1, which
        // setCurrentItem rejects.
        if (currentItem >= adapter.getItemsCount()) {
            setCurrentItem(adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // Out-of-range indexes and the index already shown are ignored without notifying anyone,
        // so listeners only hear real changes.
        if (adapter == null || item < 0 || item >= adapter.getItemsCount() || item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the width it is offered; the height is five rows, limited by the parent's spec
        // through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Example with 96 px rows: an offset of 200 gives 2 steps, so the target is two
                // items earlier. That is currentItem - steps, because dragging down brings earlier
                // items into the middle.
                int steps = (int) (scrollOffset / itemHeight);
                if (steps != 0) {
                    int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem - steps));
                    // The offset keeps only the part not used, 200 - 2 * 96 = 8, so the rows do
                    // not jump. At either end of the list the target cannot move and the offset
                    // resets to 0, so the list cannot be dragged past its first or last item.
                    scrollOffset = target == currentItem ? 0 : scrollOffset - (currentItem - target) * itemHeight;
                    setCurrentItem(target);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Walks from -3 to 3, one row beyond the five visible ones on each side, so a row sliding
        // in during a drag is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(Color.parseColor(i == 0 ? "#333333" : "#AAAAAA"));
            // Subtracting half of top + bottom from the font metrics puts the text's vertical
            // centre on the row's centre line.
            float y = centerY + i * itemHeight + scrollOffset - (metrics.top + metrics.bottom) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }
}
