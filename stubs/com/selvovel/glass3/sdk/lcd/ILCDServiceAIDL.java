// Stand-in for the glasses SDK's ILCDServiceAIDL: the glasses screen service's interface, as the
// app's LCDClient calls it (no such service runs here).
package com.selvovel.glass3.sdk.lcd;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILCDServiceAIDL extends IInterface {
    int setLuminance(int value) throws RemoteException;

    int setSwitch(boolean on) throws RemoteException;

    int setRoll(int state) throws RemoteException;

    LCDInfo getLCDInfo() throws RemoteException;

    boolean mSyncScreenIsRunning() throws RemoteException;

    boolean mOverlayScreenIsRunning() throws RemoteException;

    int getCurrentScreenStatus() throws RemoteException;

    void startCaptureScreen(int mode) throws RemoteException;

    void stopWorkingCaptureScreen() throws RemoteException;

    void prepareCaptureWidget(ICaptureWidgetRecordCallback callback) throws RemoteException;
}
