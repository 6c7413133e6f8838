/*
 * Adds a presenter to the activity base. initPresenter is called after super.onCreate, and the
 * presenter is detached after super.onDestroy; a null presenter is skipped.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;

public abstract class BaseMVPActivity<P extends BaseMVPPresenter> extends BaseAppCompatActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
