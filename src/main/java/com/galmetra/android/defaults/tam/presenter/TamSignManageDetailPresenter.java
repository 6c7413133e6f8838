/*
 * Manages the sign records of one sign round with three requests, each showing progress: filing
 * the round, updating users' sign statuses, and doing both in one call. Filing, alone or combined,
 * ends by hiding the right button, refreshing the list for the filed state and clearing the view's
 * pending updates. A status update on its own returns to sign management, and each failure
 * callback shows the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.model.TamSignManageDetailModel;
import com.galmetra.android.defaults.tam.view.TamSignManageDetailView;

import java.util.List;

public class TamSignManageDetailPresenter extends BaseMVPPresenter<TamSignManageDetailView,TamSignManageDetailModel> {
	public TamSignManageDetailPresenter(TamSignManageDetailView view) {
		attachView(view);
	}
	@Override
	protected TamSignManageDetailModel initModel() {
		return new TamSignManageDetailModel(this);
	}
	public void filedSign(String signId){
		mView.showProgress();
		mModel.filedSign(signId);
	}

	public void updateSignStatus(List<UserSignInfo> signInfoList){
		mView.showProgress();
		mModel.updateUserSignStatus(signInfoList);
	}

	public void updateAndFiled(String signId,List<UserSignInfo> signInfoList){
		mView.showProgress();
		// One model call covers both steps, so the view gets a single success or failure callback
		// for the pair rather than one per step.
		mModel.updateAndFiled(signId,signInfoList);
	}
	
	public void filedSignFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
	/**
	 * updateAndFiledSuccess runs the same three view steps after hiding progress, so a change to
	 * how filing is displayed has to be made in both methods.
	 */
	public void filedSignSuccess(){
		mView.hideProgress();
		mView.hideRightBtn();
		mView.updateListViewAfterFiled();
		mView.clearUpdateSignInfoList();
	}

	public void updateSignStatusSuccess(){
		mView.hideProgress();
		mView.backToTamSignManage();
	}
	public void updateSignStatusFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
	public void updateAndFiledFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
	public void updateAndFiledSuccess(){
		mView.hideProgress();
		mView.hideRightBtn();
		mView.updateListViewAfterFiled();
		mView.clearUpdateSignInfoList();
	}
}
