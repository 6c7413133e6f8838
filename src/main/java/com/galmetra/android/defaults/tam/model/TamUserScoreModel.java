/*
 * Looks up one user's score record within an activity through TamService and passes it unchanged
 * to the score presenter. The request is kept in mSubscription so that close can cancel it.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.presenter.ITamUserScorePresenter;
import com.galmetra.android.defaults.tam.presenter.TamUserScorePresenter;

import rx.Observer;
import rx.Subscription;

public class TamUserScoreModel {
	/**
	 * The field is typed as the interface while the constructor takes TamUserScorePresenter, which
	 * must therefore implement it.
	 */
	private ITamUserScorePresenter mITamUserScorePresenter;
	private Subscription mSubscription;

	public TamUserScoreModel(TamUserScorePresenter pITamUserScorePresenter) {
		this.mITamUserScorePresenter = pITamUserScorePresenter;
	}

	public void getUserScoreInfo(String pActivityId, String pUserId) {
		mSubscription = ServiceManager.getService(TamService.class)
				.loadUserScoreInfoByIds(pActivityId, pUserId)
				.compose(RxJavaUtil.<UserScoreInfo>applySchedulersAndHandleError())
				.subscribe(new Observer<UserScoreInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mITamUserScorePresenter.getUserScoreInfoFailure(appErrorInfo);
					}

					@Override
					public void onNext(UserScoreInfo userScoreInfo) {
						// The record is forwarded without any null or empty check.
						mITamUserScorePresenter.getUserScoreInfoSuccess(userScoreInfo);
					}
				});
	}

	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
