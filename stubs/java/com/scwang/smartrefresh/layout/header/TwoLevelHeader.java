// Stand-in for SmartRefreshLayout 1.1's TwoLevelHeader: a FrameLayout header (it holds the second-floor views and a
// ClassicsHeader) that SmartRefreshLayout opens over the whole layout when it is pulled past twice the refresh height.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Has none of the library's floor settings, such as the floor rate, floor duration or the switch
 * that turns the second floor on.
 */
public class TwoLevelHeader extends FrameLayout {

    private OnTwoLevelListener mTwoLevelListener;

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    /** Asked by SmartRefreshLayout on release past the second floor: true opens it. */
    public boolean openTwoLevel(RefreshLayout refreshLayout) {
        return mTwoLevelListener != null && mTwoLevelListener.onTwoLevel(refreshLayout);
    }

    /** Closes the open second floor: the layout goes back to rest. */
    public TwoLevelHeader finishTwoLevel() {
        if (getParent() instanceof RefreshLayout) {
            ((RefreshLayout) getParent()).finishRefresh();
        }
        return this;
    }
}
