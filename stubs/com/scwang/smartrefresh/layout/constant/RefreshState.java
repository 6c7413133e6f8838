// Stand-in for SmartRefreshLayout's RefreshState: where a SmartRefreshLayout is between idle, pulling, refreshing and loading.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library has more states than these six, such as ReleaseToRefresh, RefreshReleased and
 * LoadFinish, which never occur here.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    Refreshing,
    RefreshFinish,
    Loading
}
