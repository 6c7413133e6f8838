package com.galmetra.biz;

import com.galmetra.android.defaults.weiget.CirclesRotatingRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * What MainApplication sets up for these screens, done here while the tests run on a plain
 * Application. TODO lead: drop once MainApplication is in.
 */
public final class AppSetup {
    private AppSetup() {
    }

    public static void refreshHeader() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new CirclesRotatingRefreshHeader(context));
    }
}
