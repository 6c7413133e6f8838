/*
 * Loads one user's score for an activity and shows it. loadData shows progress and asks the model
 * to fetch the score, and the model reports back through getUserScoreInfoSuccess or
 * getUserScoreInfoFailure, which hide progress and then render the result. The presenter keeps its
 * own view reference rather than the base class one, and detachView clears that reference and
 * closes the model.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.model.TamUserScoreModel;
import com.galmetra.android.defaults.tam.view.TamUserScoreView;

public class TamUserScorePresenter extends BasePresenter<TamUserScoreView> implements ITamUserScorePresenter {
    /**
     * Set only by attachView and cleared by detachView, so the callbacks below need the view to
     * still be attached.
     */
    private TamUserScoreView mTamUserScoreView;
    private TamUserScoreModel mTamUserScoreModel;

    public TamUserScorePresenter(TamUserScoreView view) {
        attachView(view);
        // The model is built after the view is attached and is given this presenter, so it can
        // call the success and failure callbacks.
        mTamUserScoreModel = new TamUserScoreModel(this);
    }

    @Override
    public void attachView(TamUserScoreView activity) {
        mTamUserScoreView = activity;
    }


    public void loadData(String activityId, String userId) {
        mTamUserScoreView.showProgress();
        mTamUserScoreModel.getUserScoreInfo(activityId, userId);
    }

    @Override
    public void detachView() {
        mTamUserScoreView = null;
        mTamUserScoreModel.close();
    }

    @Override
    public void getUserScoreInfoSuccess(UserScoreInfo userScoreInfo) {
        mTamUserScoreView.hideProgress();
        mTamUserScoreView.showUserScoreInfo(userScoreInfo);
    }

    @Override
    public void getUserScoreInfoFailure(AppErrorInfo appError) {
        mTamUserScoreView.hideProgress();
        mTamUserScoreView.showErrorMessage(appError);
    }
}
