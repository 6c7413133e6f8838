/*
 * Callbacks for adding live-show points: success carries no data, and failure carries an error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 现场秀加分页的 Presenter 回调（由 Model 调用）
 */
public interface ITamLiveShowAddScorePresenter {

	void addScoreSuccess();

	void addScoreFailed(AppErrorInfo error);
}
