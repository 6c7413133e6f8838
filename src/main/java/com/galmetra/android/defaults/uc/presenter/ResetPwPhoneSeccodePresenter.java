/*
 * Handles the SMS step of password reset. sendSeccodeMessage asks the model to send a code to the
 * user, and checkSeccode checks the code the user typed. Both unwrap a ResponseModel<Boolean> via
 * applySchedulersAndHandleError, hide progress on every outcome and treat the Boolean as the
 * answer, while errors are converted to AppErrorInfo messages. Slots 0 and 1 of mSubscription hold
 * the two requests.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.uc.model.ResetPwPhoneSeccodeModel;
import com.galmetra.android.defaults.uc.view.ResetPwPhoneSeccodeView;

import rx.Observable;
import rx.Observer;

public class ResetPwPhoneSeccodePresenter
    extends BaseMVPPresenter<ResetPwPhoneSeccodeView, ResetPwPhoneSeccodeModel> {

    public ResetPwPhoneSeccodePresenter(ResetPwPhoneSeccodeView seccodeView) {
        attachView(seccodeView);
    }

    @Override
    protected ResetPwPhoneSeccodeModel initModel() {
        return new ResetPwPhoneSeccodeModel(this);
    }

    /**
     * 发送短信验证码给用户
     */
    public void sendSeccodeMessage(String corpCode, String loginName) {
        mView.showProgress();
        // The response carries only a Boolean saying whether the message was sent.
        Observable<ResponseModel<Boolean>> observable = mModel.sendSeccodeMessage(corpCode, loginName);
        mSubscription[0] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
            .subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                }
            }

            @Override
            public void onNext(Boolean isSendSuccess) {
                if (mView != null) {
                    mView.hideProgress();
                    // A false result only hides progress and shows no message. Only true moves the
                    // view on.
                    if (isSendSuccess) {
                        mView.onMessageSendSuccess();
                    }
                }
            }
        });
    }

    /**
     * 校验用户输入的短信验证码是否正确
     */
    public void checkSeccode(String corpCode, String loginName, String code) {
        mView.showProgress();
        // The corp code and login name identify the user, and code is the text the user entered.
        Observable<ResponseModel<Boolean>> observable = mModel.checkSeccode(corpCode, loginName, code);
        mSubscription[1] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
            .subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                }
            }

            @Override
            public void onNext(Boolean isCheckSuccess) {
                if (mView != null) {
                    mView.hideProgress();
                    // false is an expected answer, not an error: it shows the localized wrong-code
                    // message. Network or server failures go through onError instead.
                    if (isCheckSuccess) {
                        mView.onSeccodeCheckSuccess();
                    } else {
                        mView.showToast(
                                ResourcesUtils.getString(R.string.login_validate_verification_code_error));
                    }
                }
            }
        });
    }
}
