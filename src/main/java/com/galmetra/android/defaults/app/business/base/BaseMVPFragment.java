/*
 * Fragment base for the MVP screens: onCreate builds the presenter through the subclass's
 * initPresenter, and the BaseMVPView callbacks show or hide a progress bar and toast errors on the
 * hosting activity. attachView is not called here. The presenter and the bar are held in fields
 * for the fragment's lifetime, and onDestroy detaches the presenter and dismisses any bar still
 * showing.
 */
package com.galmetra.android.defaults.app.business.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;

/**
 * Fragment基类 (MVP模式)
 */

public abstract class BaseMVPFragment<P extends BaseMVPPresenter> extends BaseAppFragment implements BaseMVPView {

    /**
     * Presenter
     */
    protected P mPresenter;

    /**
     * 进度条
     */
    protected TbcProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so mPresenter is null before then; onDestroy's null
        // check also covers an initPresenter that returns null.
        mPresenter = initPresenter();
    }

    /**
     * 初始化Presenter
     *
     * @return 具体的Presenter
     */
    protected abstract P initPresenter();

    @Override
    public void showProgress() {
        // Each call builds a new bar and overwrites the field, so a bar still showing is dismissed
        // first.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        progressBar = new TbcProgressBar.Builder().createOn(getActivity()).build();
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        if(progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Only the cause string is shown, as a short toast.
        ActivityUtils.showShortToast(getActivity(), appErrorInfo.getCause());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view reference and cancels its subscriptions, so later
        // results don't reach a destroyed fragment.
        if(mPresenter != null) {
            mPresenter.detachView();
        }
        // This keeps a bar opened by showProgress from outliving the fragment.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }
}
