/*
 * Base MVP activity: the presenter a subclass returns from createPresenter is attached to this
 * view on create and detached on destroy, and loading and toasts go to shared helpers.
 */
package com.galmetra.lib.base.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galmetra.lib.base.utils.LoadingUtils;

import org.jetbrains.annotations.NotNull;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements IBaseView {

    public T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Attached before super.onCreate so the presenter exists while the base class sets up; a
        // null presenter is simply skipped.
        mPresenter = createPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract T createPresenter();

    @Override
    public void showMessage(@NotNull String message) {

    }

    @Override
    public void showLoading() {
        LoadingUtils.INSTANCE.showLoading(getMContext());
    }

    @Override
    public void dismissLoading() {
        LoadingUtils.INSTANCE.dismissLoading();
    }

    @Override
    public void showToast(@NotNull String message) {
        super.showToast(message);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, while the activity is still valid.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
