/*
 * Passes the three password fields to its own model and turns the model's answer into either a
 * return with the new password or an error message on the view. It keeps its own view reference,
 * set in the constructor and in attachView and cleared by detachView.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.me.model.MeModifyPwModel;
import com.galmetra.android.defaults.me.view.MeModifyPwView;

public class MeModifyPwPresenter extends BasePresenter<MeModifyPwView> implements IMeModifyPwPresenter {
    private MeModifyPwModel mMeModifyPwModel;
    private MeModifyPwView mMeModifyPwView;

    public MeModifyPwPresenter(MeModifyPwView meModifyPwView) {
        this.mMeModifyPwView = meModifyPwView;
        this.mMeModifyPwModel = new MeModifyPwModel(this);
    }

    public void updatePwToServer(String oldPassWord, String newPassWord, String confrimPassword) {
        mMeModifyPwModel.updatePwToServer(oldPassWord, newPassWord, confrimPassword);
    }

    @Override
    public void attachView(MeModifyPwView meModifyPwView) {

        this.mMeModifyPwView = meModifyPwView;

    }

    @Override
    public void detachView() {

        this.mMeModifyPwView = null;

    }

    @Override
    public void modifyPassWordSuccess() {
        // The view must still be attached when the model reports back.
        mMeModifyPwView.backWithNewPsw();
    }

    @Override
    public void modifyPassWordFailed(AppErrorInfo appErrorInfo) {
        mMeModifyPwView.showErrorMessage(appErrorInfo);
    }
}
