/*
 * Wraps one QR code string in an immutable data class.
 */
package com.galmetra.biz.login.mvp.model.bean

data class RequestQRCode(val qrCode: String)
