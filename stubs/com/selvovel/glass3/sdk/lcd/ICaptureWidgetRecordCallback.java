// Stand-in for the glasses SDK's ICaptureWidgetRecordCallback: the LCD service's screen-capture calls.
package com.selvovel.glass3.sdk.lcd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

public interface ICaptureWidgetRecordCallback extends IInterface {
    void onPrepareCaptureWidgetRecordSuccessed(Surface surface) throws RemoteException;

    void onPrepareCaptureWidgetRecordFailed() throws RemoteException;

    void onBeginCaptured() throws RemoteException;

    abstract class Stub extends Binder implements ICaptureWidgetRecordCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
