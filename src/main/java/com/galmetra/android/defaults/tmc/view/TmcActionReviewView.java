/*
 * Callbacks a presenter drives on the review screen: loading around the score request, the
 * available score, the unlock button, list refresh, a success hint and going back.
 */
package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * A course's review list with unlocking of its items by score and removing the course.
 */
public interface TmcActionReviewView extends BaseMVPView {

    void backToOptionalCourseActivity();

    void showGetScoreLodingView();

    void hideGetScoreLodingView();

    void setUnlockOkBtnEnable();

    void showAvailableScore(double score);

    void updateList();

    void showUnlockSuccessHints(String message);
}
