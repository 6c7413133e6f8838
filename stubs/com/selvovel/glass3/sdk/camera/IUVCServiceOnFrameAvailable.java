// Stand-in for the glasses SDK's IUVCServiceOnFrameAvailable: the camera service's preview frame calls.
package com.selvovel.glass3.sdk.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUVCServiceOnFrameAvailable extends IInterface {
    void onFrameCreated(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException;

    void onFrameAvailable() throws RemoteException;

    abstract class Stub extends Binder implements IUVCServiceOnFrameAvailable {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
