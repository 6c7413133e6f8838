/*
 * Sign extension view that can return to the sign management page.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 签到延时
 */
public interface TamSignExtensionView extends BaseMVPView {

	void backToSignManage();
}
