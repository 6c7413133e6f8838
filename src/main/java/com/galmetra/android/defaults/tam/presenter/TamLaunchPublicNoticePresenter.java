/*
 * Publishes a public notice for an activity. launchNotice shows progress and passes the activity
 * id and content to the model. The result arrives in launchNoticeSuccess or launchNoticeFailed,
 * and both hide progress first. Success returns to the chat with the material id, actMatId and
 * content it is given, and failure shows the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamLaunchPublicNoticeModel;
import com.galmetra.android.defaults.tam.view.TamLaunchPublicNoticeView;

public class TamLaunchPublicNoticePresenter extends BasePresenter<TamLaunchPublicNoticeView> implements
		ITamLaunchPublicNoticePresenter {
	
	public TamLaunchPublicNoticePresenter(TamLaunchPublicNoticeView publicNoticeView) {
		this.mPublicNoticeView = publicNoticeView;
		// The model is built here with this presenter, so it is tied to this instance for its
		// whole life; attachView replaces only the view.
		this.mPublicNoticeModel = new TamLaunchPublicNoticeModel(this);
	}
	
	@Override
	public void attachView(TamLaunchPublicNoticeView view) {
		this.mPublicNoticeView = view;
	}

	@Override
	public void detachView() {
		this.mPublicNoticeView = null;
	}

	public void launchNotice(String activityId,String content) {
		// Content is forwarded as given; no check for empty text is made in this method.
		mPublicNoticeView.showProgress();
		mPublicNoticeModel.launchPublicNotice(activityId, content);
	}
	
	@Override
	public void launchNoticeSuccess(String materialId,String actMatId,String materialContent) {
		mPublicNoticeView.hideProgress();
		mPublicNoticeView.backToTamChat(materialId, actMatId, materialContent);
	}

	@Override
	public void launchNoticeFailed(AppErrorInfo error) {
		mPublicNoticeView.hideProgress();
		mPublicNoticeView.showErrorMessage(error);
	}

	private TamLaunchPublicNoticeView mPublicNoticeView;
	private TamLaunchPublicNoticeModel mPublicNoticeModel;

}
