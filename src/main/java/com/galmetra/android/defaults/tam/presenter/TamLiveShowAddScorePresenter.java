/*
 * Adds a score for a user in an activity. addScore shows progress and passes activity, score, user
 * and reason to the model. On failure the view shows the error. On success it shows a tip and
 * returns to the live show about one second later. detachView clears the view and also closes the
 * model, so detaching ends the model's use as well as the view's.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamLiveShowAddScoreModel;
import com.galmetra.android.defaults.tam.view.TamLiveShowAddScoreView;

/**
 * 打分页面
 *
 *
 */

public class TamLiveShowAddScorePresenter extends BasePresenter<TamLiveShowAddScoreView> implements
		ITamLiveShowAddScorePresenter {
	
	public TamLiveShowAddScorePresenter(TamLiveShowAddScoreView liveShowAddScoreView) {
		this.mLiveShowAddScoreView = liveShowAddScoreView;
		this.mLiveShowAddScoreModel = new TamLiveShowAddScoreModel(this);
	}
	
	@Override
	public void attachView(TamLiveShowAddScoreView view) {
		this.mLiveShowAddScoreView = view;
	}

	@Override
	public void detachView() {
		this.mLiveShowAddScoreView = null;
		this.mLiveShowAddScoreModel.close();
	}
	
	/**
	 * score is an Integer, so a null value is passed through to the model as is.
	 */
	public void addScore(String activityId,Integer score,String userId,String reason) {
		mLiveShowAddScoreView.showProgress();
		mLiveShowAddScoreModel.addScore(activityId, score, userId, reason);
	}

	@Override
	public void addScoreSuccess() {
		mLiveShowAddScoreView.hideProgress();
		mLiveShowAddScoreView.showSuccessTip();
		// The one-second pause runs on a new thread so this method returns at once while the tip
		// stays visible; backToLiveShow is then called from that thread, not the caller's.
		new Thread(){
			public void run() {
				try {
					Thread.sleep(1000);
					mLiveShowAddScoreView.backToLiveShow();
				} catch (InterruptedException e) {
				}
			}
		}.start();
	}

	@Override
	public void addScoreFailed(AppErrorInfo error) {
		mLiveShowAddScoreView.hideProgress();
		mLiveShowAddScoreView.showErrorMessage(error);
	}

	private TamLiveShowAddScoreView mLiveShowAddScoreView;
	private TamLiveShowAddScoreModel mLiveShowAddScoreModel;

}
