/*
 * Extends BaseMVPModel, holds the photo-wall release presenter given at construction, and starts
 * no requests; detachModel does no work here.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.tam.presenter.TamPhotoWallReleasePresenter;

public class TamPhotoWallReleaseModel extends BaseMVPModel {
	private TamPhotoWallReleasePresenter mTamPhotoWallReleasePresenter;
	
	public TamPhotoWallReleaseModel(TamPhotoWallReleasePresenter pTamPhotoWallReleasePresenter) {
		this.mTamPhotoWallReleasePresenter = pTamPhotoWallReleasePresenter;
	}

	@Override
	protected void detachModel() {

	}
}
