/*
 * Drives paged loading of album pictures for the picture grid. loadAlbumPictures shows progress
 * and asks the model, and the model calls back with a success or an empty result for the same page
 * number. The page number decides whether the grid is rebuilt or updated.
 */
package com.galmetra.android.defaults.ugc.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.ugc.domain.AlbumImage;
import com.galmetra.android.defaults.ugc.model.UgcPicSelectModel;
import com.galmetra.android.defaults.ugc.view.UgcPicSelectView;

import java.util.List;

public class UgcPicSelectPresenter extends BaseMVPPresenter<UgcPicSelectView, UgcPicSelectModel>{
	
	public UgcPicSelectPresenter(UgcPicSelectView ugcPicSelectView) {
		attachView(ugcPicSelectView);
	}

	@Override
	protected UgcPicSelectModel initModel() {
		return new UgcPicSelectModel(this);
	}

	public void loadAlbumPictures(String folderId, int pageIndex, Activity activity) {
		mView.showProgress();
		mModel.loadAlbumPictures(folderId, pageIndex, activity);
	}

	public void loadAlbumPicturesSuccess(int pageIndex, List<AlbumImage> albumList) {
		mView.hideProgress();
		// For example, pageIndex 0 goes to refreshGridview, while pageIndex 2 goes to
		// updataGridview.
		if (pageIndex == 0) {
			mView.refreshGridview(albumList);
		} else {
			mView.updataGridview(albumList);
		}
	}

	public void loadAlbumPicturesFailed(AppErrorInfo appErrorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

	public void loadAlbumPicturesEmpty(int pageNo) {
		mView.hideProgress();
		// An empty first page hides the grid, but an empty later page only hides progress and
		// leaves the loaded items shown.
		if (pageNo == 0) {
			mView.hideGridview();
		}
	}
	
}
