/*
 * Keeps the LinkConnectionPresenter passed to its constructor and issues no requests; its detach
 * step only runs the base model's detach.
 */
package com.galmetra.android.defaults.link.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.link.presenter.LinkConnectionPresenter;

public class LinkConnectionModel extends BaseMVPModel {

	private LinkConnectionPresenter mLinkConnectionPresenter;
	
	public LinkConnectionModel(LinkConnectionPresenter presenter) {
		mLinkConnectionPresenter = presenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}
	
}
