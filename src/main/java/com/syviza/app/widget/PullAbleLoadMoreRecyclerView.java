/*
 * RecyclerView that tells a Pullable container it may be pulled up, for loading more, but never
 * pulled down.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 满足上拉加载更多的RecyclerView
 */
public class PullAbleLoadMoreRecyclerView extends RecyclerView implements Pullable {

    public PullAbleLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public PullAbleLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullAbleLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullUp() {
        // canScrollVertically(1) is false once the list cannot scroll further toward its end,
        // which also holds when all content fits on screen.
        return  !canScrollVertically(1);
    }

    @Override
    public boolean canPullDown() {
        return false;
    }
}
