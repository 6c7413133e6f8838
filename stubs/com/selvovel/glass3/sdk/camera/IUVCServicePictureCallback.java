// Stand-in for the glasses SDK's IUVCServicePictureCallback: the camera service's picture calls.
package com.selvovel.glass3.sdk.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUVCServicePictureCallback extends IInterface {
    void onFrameCreated(ParcelFileDescriptor parcelFileDescriptor, int width, int height) throws RemoteException;

    void onFrameAvailable() throws RemoteException;

    abstract class Stub extends Binder implements IUVCServicePictureCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
