/*
 * Handles the first step of password reset. checkAccount sends the corp code, login name and
 * validation code to the model, which is built with this presenter, and the result comes back
 * through checkAccountSuccess or checkAccountFailed. getVerifyCode subscribes by itself, decodes
 * the returned code and shows it.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.uc.model.ResetCheckAccountModel;
import com.galmetra.android.defaults.uc.view.ResetCheckAccountView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.TbcAESUtil;

import rx.Observable;
import rx.Observer;

public class ResetCheckAccountPresenter
    extends BaseMVPPresenter<ResetCheckAccountView, ResetCheckAccountModel> {

    public ResetCheckAccountPresenter(ResetCheckAccountView checkAccountView) {
        attachView(checkAccountView);
    }

    @Override
    protected ResetCheckAccountModel initModel() {
        return new ResetCheckAccountModel(this);
    }

    /**
     * 账号信息校验
     */
    public void checkAccount(String corpCode, String loginName, String validateCode) {
        mView.showProgress();
        mModel.checkAccount(corpCode, loginName, validateCode);
    }

    /**
     * 账号信息校验失败
     */
    public void checkAccountFailed(AppErrorInfo appErrorInfo, boolean needCheckCode,
        String validateCode) {
        // On failure, the view gets the error together with a validation code and a flag saying
        // whether the code must be shown, so a new code can appear next to the message.
        if (mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
            mView.needShowCode(validateCode, needCheckCode);
        }
    }

    /**
     * 账号信息校验成功
     */
    public void checkAccountSuccess(String verificationCode) {
        if (mView != null) {
            mView.hideProgress();
            // The verification code from a successful check is handed to the next step.
            mView.toNextStep(verificationCode);
        }
    }

    public void getVerifyCode(String corpCode, String loginName) {
        Observable<ResponseModel<String>> observable = mModel.getVerifyCode(corpCode, loginName);
        // The unwrapped String result uses slot 0. Errors reach the view as AppErrorInfo, and
        // progress is neither shown nor hidden.
        mSubscription[0] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
            .subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                }
            }

            @Override
            public void onNext(String msg) {
                // An empty message is ignored. Otherwise the TbcAESUtil-decoded code is shown,
                // with true marking it as required.
                if (mView != null && StringUtils.isNotEmpty(msg)) {
                    String verifyCode = TbcAESUtil.INSTANCE.decode(msg);
                    mView.needShowCode(verifyCode, true);
                }
            }
        });
    }
}
