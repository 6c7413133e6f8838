/*
 * Asks TamService to add a teacher-given score for one user in an activity and tells
 * TamLiveShowAddScorePresenter whether it worked. Only the latest request is kept in
 * mSubscription, and close cancels it.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowAddScorePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;

public class TamLiveShowAddScoreModel {
	private TamLiveShowAddScorePresenter mPresenter;
	private Subscription mSubscription;

	public TamLiveShowAddScoreModel(TamLiveShowAddScorePresenter pPresenter) {
		this.mPresenter = pPresenter;
	}

	/**
	 * pScore must not be null because it is unboxed with doubleValue; 5 is sent as 5.0.
	 */
	public void addScore(String pActivityId, Integer pScore, String pUserId, String pReason) {
		TamService tamService = ServiceManager.getService(TamService.class);
		// The map holds one entry, pUserId to pReason; a null pUserId is allowed by HashMap.
		Map<String, String> mRefIdMap = new HashMap<>();
		mRefIdMap.put(pUserId, pReason);
		// The second argument is passed as null, and "TEACHER_ADD_SCORE" names the score item type
		// for the service.
		mSubscription = tamService.addUserScoreItem(pActivityId, null, pScore.doubleValue(),
				"TEACHER_ADD_SCORE", mRefIdMap)
				.compose(RxJavaUtil.<List<String>>applySchedulersAndHandleError())
				.subscribe(new Observer<List<String>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo tAppErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mPresenter.addScoreFailed(tAppErrorInfo);
					}

					@Override
					public void onNext(List<String> list) {
						// The returned list is ignored: any emitted value counts as success.
						mPresenter.addScoreSuccess();
					}
				});
	}

	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
