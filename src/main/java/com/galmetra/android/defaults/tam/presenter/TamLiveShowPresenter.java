/*
 * Loads the member list of an activity for a live show screen. getMemberList asks the model, and
 * the success or failure callback hides progress and shows the contacts or the error. detachView
 * clears the view and also closes the model.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.tam.model.TamLiveShowModel;
import com.galmetra.android.defaults.tam.view.TamLiveShowView;

import java.util.List;

public class TamLiveShowPresenter extends BasePresenter<TamLiveShowView> implements ITamLiveShowPresenter {

	public TamLiveShowPresenter(TamLiveShowView liveShowView) {
		this.mLiveShowView = liveShowView;
		this.mLiveShowModel = new TamLiveShowModel(this);
	}
	
    public void getMemberList(String activityId) {
		// No showProgress call is made here, though both callbacks call hideProgress.
		mLiveShowModel.getMemberList(activityId);
	}
	@Override
	public void attachView(TamLiveShowView view) {
		this.mLiveShowView = view;
	}

	@Override
	public void detachView() {
		this.mLiveShowView = null;
		this.mLiveShowModel.close();
	}

	@Override
	public void getMemberListSuccess(List<EimContacts> contactList) {
		mLiveShowView.hideProgress();
		mLiveShowView.showMemberList(contactList);
	}
	
	@Override
	public void getMemberListFailed(AppErrorInfo error) {
		mLiveShowView.hideProgress();
		mLiveShowView.showErrorMessage(error);
	}

	private TamLiveShowView mLiveShowView;
	private TamLiveShowModel mLiveShowModel;

}
