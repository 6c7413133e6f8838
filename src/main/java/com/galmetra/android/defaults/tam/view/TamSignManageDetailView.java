/*
 * Sign management detail view that hides its right button, refreshes or clears its list, and
 * returns to sign management.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 签到管理详情
 */
public interface TamSignManageDetailView extends BaseMVPView {

	void hideRightBtn();

	void updateListViewAfterFiled();

	void clearUpdateSignInfoList();

	void backToTamSignManage();
}
