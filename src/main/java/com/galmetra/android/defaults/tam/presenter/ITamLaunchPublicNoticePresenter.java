/*
 * Callbacks for launching a notice: success returns the material ID, the relation ID and the
 * notice text, and failure returns an error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 发布公告页的 Presenter 回调（由 Model 调用）
 */
public interface ITamLaunchPublicNoticePresenter {

	void launchNoticeSuccess(String materialId, String actMatId, String materialContent);

	void launchNoticeFailed(AppErrorInfo error);
}
