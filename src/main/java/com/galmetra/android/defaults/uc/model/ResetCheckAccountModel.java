/*
 * Checks an account for password reset. checkAccount first resolves a host name from the corp
 * code, then asks the service whether that host and login name exist, then picks a presenter
 * callback from the verification flags. The validate code is decoded with TbcAESUtil before it
 * reaches the presenter. getVerifyCode returns its request unsubscribed.
 */
package com.galmetra.android.defaults.uc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.NetUtil;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.domain.VerifyPassInfo;
import com.galmetra.android.defaults.uc.presenter.ResetCheckAccountPresenter;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.TbcAESUtil;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class ResetCheckAccountModel extends BaseMVPModel{

    private ResetCheckAccountPresenter mResetCheckAccountPresenter;


    public ResetCheckAccountModel(ResetCheckAccountPresenter checkAccountPresenter) {
        mResetCheckAccountPresenter=checkAccountPresenter;
    }

    @Override
    protected void detachModel() {
        // Adds nothing to the base cleanup; the checkAccount request is not stored in a field.
        super.detachModel();

    }

    /**
     * 验证账户
     * @param corpCode
     * @param loginName
     * @param validateCode
     */
    public void checkAccount(final String corpCode, final String loginName, final String validateCode) {
        // The corp code is used only to look up the host name; the service call then sends that
        // host name with the login name and validate code.
        NetUtil.getHostNameByCorpCode(corpCode)
                .compose(RxJavaUtil.applySchedulers())
                .flatMap(new Func1<String, Observable<VerifyPassInfo>>()
                {
                    @Override
                    public Observable<VerifyPassInfo> call(String hostName)
                    {
                        return ServiceManager.getService(UcService.class).checkCorpCodeOrNameExist(hostName,loginName,validateCode)
                                .compose(RxJavaUtil.applySchedulersAndHandleError());
                    }
                })
                .subscribe(new Observer<VerifyPassInfo>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Request errors always report needCode false and no code.
                        mResetCheckAccountPresenter.checkAccountFailed(appErrorInfo,false,null);
                    }

                    @Override
                    public void onNext(VerifyPassInfo verifyPassInfo)
                    {
                        // A null result ends the flow with no presenter callback at all.
                        if(verifyPassInfo==null)
                        {
                            return ;
                        }

                        // The code stays null unless the server sends a non-blank encoded value,
                        // which is then decoded.
                        String code = null;
                        if (!StringUtils.isBlank(verifyPassInfo.getValidateCode()))
                        {
                            code = TbcAESUtil.INSTANCE.decode(verifyPassInfo.getValidateCode());
                        }
                        // Success needs both flags: the account is verified and no code is needed.
                        // For example, verified true with needCode true takes the failure branch
                        // and passes needCode true with the decoded code.
                        if (verifyPassInfo.isIsVerifyPass() && !verifyPassInfo.isIsNeedCode()) {
                            mResetCheckAccountPresenter.checkAccountSuccess(code);
                        }else{
                            AppErrorInfo appErrorInfo = new AppErrorInfo();
                            // Without a server message, the error info is sent with no cause.
                            if(verifyPassInfo.getValidateMessage()!=null){
                                appErrorInfo.setCause(verifyPassInfo.getValidateMessage());
                            }
                            mResetCheckAccountPresenter.checkAccountFailed(appErrorInfo,verifyPassInfo.isIsNeedCode(),code);
                        }
                    }
                });
    }
    public Observable<ResponseModel<String>> getVerifyCode(String appCode, String loginName) {
        // Returned unsubscribed; the caller subscribes and unwraps the ResponseModel.
        return ServiceManager.getService(UcService.class).getVerifyCode(appCode,loginName);
    }
}
