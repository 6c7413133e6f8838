/*
 * Backs a contact detail screen with two independent flows. One loads the user with statistics
 * behind a progress indicator. The other is a gag control for the user in a group.
 * loadUserGagStatus queries without progress, and its result sets or hides the gag button.
 * doGagOrCancel flips the current state through the model and, on success, updates the button and
 * shows the matching tip.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.tam.model.TamContactInfoDetailModel;
import com.galmetra.android.defaults.tam.view.TamContactInfoDetailView;

public class TamContactInfoDetailPresenter extends BaseMVPPresenter<TamContactInfoDetailView,TamContactInfoDetailModel> {
	public TamContactInfoDetailPresenter(TamContactInfoDetailView view) {
		attachView(view);
	}
	@Override
	protected TamContactInfoDetailModel initModel() {
		return new TamContactInfoDetailModel(this);
	}
	public void loadUserInfo(String userId){
		mView.showProgress();
		mModel.getUserWithStatisticsByUserId(userId);
	}
	public void getUserWithStatisticsByUserIdSuccess(UserInfo info){
		mView.showUserInfo(info);
		mView.hideProgress();
	}
	public void getUserWithStatisticsByUserIdFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}

	public void loadUserGagStatus(String userId,String groupId){
		mModel.getIsUserGaged(userId,groupId);
	}
	public void loadUserShieldStatusSuccess(boolean isGag){
		mView.setGagBtn(isGag);
	}
	/**
	 * If the status cannot be loaded, the error is shown and the button is hidden rather than left
	 * in an unknown state.
	 */
	public void loadUserShieldStatusFailed(AppErrorInfo error){
		mView.showErrorMessage(error);
		mView.hideGagBtn();
	}
	/**
	 * isGag is the current state, so true calls cancelGagUser and false calls gagUser; for example
	 * a user shown as gagged (true) gets un-gagged.
	 */
	public void doGagOrCancel(String userId,String groupId,boolean isGag){
		mView.showProgress();
		if(isGag){
			mModel.cancelGagUser(userId,groupId);
		}else{
			mModel.gagUser(userId,groupId);
		}
	}
	public void doGagOrCancelFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
	/**
	 * Here isGag is the state after the change: true sets the button to gagged and shows the
	 * gagged tip, false sets it back and shows the cancel tip.
	 */
	public void doGagOrCancelSuccess(boolean isGag){
		mView.hideProgress();
		mView.setGagBtn(isGag);
		if(isGag){
			mView.showGagedTip();
		}else{
			mView.showCancelGagTip();
		}
	}
}
