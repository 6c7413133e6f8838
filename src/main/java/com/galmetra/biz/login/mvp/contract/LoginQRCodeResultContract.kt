/*
 * Pairs a view that receives the QR login outcome with a presenter that starts the confirmation
 * request for a QR code value, and binds that presenter to this View through IPresenter.
 */
package com.galmetra.biz.login.mvp.contract

import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

/**
 * 功能描述: 登录（扫码）
 */
interface LoginQRCodeResultContract {

    interface View : IBaseView {

        /**
         * 扫码成功
         *
         * @param success 是否成功
         */
        fun successLoginQRcode(success: Boolean)

    }

    interface Presenter : IPresenter<View> {

        /**
         * 扫码之后，请求是否在pc确认登录
         *
         * @param qrCode 二维码的值
         */
        fun getQRCodeConfirmLogin(qrCode: String)

    }

}
