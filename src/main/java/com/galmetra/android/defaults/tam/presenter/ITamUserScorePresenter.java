/*
 * Callbacks for the my-points page: success delivers the user's total points and ranking, and
 * failure delivers the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;

/**
 * 我的积分页的 Presenter 回调（由 Model 调用）
 */
public interface ITamUserScorePresenter {

	void getUserScoreInfoSuccess(UserScoreInfo userScoreInfo);

	void getUserScoreInfoFailure(AppErrorInfo appError);
}
