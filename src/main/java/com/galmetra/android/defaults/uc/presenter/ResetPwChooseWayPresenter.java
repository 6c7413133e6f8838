/*
 * Backs the screen for choosing how to reset a password: sending a reset email, reading the bound
 * phone number, checking whether phone reset is allowed for a corp code, and fetching a validation
 * code. Each method gets an Observable of a ResponseModel from the model, unwraps it with
 * applySchedulersAndHandleError and passes either the value or the converted AppErrorInfo to the
 * view. Each request has its own mSubscription slot, 0 through 3, so the four requests never
 * replace each other's reference.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.uc.model.ResetPwChooseWayModel;
import com.galmetra.android.defaults.uc.view.ResetPwChooseWayView;

import rx.Observable;
import rx.Observer;

public class ResetPwChooseWayPresenter extends BaseMVPPresenter<ResetPwChooseWayView,
    ResetPwChooseWayModel> {

    public ResetPwChooseWayPresenter(ResetPwChooseWayView chooseWayView) {
        attachView(chooseWayView);
    }

    @Override
    protected ResetPwChooseWayModel initModel() {
        return new ResetPwChooseWayModel(this);
    }

    /**
     * 发送找回密码邮件
     */
    public void sendEmail(String corpCode, String loginName, String verificationCode) {
        // Progress is shown before the request and hidden in both onError and onNext.
        mView.showProgress();
        Observable<ResponseModel<String>> observable = mModel.sendEmail(corpCode, loginName, verificationCode);
        mSubscription[0] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
            .subscribe(new Observer<String>() {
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
            public void onNext(String msg) {
                if (mView != null) {
                    mView.hideProgress();
                    // The message returned in the response is passed to the view unchanged.
                    mView.onEmailSendSuccess(msg);
                }
            }
        });
    }

    /**
     * 获取用户绑定的手机号
     */
    public void getBindPhoneNum(String corpCode, String loginName) {
        mView.showProgress();

        // The result uses slot 1, and a successful response carries the phone number as a String.
        Observable<ResponseModel<String>> observable = mModel.getBindPhoneNum(corpCode, loginName);
        mSubscription[1] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
            .subscribe(new Observer<String>() {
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
            public void onNext(String mobilePhone) {
                if (mView != null) {
                    mView.hideProgress();
                    // The number is shown exactly as returned, with no decoding.
                    mView.onGetBindPhoneNumSuccess(mobilePhone);
                }
            }
        });
    }

    /**
     * 是否允许手机找回
     */
    public void checkAllowResetPwByPhone(String corpCode) {
        mView.showProgress();
        // The result uses slot 2. A Boolean answer decides whether the phone option is available.
        Observable<ResponseModel<Boolean>> observable = mModel.checkAllowResetPwByPhone(corpCode);
        mSubscription[2] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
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
            public void onNext(Boolean isPhoneOk) {
                if (mView != null) {
                    mView.hideProgress();
                    // A false value only sets the option state and is not reported as an error.
                    mView.setPhoneSellectionState(isPhoneOk);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String corpCode, String loginName) {
        // No progress is shown for a code fetch, so neither onError nor onNext hides it. The
        // result uses slot 3.
        Observable<ResponseModel<String>> observable = mModel.getVerifyCode(corpCode, loginName);
        mSubscription[3] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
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
            public void onNext(String verifycode) {
                if (mView != null) {
                    // The code is passed to the view without TbcAESUtil decoding.
                    mView.showVerifyCode(verifycode);
                }
            }
        });
    }
}
