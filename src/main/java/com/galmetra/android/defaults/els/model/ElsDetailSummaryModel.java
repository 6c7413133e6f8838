/*
 * Holds the ElsDetailSummaryPresenter passed at construction and loads no data of its own;
 * detachModel only defers to BaseMVPModel.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.els.presenter.ElsDetailSummaryPresenter;

public class ElsDetailSummaryModel extends BaseMVPModel {

	private ElsDetailSummaryPresenter mElsDetailSummaryPresenter;

	public ElsDetailSummaryModel(ElsDetailSummaryPresenter elsDetailSummaryPresenter) {
		mElsDetailSummaryPresenter = elsDetailSummaryPresenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}
}
