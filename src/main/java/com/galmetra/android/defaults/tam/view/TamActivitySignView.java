/*
 * Callbacks of the activity sign-in page, one per outcome: loading the current sign info failed,
 * no sign info, the photo sign page, sign success with both infos, applying to sign with the
 * error, and a transfer carrying the launch info.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;

/**
 * 活动签到页
 */
public interface TamActivitySignView extends BaseMVPView {

	void getCurrentValidSignInfoFailed(AppErrorInfo errorInfo);

	void showEmptySignInfoPage();

	void showPhotographSignInfoPage(LaunchSignInfo launchSignInfo);

	void showSignSuccessPage(UserSignInfo info, LaunchSignInfo launchSignInfo);

	void showApplySign(AppErrorInfo errorInfo, UserSignInfo userSignInfo);

	void gotoTransfer(LaunchSignInfo launchSignInfo);
}
