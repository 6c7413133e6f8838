// Stand-in for the glasses SDK's ISensorEventListener: the sensor service's readings.
package com.selvovel.glass3.sdk.hid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISensorEventListener extends IInterface {
    void onSensorChanged(int sensorType, int x, int y, int z) throws RemoteException;

    abstract class Stub extends Binder implements ISensorEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
