// Stand-in for the glasses SDK's IUVCServiceCallback: the camera service's calls back to a client.
package com.selvovel.glass3.sdk.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUVCServiceCallback extends IInterface {
    String getPackageName() throws RemoteException;

    void onConnected() throws RemoteException;

    void onDisConnected() throws RemoteException;

    void onServiceIsOccupied() throws RemoteException;

    abstract class Stub extends Binder implements IUVCServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
