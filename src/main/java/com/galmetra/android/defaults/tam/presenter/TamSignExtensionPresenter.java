/*
 * Extends a sign-in by a given time. extensionSign shows progress and passes the sign id and
 * extension to the model. Success hides progress and returns to sign management, while failure
 * shows the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamSignExtensionModel;
import com.galmetra.android.defaults.tam.view.TamSignExtensionView;

/**
 * 延长签到
 *
*/
public class TamSignExtensionPresenter extends BaseMVPPresenter<TamSignExtensionView,TamSignExtensionModel> {
	public TamSignExtensionPresenter(TamSignExtensionView view) {
		attachView(view);
	}

	@Override
	protected TamSignExtensionModel initModel() {
		return new TamSignExtensionModel(this);
	}
	public void extensionSign(String signId,int extensionTime){
		mView.showProgress();
		// extensionTime goes to the model as given, so zero or negative values are not rejected
		// here.
		mModel.extensionSign(signId,extensionTime);
	}
	public void extensionSignSuccess(){
		mView.hideProgress();
		mView.backToSignManage();
	}
	public void extensionSignFaied(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
}
