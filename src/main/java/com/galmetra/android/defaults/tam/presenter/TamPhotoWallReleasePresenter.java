/*
 * Links a photo wall release view to its model: the view is attached in the constructor and
 * initModel builds the model with this presenter. It adds no request or callback methods of its
 * own.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.tam.model.TamPhotoWallReleaseModel;
import com.galmetra.android.defaults.tam.view.TamPhotoWallReleaseView;

public class TamPhotoWallReleasePresenter extends BaseMVPPresenter<TamPhotoWallReleaseView,TamPhotoWallReleaseModel> {
	public TamPhotoWallReleasePresenter(TamPhotoWallReleaseView view) {
		attachView(view);
	}

	@Override
	protected TamPhotoWallReleaseModel initModel() {
		return new TamPhotoWallReleaseModel(this);
	}
}
