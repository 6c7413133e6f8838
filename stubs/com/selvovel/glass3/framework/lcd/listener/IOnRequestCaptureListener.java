// Stand-in for the glasses SDK's IOnRequestCaptureListener: the steps of mirroring a view onto the
// glasses' screen.
package com.selvovel.glass3.framework.lcd.listener;

public interface IOnRequestCaptureListener {
    void onRequestCaptureSuccess();

    void onRequestCaptureFailed();

    void onBeginCaptured();

    void onStopCapturedWidget();
}
