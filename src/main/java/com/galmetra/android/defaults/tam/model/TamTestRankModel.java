/*
 * Fetches the published exam materials linked to an activity and passes them to
 * TamTestRankPresenter. An empty result is turned into a failure carrying the tam_test_rank_empty
 * resource message, so the presenter only ever gets a non-empty list on success. close cancels the
 * request.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.presenter.TamTestRankPresenter;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class TamTestRankModel extends BaseMVPModel {

	private Subscription mSubscription;
	private TamTestRankPresenter mTestRankPresenter;

	public TamTestRankModel(TamTestRankPresenter pTestRankPresenter) {
		this.mTestRankPresenter = pTestRankPresenter;
	}


	public void getTestList(String pActivityId) {
		// "EXAM" limits the lookup to exam-type links for the activity.
		mSubscription = ServiceManager.getService(TamService.class).listPublishedActMatRel(
				pActivityId, "EXAM")
				.compose(RxJavaUtil.<List<ActMatRel>>applySchedulersAndHandleError())
				.subscribe(new Observer<List<ActMatRel>>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo pAppErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
						mTestRankPresenter.getTestListFailed(pAppErrorInfo);
					}

					@Override
					public void onNext(List<ActMatRel> pActMatRels) {
						// An empty list goes to the failure callback, just like a request error,
						// so the presenter must read the cause text to tell the two apart.
						if (ListUtil.isNotEmptyList(pActMatRels)) {
							mTestRankPresenter.getTestListSuccess(pActMatRels);
						} else {
							AppErrorInfo mAppErrorInfo = new AppErrorInfo();
							mAppErrorInfo.setCause(
									ResourcesUtils.getString(R.string.tam_test_rank_empty));
							mTestRankPresenter.getTestListFailed(mAppErrorInfo);
						}
					}
				});
	}

	@Override
	protected void detachModel() {

	}

	/**
	 * The result is a no-op when no request was started or the request has already finished.
	 */
	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
