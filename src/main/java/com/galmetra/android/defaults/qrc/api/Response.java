/*
 * Holds one QR code string set in the constructor; no getter is declared.
 */
package com.galmetra.android.defaults.qrc.api;

public class Response {
    private String qrCode;

    public Response(String qrCode) {
        this.qrCode = qrCode;
    }
}
