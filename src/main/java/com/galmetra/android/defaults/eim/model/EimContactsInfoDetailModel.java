/*
 * Loads one user's profile with statistics from UcService for the contact detail screen and hands
 * it to the presenter, turning a null body into a failure with a fixed message. The request handle
 * is kept in the inherited mSubscription, which detachModel cancels if it is still active.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.eim.presenter.EimContactsInfoDetailPresenter;
import com.galmetra.android.defaults.uc.api.UcService;

import rx.Observer;

public class EimContactsInfoDetailModel extends BaseMVPModel {

	private EimContactsInfoDetailPresenter mEimContactsInfoDetailPresenter = null;

	public EimContactsInfoDetailModel(EimContactsInfoDetailPresenter eimContactsInfoDetailPresenter) {
		this.mEimContactsInfoDetailPresenter = eimContactsInfoDetailPresenter;
	}

	@Override
	protected void detachModel() {
		// A stream that has already finished or been cancelled is left alone; a null handle means
		// getUserInfo never ran.
		if (mSubscription != null && mSubscription.isUnsubscribed() == false) {
			mSubscription.unsubscribe();
		}
	}

	/**
	 * 获取用户信息
	 * @param userId 用户id
	 */
	public void getUserInfo(String userId) {
		// Each call replaces mSubscription, so detachModel cancels only the latest request.
		mSubscription = ServiceManager.getService(UcService.class)
				.getUserWithStatistics(userId)
				.compose(RxJavaUtil.applySchedulersAndHandleError())
				.subscribe(new Observer<UserInfo>() {
					@Override
					public void onCompleted() {
						// nothing to do
					}

					@Override
					public void onError(Throwable throwable) {
						AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
						mEimContactsInfoDetailPresenter.loadDataFailed(errorInfo);
					}

					@Override
					public void onNext(UserInfo userInfo) {
						if (userInfo != null) {
							mEimContactsInfoDetailPresenter.loadDataSuccess(userInfo);
						}else {
							// A null UserInfo is reported through the same loadDataFailed path as
							// a network error, with a fixed Chinese message as the cause.
							AppErrorInfo errorInfo = new AppErrorInfo();
							errorInfo.setCause("用户信息为空");
							mEimContactsInfoDetailPresenter.loadDataFailed(errorInfo);
						}
					}
				});
	}
}
