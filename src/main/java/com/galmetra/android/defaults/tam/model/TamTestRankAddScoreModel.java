/*
 * Awards an exam-ranking score to several users at once through TamService and reports the outcome
 * to TamTestRankAddScorePresenter. Every user id maps to the same reason text, read from a string
 * resource. The request is kept in this class's own mSubscription, which close cancels.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamTestRankAddScorePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;

public class TamTestRankAddScoreModel extends BaseMVPModel {

	private Subscription mSubscription;
	private TamTestRankAddScorePresenter mPresenter;

	public TamTestRankAddScoreModel(TamTestRankAddScorePresenter pPresenter) {
		this.mPresenter = pPresenter;
	}

	/**
	 * pUserIds and pScore must not be null. An empty id list still sends a request with an empty
	 * map.
	 */
	public void addScore(String pActivityId, String pMatId, Integer pScore, List<String> pUserIds) {
		TamService tamService = ServiceManager.getService(TamService.class);
		Map<String, String> mRefIdMap = new HashMap<>();
		// Every id is given the same reason string, so a duplicate id collapses into one map
		// entry. For example, ids a, b, a produce two entries.
		for (int i = 0; i < pUserIds.size(); i++) {
			mRefIdMap.put(pUserIds.get(i),
					ResourcesUtils.getString(R.string.tam_test_add_score_reason));
		}
		// Unlike the live-show score, a material id is passed here, and the item type is
		// "EXAM_RANK". A score of 3 is sent as 3.0.
		mSubscription = tamService.addUserScoreItem(pActivityId, pMatId, pScore.doubleValue(),
				"EXAM_RANK", mRefIdMap)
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
						// The returned list is not inspected; any emission counts as success.
						mPresenter.addScoreSuccess();
					}
				});
	}

	@Override
	protected void detachModel() {

	}

	public void close() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
