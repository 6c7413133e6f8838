/*
 * Sends a scanned QR code string to the scan-notification endpoint and emits the server's Boolean
 * result. It uses the RxJava 1 Observable.
 */
package com.galmetra.android.defaults.qrc.api

import com.galmetra.lib.base.net.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

interface QRCodeService {
    @POST("qrCode/scanQrCodeNotify.do")
    fun qrCodeResult(@Body requestQrcode: RequestQrcode): Observable<BaseResponse<Boolean>>
}
