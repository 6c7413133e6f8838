/*
 * Exam ranking scoring view that updates the add-score button, resets the OK button and shows a
 * success tip.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 考试排名加分
 */
public interface TamTestRankAddScoreView extends BaseMVPView {

	void updateAddScoreBtnState();

	void resetOkBtn();

	void showSuccessTip();
}
