/*
 * Presenter for the action review screen that drives three model requests: removing a selected
 * course, reading the user's available score, and unlocking a course item for a score. Each
 * request method shows a loading indicator and delegates to the model. Each Success and Failed
 * method hides the indicator its request showed before updating the view. The score request uses
 * its own loading view instead of the general progress indicator, so its two result methods hide
 * that view rather than calling hideProgress.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.model.TmcActionReviewModel;
import com.galmetra.android.defaults.tmc.view.TmcActionReviewView;

public class TmcActionReviewPresenter extends BaseMVPPresenter<TmcActionReviewView, TmcActionReviewModel> {

    public TmcActionReviewPresenter(TmcActionReviewView tmcActionReviewActiviyView) {
        attachView(tmcActionReviewActiviyView);
    }

    @Override
    protected TmcActionReviewModel initModel() {
        return new TmcActionReviewModel(this);
    }

    public void removeSelectMicroCourse(String courseId) {
        mView.showProgress();
        mModel.removeSelectMicroCourse(courseId);
    }

    public void removeSelectMicroCourseFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void removeSelectMicroCourseSuccess() {
        mView.hideProgress();
        // A successful removal leaves this screen and returns to the optional course screen
        // instead of refreshing it.
        mView.backToOptionalCourseActivity();
    }

    public void getUserAvailableScore() {
        mView.showGetScoreLodingView();
        mModel.getUserAvailableScore();
    }

    public void getUserAvailableScoreFailed(AppErrorInfo appErrorInfo) {
        mView.hideGetScoreLodingView();
        mView.showErrorMessage(appErrorInfo);
    }

    public void getUserAvailableScoreSuccess(double availableScore) {
        mView.hideGetScoreLodingView();
        // The unlock confirm button is enabled here, once a score has arrived to show beside it.
        mView.setUnlockOkBtnEnable();
        mView.showAvailableScore(availableScore);
    }

    public void unlockCourseItem(String courseId, Double score, String parentTaskId) {
        mView.showProgress();
        mModel.unlockCourseItem(courseId, score, parentTaskId);
    }

    public void unlockCourseItemFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void unlockCourseItemSuccess(String message) {
        mView.hideProgress();
        mView.showUnlockSuccessHints(message);
        mView.updateList();
    }

}
