/*
 * Starts a sign-in round for an activity. launchSign shows progress and sends the activity id,
 * effective time, score and picture flag to the model. Results come back through three callbacks,
 * each of which hides progress first. launchSignSuccess returns to the chat with the material id
 * and sign effect time. launchSignError shows an AppErrorInfo as an error message.
 * launchSignFailed shows a plain string in a tip dialog.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamLaunchSignModel;
import com.galmetra.android.defaults.tam.view.TamLaunchSignView;

public class TamLaunchSignPresenter extends BasePresenter<TamLaunchSignView> implements ITamLaunchSignPresenter {

	public TamLaunchSignPresenter(TamLaunchSignView LaunchSignView) {
		this.mLaunchSignView = LaunchSignView;
		// The model is created here with this presenter and, unlike the view, is never replaced
		// afterwards.
		this.mLaunchSignModel = new TamLaunchSignModel(this);
	}
    /**
     * effectiveTime and score are forwarded as given; no range check is made here.
     */
    public void launchSign(String activityId,int effectiveTime, int score, boolean enablePic){
		mLaunchSignView.showProgress();
		mLaunchSignModel.launchSign(activityId,effectiveTime, score, enablePic);
	}
	@Override
	public void attachView(TamLaunchSignView view) {
		this.mLaunchSignView = view;
	}

	@Override
	public void detachView() {
		this.mLaunchSignView = null;
	}

	@Override
	public void launchSignSuccess(String materialId, int signEffectTime) {
		mLaunchSignView.hideProgress();
		mLaunchSignView.backToTamChat(materialId,signEffectTime);
	}

	@Override
	public void launchSignError(AppErrorInfo errorInfo) {
		mLaunchSignView.hideProgress();
		mLaunchSignView.showErrorMessage(errorInfo);
	}

    @Override
    public void launchSignFailed(String errorMessage){
        mLaunchSignView.hideProgress();
        mLaunchSignView.showFailedTipDialog(errorMessage);
    }
	private TamLaunchSignView mLaunchSignView;
	private TamLaunchSignModel mLaunchSignModel;

}
