// Stand-in for the glasses SDK's ILCDClient: what the app's LCDClient offers.
package com.selvovel.glass3.framework.lcd;

import android.content.Context;
import android.os.RemoteException;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.sdk.lcd.LCDInfo;

public interface ILCDClient {
    enum ScreenStatus {
        NONE,
        SYNC_SCREEN,
        OVERLAY_SCREEN
    }

    boolean setLuminance(int value);

    boolean setSwitch(boolean on);

    boolean setRoll(int state);

    LCDInfo getLCDInfo();

    void createCaptureScreen(Context context, View targetView, IOnRequestCaptureListener onRequestCaptureListener) throws Exception;

    void createCaptureScreen(Context context, View targetView) throws Exception;

    void createCaptureScreen(Context context) throws RemoteException;

    void stopCaptureScreen() throws RemoteException;

    boolean syncScreenIsRunning();

    boolean overlayScreenIsRunning();

    ScreenStatus getCurrentScreenStatus();

    Surface getSurface();
}
