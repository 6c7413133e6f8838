/*
 * Loads one page of a device album folder's images off the main thread and reports it to the
 * picture-selection presenter. The background step fills the folder image map with a full album
 * scan if it is null or empty, then looks up folderId. The main-thread step cuts out page pageNo,
 * then calls loadAlbumPicturesSuccess or loadAlbumPicturesEmpty.
 */
package com.galmetra.android.defaults.ugc.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ugc.domain.AlbumImage;
import com.galmetra.android.defaults.ugc.presenter.UgcPicSelectPresenter;
import com.galmetra.android.defaults.ugc.util.UgcImageAlbumUtil;

import java.util.List;
import java.util.Map;

public class UgcPicSelectModel extends BaseMVPModel{

	
	private UgcPicSelectPresenter mUgcPicSelectPresenter;
	
	public UgcPicSelectModel(UgcPicSelectPresenter ugcPicSelectPresenter) {
		this.mUgcPicSelectPresenter = ugcPicSelectPresenter;
	}

	protected void detachModel() {
		super.detachModel();
	}

	@SuppressLint("StaticFieldLeak")
	public void loadAlbumPictures(final String folderId, final int pageNo, final Activity activity) {
		new AsyncTask<Void, Void, List<AlbumImage>>() {

			@Override
			protected List<AlbumImage> doInBackground(Void... voids) {
				// 获取相册图片路径
				UgcImageAlbumUtil ugcImageFolderUtil = UgcImageAlbumUtil.getInstance(activity);
				Map<String, List<AlbumImage>> albumImageMap = ugcImageFolderUtil.getFolderImageMap();
				// When the map already has entries, the scan is skipped and those entries are
				// used, so images added after the first scan may not appear.
				if (albumImageMap == null || albumImageMap.isEmpty()) {
					ugcImageFolderUtil.cursorAllAlbum();
				}
				// The map is read again after a possible scan, and this yields null when folderId
				// has no entry.
				return ugcImageFolderUtil.getFolderImageMap().get(folderId);
			}

			@Override
			protected void onPostExecute(List<AlbumImage> albumImageList) {
				super.onPostExecute(albumImageList);
				// When the folder lookup gave null, neither presenter callback runs, so the
				// progress shown by the presenter is not hidden here.
				if (albumImageList != null) {
					// The page size is fixed at 180 images, and pageNo is passed through
					// unchanged.
					List<AlbumImage> pageList = ListUtil.getPageList(albumImageList, pageNo, 180);
					if (ListUtil.isNotEmptyList(pageList)) {
						mUgcPicSelectPresenter.loadAlbumPicturesSuccess(pageNo, pageList);
					} else {
						mUgcPicSelectPresenter.loadAlbumPicturesEmpty(pageNo);
					}
				}
			}
		}.execute();
	}
}
