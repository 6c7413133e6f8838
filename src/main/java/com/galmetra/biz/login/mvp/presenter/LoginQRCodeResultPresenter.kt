/*
 * Confirms a QR-code login through the model and reports the outcome to the view. Loading is shown
 * before subscribing. Code 1001 marks success, any other code toasts the server message, and a
 * stream error toasts a handled message. Loading is dismissed on error or on completion.
 */
package com.galmetra.biz.login.mvp.presenter

import com.galmetra.biz.login.mvp.contract.LoginQRCodeResultContract
import com.galmetra.biz.login.mvp.model.LoginQRCodeResultModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

/**
 * @Description 描述:扫码登录的序列表扫码后的逻辑
 */
class LoginQRCodeResultPresenter : BasePresenter<LoginQRCodeResultContract.View>()
    , LoginQRCodeResultContract.Presenter {

    private val model = LoginQRCodeResultModel()

    //☆☆扫码登录成功请求
    override fun getQRCodeConfirmLogin(qrCode: String) {
        checkViewAttached();
        mRootView?.showLoading()
        val disposable = model.getQRCodeConfirmLogin(qrCode)
            .subscribe({
                // Only 1001 counts as success, so a response with code 1002 toasts its msg
                // instead.
                if (it.code == 1001) {
                    mRootView?.successLoginQRcode(true)
                } else {
                    mRootView?.showToast(it.msg)
                }
            }, {
                // On error the completion callback never runs, so the loading indicator is
                // dismissed on this path.
                mRootView?.dismissLoading()
                mRootView?.showToast(ExceptionHandle.handleMessage(it))
            }, {
                mRootView?.dismissLoading()
            })

        addSubscription(disposable)
    }


}
