/*
 * Holds a ResetPwSendEmailPresenter reference and otherwise inherits BaseMVPModel behaviour; it
 * issues no requests, and its detach step adds nothing to the base cleanup.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.uc.presenter.ResetPwSendEmailPresenter;

public class ResetPwSendEmailModel extends BaseMVPModel{

    private ResetPwSendEmailPresenter mResetPwSendEmailPresenter;


    public ResetPwSendEmailModel(ResetPwSendEmailPresenter resetPwSendEmailPresenter) {
        mResetPwSendEmailPresenter=resetPwSendEmailPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();

    }
}
