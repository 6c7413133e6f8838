/*
 * Callbacks the model makes into the action-manage presenter: either the leader's name, avatar URL
 * and organisation, or an error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 活动管理页的 Presenter 回调（由 Model 调用）
 */
public interface ITamActionManagePresenter {

	void getUserInfoSuccess(String personName, String headUrl, String orgName);

	void getUserInfoFailed(AppErrorInfo error);
}
