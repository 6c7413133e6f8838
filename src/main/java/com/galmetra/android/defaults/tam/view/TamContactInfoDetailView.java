/*
 * Contact detail view that shows user info, sets or hides the gag button by status, and shows the
 * gagged or gag-cancelled tip.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.UserInfo;

/**
 * 活动联系人详情
 */
public interface TamContactInfoDetailView extends BaseMVPView {

	void showUserInfo(UserInfo userInfo);

	void setGagBtn(boolean status);

	void hideGagBtn();

	void showGagedTip();

	void showCancelGagTip();
}
