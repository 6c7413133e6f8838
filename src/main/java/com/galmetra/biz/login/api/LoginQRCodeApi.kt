package com.galmetra.biz.login.api

import com.galmetra.biz.login.mvp.model.bean.RequestQRCode
import com.galmetra.lib.base.net.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 功能描述: 二维码
 */
interface LoginQRCodeApi {

    //扫码后登录确认
    @POST("qrCode/confirmIsLogin.do")
    fun confirmLoginQRCode(@Body body: Map<String, String>)
            : Observable<BaseResponse<Boolean>>

    // 扫码后请求是否在pc确认登录
    @POST("qrCode/scanQrCodeNotify.do")
    fun qrCodeResult(@Body requestQRCode: RequestQRCode)
            : Observable<BaseResponse<Boolean>>

}
