// Stand-in for the glasses SDK's IUVCServiceRecordCallback: the camera service's recording calls.
package com.selvovel.glass3.sdk.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUVCServiceRecordCallback extends IInterface {
    void onRecordPrepared() throws RemoteException;

    void onRecordStopped() throws RemoteException;

    abstract class Stub extends Binder implements IUVCServiceRecordCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
