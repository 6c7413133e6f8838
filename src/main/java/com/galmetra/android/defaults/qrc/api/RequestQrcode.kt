/*
 * Request body that carries the scanned QR code text for QRCodeService.
 */
package com.galmetra.android.defaults.qrc.api

data class RequestQrcode(val qrCode: String)
