/*
 * Live show scoring view that shows a success tip or goes back to the live show.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 现场秀加分
 */
public interface TamLiveShowAddScoreView extends BaseMVPView {

	void showSuccessTip();

	void backToLiveShow();
}
