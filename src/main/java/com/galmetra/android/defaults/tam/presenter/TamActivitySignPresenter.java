/*
 * Runs the sign-in flow for an activity. loadData shows progress and asks the model for the
 * currently valid sign record. Three methods then hide progress and show a failure, an empty page
 * or a photograph sign page. directSign submits a sign, and its results go to signSuccess or to
 * one of two signFailed overloads; the overload carrying a UserSignInfo routes to showApplySign
 * instead of a plain error message.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.model.TamActivitySignModel;
import com.galmetra.android.defaults.tam.view.TamActivitySignView;

public class TamActivitySignPresenter extends BaseMVPPresenter<TamActivitySignView,TamActivitySignModel> {
	public TamActivitySignPresenter(TamActivitySignView view) {
		attachView(view);
	}
	@Override
	protected TamActivitySignModel initModel() {
		return new TamActivitySignModel(this);
	}
	public void loadData(String activityId) {
		mView.showProgress();
		mModel.getCurrentValidSignInfo(activityId);
	}
	public void getCurrentValidSignInfoFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.getCurrentValidSignInfoFailed(error);
	}
	public void getEmptySignInfo(){
		mView.hideProgress();
		mView.showEmptySignInfoPage();
	}
	public void getPhotographSignInfo(LaunchSignInfo signInfo){
		mView.hideProgress();
		mView.showPhotographSignInfoPage(signInfo);
	}
	
	public void directSign(LaunchSignInfo signInfo){
	  // directSign does not call showProgress, yet signSuccess and both signFailed variants call
	  // hideProgress.
	  mModel.directSign(signInfo);
	}

	public void signSuccess(UserSignInfo signInfo,LaunchSignInfo lanchInfo){
		mView.hideProgress();
		mView.showSignSuccessPage(signInfo,lanchInfo);
	}
	public void signFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
	public void signFailed(AppErrorInfo error,UserSignInfo signInfo){
		mView.hideProgress();
		mView.showApplySign(error,signInfo);
	}

    public void goTransfer(LaunchSignInfo signInfo){
    	// Only forwards to the view's transfer navigation; the model is not involved and progress
    	// is untouched.
    	mView.gotoTransfer(signInfo);
	}
	
}
