/*
 * Management page view that shows a user's name, head image URL and organization name.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 活动管理页
 */
public interface TamActionManageView extends BaseMVPView {

	void showUserInfo(String personName, String headUrl, String orgName);
}
