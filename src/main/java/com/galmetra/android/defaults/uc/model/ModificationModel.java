/*
 * Sends password-change requests to the user-center service and passes each outcome to a
 * ModificationPresenter. sendValidateCode sends a code request, and modifyPassword has two
 * overloads that send different sets of identifying fields. Every method subscribes right away and
 * turns errors into AppErrorInfo through ThrowableUtil, so callers see only presenter callbacks.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.presenter.ModificationPresenter;

import rx.Observer;

public class ModificationModel extends BaseMVPModel{


    /**
     * Receives every success and failure callback from this model.
     */
    private ModificationPresenter mModificationPresenter;

    public ModificationModel(ModificationPresenter modificationPresenter) {
        mModificationPresenter=modificationPresenter;
    }


    /**
     * The server's String result goes to sendCodeSuccess unchanged; every error goes to
     * sendCodeFailed.
     */
    public void sendValidateCode(String functionCode,String loginName,String corpCode){

        ServiceManager.getService(UcService.class).sendValidateCode(functionCode,loginName,corpCode)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mModificationPresenter.sendCodeFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(String code) {
                        mModificationPresenter.sendCodeSuccess(code);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * This overload sends the login name and corp code, and passes the server's String result to
     * modifyPasswordSuccess.
     */
    public void modifyPassword(String functionCode, String loginName, String oldPassword, String newPassword, String corpCode){

        ServiceManager.getService(UcService.class).modifyPassword(functionCode,loginName,oldPassword,newPassword,corpCode)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable throwable) {

                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mModificationPresenter.modifyPasswordFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(String s) {
                        mModificationPresenter.modifyPasswordSuccess(s);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * This overload sends a user id through modifyPasswordByLoginName. The server returns no
     * value, so success is reported with an empty string. The subscription is stored in the
     * mSubscription field inherited from BaseMVPModel.
     */
    public void modifyPassword(String functionCode,String userId, String oldPassword,String newPassword){

        mSubscription = ServiceManager.getService(UcService.class).modifyPasswordByLoginName(functionCode,userId,oldPassword,newPassword)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onError(Throwable throwable) {

                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mModificationPresenter.modifyPasswordFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void result) {
                        mModificationPresenter.modifyPasswordSuccess("");
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

}
