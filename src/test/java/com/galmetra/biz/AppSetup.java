package com.galmetra.biz;

import com.blankj.utilcode.util.Utils;
import com.galmetra.android.defaults.weiget.CirclesRotatingRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.RuntimeEnvironment;

/**
 * What MainApplication sets up for these screens (utilcode's Utils, the pull-to-refresh header),
 * done here while the tests run on a plain Application. TODO lead: drop once MainApplication is in.
 */
public final class AppSetup {
    private AppSetup() {
    }

    public static void init() {
        Utils.init(RuntimeEnvironment.getApplication());
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new CirclesRotatingRefreshHeader(context));
    }
}
