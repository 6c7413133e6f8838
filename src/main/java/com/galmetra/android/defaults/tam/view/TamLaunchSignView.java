/*
 * Sign launch view that returns to the chat with the material id and effect time, or shows a
 * failure tip.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 发起签到
 */
public interface TamLaunchSignView extends BaseMVPView {

	void backToTamChat(String materialId, int signEffectTime);

	void showFailedTipDialog(String info);
}
