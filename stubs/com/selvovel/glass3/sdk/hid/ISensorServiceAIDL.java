// Stand-in for the glasses SDK's ISensorServiceAIDL: the glasses sensor service's interface, as the
// app's SensorClient calls it (no such service runs here).
package com.selvovel.glass3.sdk.hid;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISensorServiceAIDL extends IInterface {
    boolean registerSensorLister(int type, ISensorEventListener listener) throws RemoteException;

    boolean unregisterSensorListener(ISensorEventListener listener) throws RemoteException;

    CompassAttribute getCompassAttribute() throws RemoteException;

    AcceleratorGyroAttribute getAcceleratorGyroAttribute() throws RemoteException;

    int setCompassSwitch(boolean on) throws RemoteException;

    int setAcceleratorSwitch(boolean on) throws RemoteException;

    int setAcceleratorFSR(int range) throws RemoteException;

    int setGyroSwitch(boolean on) throws RemoteException;

    int setGyroFSR(int range) throws RemoteException;
}
