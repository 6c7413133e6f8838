/*
 * Fetches play data for one SCO by course id and SCO id through ElsScoPlayerModel and hands it to
 * the view's player, showing a progress indicator while the request runs.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.model.ElsScoPlayerModel;
import com.galmetra.android.defaults.els.view.ElsScoPlayerView;

/**
 * SCO播放
 */

public class ElsScoPlayerPresenter extends BaseMVPPresenter<ElsScoPlayerView, ElsScoPlayerModel> {

	public ElsScoPlayerPresenter(ElsScoPlayerView view) {
		attachView(view);
	}

	@Override
	protected ElsScoPlayerModel initModel() {
		return new ElsScoPlayerModel(this);
	}

	public void loadData(String courseId, String scoId) {
		mView.showProgress();
		// The progress indicator shown here is hidden by whichever result callback runs.
		mModel.getElsScoPlayerResult(courseId, scoId);
	}

	//获取播放数据成功
	public void getElsPlayerResultSuccess(ElsPlayerResult data) {
		mView.hideProgress();
		// The result is handed to the player only after the indicator is hidden.
		mView.playSco(data);
	}

	//获取播放数据失败
	public void getElsPlayerResultFailed(AppErrorInfo errorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
	}
}
