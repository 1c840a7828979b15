/*
 * Draws a copy of the current section header over the top of the list once the real header has
 * scrolled out of view. The adapter says which view types are headers. On each draw the list
 * searches back from the first visible row for the nearest header and keeps a view for it built by
 * the adapter. When the next header reaches the top, the copy is moved up by the amount of
 * overlap.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的列表：适配器说明哪些行类型是标题，滚动时把当前分组的标题画在列表顶部。
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    /**
     * Adapter position of the cached pinnedView; -1 means none has been built yet.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int findPinnedPosition(PinnedSectionListAdapter adapter) {
        // Searches back from the first visible row, so the header found is either that row or the
        // last header above it. If no row up to position 0 is a header, -1 is returned and nothing
        // is pinned.
        for (int position = getFirstVisiblePosition(); position >= 0; position--) {
            if (position < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only adapters that say which types are headers get the pinned copy, and an empty list
        // draws nothing extra.
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int position = findPinnedPosition(adapter);
        // When the header is itself the first visible row and its top is not above the list's top,
        // the real row already shows, so no copy is drawn.
        if (position < 0 || (position == getFirstVisiblePosition() && getChildAt(0).getTop() >= 0)) {
            return;
        }
        if (position != pinnedPosition || pinnedView == null) {
            // Built with no view to reuse and kept until the section changes, so scrolling within
            // one section does not build a new view on every frame.
            pinnedView = adapter.getView(position, null, this);
            pinnedPosition = position;
        }
        // Measured to the list's inner width and as tall as it needs to be, then laid out at 0,0;
        // the canvas translation below places it.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        // 下一个分组标题顶上来时，把当前标题往上推
        int offset = 0;
        // Looks for the first header below the top row. Example: a 40 px header and a next header
        // whose top is at 25 give an offset of 25 - 40 = -15, moving the copy up 15 px. Once the
        // next header's top is 40 or lower, the offset is 0.
        for (int i = 1; i < getChildCount(); i++) {
            int childPosition = getFirstVisiblePosition() + i;
            if (childPosition < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(childPosition))) {
                offset = Math.min(0, getChildAt(i).getTop() - pinnedView.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
