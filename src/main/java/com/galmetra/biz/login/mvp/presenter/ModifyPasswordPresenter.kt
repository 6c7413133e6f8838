/*
 * Sends password requests through the model and reports each outcome to the view, showing loading
 * before every request and registering each disposable with addSubscription. The rule lookup
 * forwards its result unchecked and dismisses loading in doFinally. The three change and reset
 * requests share one contract: code 1001 calls modifyPasswordResult(true), any other code toasts
 * the server message, and loading is dismissed on error or completion.
 */
package com.galmetra.biz.login.mvp.presenter

import com.galmetra.biz.login.mvp.contract.ModifyPasswordContract
import com.galmetra.biz.login.mvp.model.ModifyPasswordModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

/**
 * @Description 描述:修改密码Presenter(包括四种，见下面注释)
 */
class ModifyPasswordPresenter constructor(): BasePresenter<ModifyPasswordContract.View>()
        , ModifyPasswordContract.Presenter {



    /**
     * Lazy, so the model is built on the first request rather than with the presenter.
     */
    private val model: ModifyPasswordModel by lazy { ModifyPasswordModel() }


    //☆☆重置密码时——获取密码规则等
    override fun getPasswordRule(corpCodeOrDomainName: String) {

        checkViewAttached();
        mRootView?.showLoading()
        val disposable = model.getPasswordRule(corpCodeOrDomainName)
            .doFinally {
                mRootView?.dismissLoading()
            }.subscribe({
                // The rule bean is passed on as received; only the error path produces a toast.
                mRootView?.getPasswordRuleResult(it)
            }, {
                mRootView?.showToast(ExceptionHandle.handleMessage(it))
            })

        addSubscription(disposable)
    }


    //☆☆登录后修改密码请求
    override fun modifyUserPassword(loginName: String, psw: String, oldPsw: String) {

        checkViewAttached();
        mRootView?.showLoading()
        val disposable = model.modifyUserPassword(loginName, psw, oldPsw)
            .subscribe({
                //1001-密码修改成功
                if (it.code == 1001) {
                    mRootView?.modifyPasswordResult(true)
                } else {
                    mRootView?.showToast(it.msg)
                }
            }, {
                // Errors skip the completion callback, so dismissLoading is also called here after a
                // failed request.
                mRootView?.dismissLoading()
                mRootView?.showToast(ExceptionHandle.handleMessage(it))
            }, {
                mRootView?.dismissLoading()
            })

        addSubscription(disposable)
    }

    //☆☆忘记密码时——重置密码请求
    override fun forgetPasswordAndReset(corpCodeOrDomainName: String, loginName: String, validateCode: String, pwd: String, rePwd: String) {
        checkViewAttached();
        mRootView?.showLoading()
        val disposable = model.forgetPasswordAndReset(corpCodeOrDomainName, loginName, validateCode, pwd, rePwd)
            .subscribe({
                //1001-密码修改成功
                if (it.code == 1001) {
                    mRootView?.modifyPasswordResult(true)
                } else {
                    mRootView?.showToast(it.msg)
                }
            }, {
                mRootView?.dismissLoading()
                mRootView?.showToast(ExceptionHandle.handleMessage(it))
            }, {
                mRootView?.dismissLoading()
            })

        addSubscription(disposable)
    }

    //☆☆首次登录时——重置密码 和 管理员重置密码 请求
    override fun resetPasswordWhenFirstLoginAndAdminReset(corpCode: String, loginName: String, oldPassword: String, newPassword: String) {
        checkViewAttached();
        mRootView?.showLoading()
        // One request serves both first-login and admin-triggered resets; the old password travels
        // with the new one.
        val disposable = model.resetPasswordWhenFirstLoginAndAdminReset(corpCode, loginName, oldPassword, newPassword)
            .subscribe({
                //1001-密码修改成功
                if (it.code == 1001) {
                    mRootView?.modifyPasswordResult(true)
                } else {
                    // A non-1001 reply such as 1002 toasts msg, and loading is dismissed once the
                    // stream completes.
                    mRootView?.showToast(it.msg)
                }
            }, {
                mRootView?.dismissLoading()
                mRootView?.showToast(ExceptionHandle.handleMessage(it))
            }, {
                mRootView?.dismissLoading()
            })

        addSubscription(disposable)
    }


}
