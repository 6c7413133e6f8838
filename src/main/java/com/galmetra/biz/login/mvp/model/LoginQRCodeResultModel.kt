/*
 * Wraps the QR confirm-login endpoint. It builds a one-entry body keyed "qrCode" and returns the
 * request Observable with the scheduler transformer applied, leaving subscription to the caller.
 */
package com.galmetra.biz.login.mvp.model

import com.galmetra.biz.login.api.LoginQRCodeApi
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

/**
 * 功能描述: 登录（扫码）
 */
class LoginQRCodeResultModel {

    /**
     * LoginQRCodeApi
     *
     */
    private val apiService: LoginQRCodeApi by lazy {
        // The service is built lazily on first access, so no Retrofit service is created until a
        // request is made.
        RetrofitManager.createApiService(LoginQRCodeApi::class.java)
    }

    /**
     * 扫码后登录确认
     *
     * @param qrCode 二维码的值
     * @return Boolean
     */
    fun getQRCodeConfirmLogin(qrCode: String):
            Observable<BaseResponse<Boolean>> {
        val map = mapOf(Pair("qrCode", qrCode))

        return apiService.confirmLoginQRCode(map)
                .compose(SchedulerUtils.ioToMain())

    }

}
