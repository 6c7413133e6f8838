package com.galmetra.android.defaults.app.business.base;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 基础View
 *
 */

public interface BaseMVPView {

    /**
     * 显示等待状态
     */
    void showProgress();

    /**
     * 隐藏等待状态
     */
    void hideProgress();

    /**
     * 显示出错信息
     *
     * @param appErrorInfo
     *            错误信息
     */
    void showErrorMessage(AppErrorInfo appErrorInfo);

    /**
     * 显示提示
     *
     * @param message
     *            提示信息
     */
    void showToast(String message);
}
