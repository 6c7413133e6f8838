/*
 * Fragment counterpart of the MVP base activity, tied to the view lifecycle: a presenter is
 * created and attached in onViewCreated and detached in onDestroyView, so each recreated view gets
 * a new presenter.
 */
package com.galmetra.lib.base.base;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.galmetra.lib.base.utils.LoadingUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements IBaseView {

    protected T mPresenter;

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated so the presenter is attached by the time the base class
        // handles the view.
        mPresenter = createPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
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
        // Short toast through the utilcode ToastUtils.
        ToastUtils.showShort(message);
    }

    @Override
    public void onDestroyView() {
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
