/*
 * Lets the first child of PullToRefreshLayout decide when a pull down or up may start, instead of
 * checking whether it can scroll.
 */
package com.syviza.app.widget;

/**
 * PullToRefreshLayout 的内容视图：说明当前能否下拉刷新、能否上拉加载。
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
