/*
 * Connects the course summary view to ElsDetailSummaryModel; it only attaches the view and creates
 * the model and has no request or callback methods of its own.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.els.model.ElsDetailSummaryModel;
import com.galmetra.android.defaults.els.view.ElsDetailSummaryView;

public class ElsDetailSummaryPresenter extends BaseMVPPresenter<ElsDetailSummaryView, ElsDetailSummaryModel> {

	public ElsDetailSummaryPresenter(ElsDetailSummaryView view) {
		attachView(view);
	}

	@Override
	protected ElsDetailSummaryModel initModel() {
		return new ElsDetailSummaryModel(this);
	}
}
