/*
 * Drives a screen that loads the current user's profile. getUserInfo shows a progress indicator
 * and asks the model. The outcome comes back through getUserInfoSuccess or getUserInfoFailed, the
 * interface methods of the presenter that the model is constructed with. Both hide progress before
 * showing either the name, avatar URL and organisation or the error. attachView replaces the view
 * field and detachView clears it, while the model is created once.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamActionManageModel;
import com.galmetra.android.defaults.tam.view.TamActionManageView;

public class TamActionManagePresenter extends BasePresenter<TamActionManageView>
		implements ITamActionManagePresenter {
	private TamActionManageView mReviewManageView;
	private TamActionManageModel mReviewManageModel;

	public TamActionManagePresenter(TamActionManageView reviewManageView) {
		this.mReviewManageView = reviewManageView;
		// The model is built here with this presenter, so it is tied to this instance for its
		// whole life; attachView later swaps only the view.
		this.mReviewManageModel = new TamActionManageModel(this);
	}
	public void getUserInfo(){
		mReviewManageView.showProgress();
		mReviewManageModel.getUserInfo();
	}
	@Override
	public void attachView(TamActionManageView view) {
		this.mReviewManageView = view;
	}

	@Override
	public void detachView() {
		this.mReviewManageView = null;
	}
	@Override
	public void getUserInfoSuccess(String personName,String headUrl,String orgName){
		// Progress is hidden first on both outcomes, so the indicator raised in getUserInfo is
		// taken down whichever callback runs.
		mReviewManageView.hideProgress();
		mReviewManageView.showUserInfo(personName,headUrl,orgName);
	}
	@Override
	public void getUserInfoFailed(AppErrorInfo error){
		mReviewManageView.hideProgress();
		mReviewManageView.showErrorMessage(error);
	}
}
