/*
 * Creates the presenter after the base onCreate, so after initWebView has run, and detaches its
 * view on destroy.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 网页页面基类（MVP模式）
 */
public abstract class BaseWebViewMVPActivity<P extends BaseMVPPresenter> extends BaseWebViewActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPresenter is still null inside initTitleLayout and initWebView.
        mPresenter = initPresenter();
    }

    protected abstract P initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }
}
