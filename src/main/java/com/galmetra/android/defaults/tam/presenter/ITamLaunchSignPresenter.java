/*
 * Callbacks for launching a sign-in: success gives the material ID and the effective time, and
 * failure arrives either as an error object or as a plain message.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 发起签到页的 Presenter 回调（由 Model 调用）
 */
public interface ITamLaunchSignPresenter {

	void launchSignSuccess(String materialId, int signEffectTime);

	void launchSignError(AppErrorInfo errorInfo);

	void launchSignFailed(String errorMessage);
}
