// Stand-in for SmartRefreshLayout 1.1's RefreshState: the states this stand-in's layout goes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than the library's enum.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    Refreshing,
    TwoLevel,
    PullUpToLoad,
    Loading
}
