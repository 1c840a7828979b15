/*
 * Adds a gap of dividerSize after every RecyclerView item and paints it as a filled bar in the
 * gap. getItemOffsets reserves the space at the bottom or right of each item, and onDraw fills
 * that same space for every attached child. An orientation value other than
 * LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每项之后一条 1dp 的浅灰线；orientation 为 LinearLayoutManager.VERTICAL 时画横线，否则画竖线。
 */
public class DefaultDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int orientation;
    private final int dividerSize;

    public DefaultDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // About 1 dp in whole pixels: a density of 2.75 gives 2 px, and a density below 1 still
        // gives 1 px so the line never disappears.
        dividerSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space goes only below each item, the last one included, so the bar has room without
            // overlapping the item after it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached at the moment are drawn, which is every item that is visible.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // A horizontal bar runs the parent's width minus its left and right padding, from
                // the child's bottom edge down by dividerSize.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerSize, paint);
            } else {
                // A vertical bar runs the parent's height minus its top and bottom padding, from
                // the child's right edge by dividerSize.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
