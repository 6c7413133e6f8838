/*
 * Joins ResetPwSendEmailView to a ResetPwSendEmailModel through BaseMVPPresenter: the constructor
 * attaches the view, and initModel builds the model around this presenter so the model can call
 * back into it.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.uc.model.ResetPwSendEmailModel;
import com.galmetra.android.defaults.uc.view.ResetPwSendEmailView;

public class ResetPwSendEmailPresenter extends BaseMVPPresenter<ResetPwSendEmailView, ResetPwSendEmailModel> {

    public ResetPwSendEmailPresenter(ResetPwSendEmailView resetPwSendEmailView) {
        attachView(resetPwSendEmailView);
    }

    @Override
    protected ResetPwSendEmailModel initModel() {
        return new ResetPwSendEmailModel(this);
    }
}
