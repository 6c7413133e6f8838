/*
 * Asks TamSignManageService to extend the valid time of an existing sign-in and reports the result
 * to TamSignExtensionPresenter. The request's Subscription is stored in the mSubscription field
 * inherited from BaseMVPModel, since this class declares none.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamSignExtensionPresenter;

import rx.Observer;

public class TamSignExtensionModel extends BaseMVPModel {
	private TamSignExtensionPresenter mTamSignExtensionPresenter;
	
	public TamSignExtensionModel(TamSignExtensionPresenter pTamSignExtensionPresenter) {
		this.mTamSignExtensionPresenter = pTamSignExtensionPresenter;
	}

	public void extensionSign(String pSignId, int pEffectiveTime) {
		TamSignManageService tamSignManageService = ServiceManager.getService(TamSignManageService.class);
		// Only the sign id and the effective time are set; the service receives every other
		// LaunchSignInfo field unset.
		LaunchSignInfo pLaunchSignInfo = new LaunchSignInfo();
		pLaunchSignInfo.setSignId(pSignId);
		pLaunchSignInfo.setEffectiveTime(pEffectiveTime);
		mSubscription = tamSignManageService.delaySignEffectiveTime(pLaunchSignInfo).compose(
				RxJavaUtil.<Void>applySchedulersAndHandleError()).subscribe(new Observer<Void>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				mTamSignExtensionPresenter.extensionSignFaied(appErrorInfo);
			}

			@Override
			public void onNext(Void aVoid) {
				// Success is reported only from onNext, so a stream that completes without
				// emitting produces no presenter call.
				mTamSignExtensionPresenter.extensionSignSuccess();
			}
		});
	}

	@Override
	protected void detachModel() {

	}
}
