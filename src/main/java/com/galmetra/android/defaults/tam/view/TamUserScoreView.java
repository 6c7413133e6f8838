/*
 * My score view, handed one UserScoreInfo to display.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;

/**
 * 我的积分
 */
public interface TamUserScoreView extends BaseMVPView {

	void showUserScoreInfo(UserScoreInfo userScoreInfo);
}
