// Stand-in for SmartRefreshLayout's RefreshKernel: the handle a header gets in onInitialized (the headers here use nothing of it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
