/*
 * Draws a vertical picker wheel and turns vertical drags into a selected index. Touch moves add up
 * in scrollOffset. Each time that offset passes a whole row height, currentItem moves by one and
 * the offset loses that row, so the offset stays under one row while dragging. onDraw places the
 * rows around the center from currentItem plus scrollOffset. On release or cancel, setCurrentItem
 * snaps to the nearest row, clears the offset and calls the listener.
 */
package com.syviza.app.widget.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期选择滚轮：竖直显示 5 项，中间一项是选中项；上下拖动换项，松手停在最近的一项并回调 SelectListener。
 */
public class WheelView extends View {

    /**
     * Called only from setCurrentItem, so a finished drag and a selection made in code both report
     * here.
     */
    public interface SelectListener {
        void onSelect(int selectPosition, String selectContent);
    }

    /**
     * Rows that fit in the requested height. onDraw also paints one extra row beyond each end, so
     * a row sliding in during a drag is already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, 36dp, so 72 px at density 2.
     */
    private final int itemHeight;
    private List<String> itemList = new ArrayList<>();
    private int currentItem;
    /**
     * Pixel distance the rows are dragged from their rest position. Positive means the finger
     * moved down, which brings earlier items into view.
     */
    private float scrollOffset;
    private float lastY;
    private SelectListener selectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelStyle(int style) {
        setWheelItemList(WheelStyle.createItemList(style));
    }

    /**
     * Keeps currentItem inside the new list but does not clear scrollOffset or call the listener.
     * An empty list leaves currentItem at 0.
     */
    public void setWheelItemList(List<String> itemList) {
        this.itemList = itemList;
        if (currentItem >= itemList.size()) {
            currentItem = Math.max(0, itemList.size() - 1);
        }
        invalidate();
    }

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Out-of-range indexes are ignored, and on an empty list every index is. The listener fires on
     * every accepted call, even when the item did not change.
     */
    public void setCurrentItem(int item) {
        if (item < 0 || item >= itemList.size()) {
            return;
        }
        currentItem = item;
        scrollOffset = 0;
        invalidate();
        if (selectListener != null) {
            selectListener.onSelect(currentItem, itemList.get(currentItem));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers. Height asks for five rows, for example 360 px at
        // density 2, unless the spec is exact or allows less.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag once it has started
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // The cast truncates toward zero, so only a full row height of drag changes the
                // selection.
                int steps = (int) (scrollOffset / itemHeight);
                if (steps != 0) {
                    int target = Math.max(0, Math.min(itemList.size() - 1, currentItem - steps));
                    // Example with 72 px rows: an offset of 80 gives steps 1 and target
                    // currentItem - 1, and the offset drops to 8. When clamping limits the target,
                    // fewer rows are taken off than steps.
                    scrollOffset -= (currentItem - target) * itemHeight;
                    currentItem = target;
                    // At either end the offset is dropped, so the rows cannot be pulled past the
                    // first or last item.
                    if (target == 0 || target == itemList.size() - 1) {
                        scrollOffset = 0;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset left over is under one row, so rounding moves at most one more item.
                // With 72 px rows, 40 px rounds to 1 and selects the previous item, while 30 px
                // rounds to 0 and stays.
                int target = currentItem - Math.round(scrollOffset / itemHeight);
                setCurrentItem(Math.max(0, Math.min(itemList.size() - 1, target)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // With five visible rows, i runs from -3 to 3.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= itemList.size()) {
                continue;
            }
            paint.setColor(Color.parseColor(i == 0 ? "#333333" : "#AAAAAA"));
            // Subtracting half of top plus bottom centers the glyphs on the row's middle, because
            // top is negative and bottom is positive.
            float y = centerY + i * itemHeight + scrollOffset - (metrics.top + metrics.bottom) / 2;
            canvas.drawText(itemList.get(index), getWidth() / 2f, y, paint);
        }
    }
}
