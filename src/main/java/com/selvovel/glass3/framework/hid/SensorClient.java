/*
 * Forwards sensor requests to a remote sensor service over its AIDL binder and relays sensor
 * readings back to app listeners on the main thread. Each app listener is wrapped once in a binder
 * callback stub. That stub and the listener's sensor bit mask are kept in a concurrent map, so
 * repeated registrations reuse the same stub and widen its mask, while unregister and release hand
 * that stub back to the service. Every service call first checks that the binder is non-null and
 * alive, and a dead binder or a RemoteException is reported as false or null.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;
import com.selvovel.glass3.sdk.hid.ISensorEventListener;
import com.selvovel.glass3.sdk.hid.ISensorServiceAIDL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SensorClient implements ISensorClient {
    /**
     * Bit flags that are ORed into one mask, so 3 means compass plus accelerator and 7 means all
     * three sensors.
     */
    public static final int SENSOR_TYPE_COMPASS = 0x1;
    public static final int SENSOR_TYPE_ACCELERATOR = 0x2;
    public static final int SENSOR_TYPE_GYROSCOPE = 0x4;

    /**
     * One entry per app listener; the value keeps the binder stub the service knows and the mask
     * last sent for that listener.
     */
    private ConcurrentMap<SensorListener, SensorInfo> mSensorList = new ConcurrentHashMap<>();
    private ISensorServiceAIDL mISensorServiceAIDL;
    /**
     * Bound to the main looper, so readings that arrive on binder threads are handed to listeners
     * on the main thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    public SensorClient(ISensorServiceAIDL iSensorServiceAIDL) {
        mISensorServiceAIDL = iSensorServiceAIDL;
    }

    @Override
    public boolean registerSensorLister(int type, SensorListener listener) {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive())
            return false;

        try {
            ISensorEventListener.Stub sensorEventLister;
            // A first registration creates a fresh stub and stores it with the given mask before
            // the service is called.
            if (!mSensorList.containsKey(listener)) {
                sensorEventLister = new ISensorEventListener.Stub() {
                    @Override
                    public void onSensorChanged(final int sensorType, final int x, final int y, final int z) throws RemoteException {
                        // Moves delivery from the binder thread to the main thread; the values are
                        // final so the posted runnable can read them.
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) listener.onSensorChanged(sensorType, x, y, z);
                            }
                        });
                    }
                };
                mSensorList.put(listener, new SensorInfo(sensorEventLister, type));
            } else {
                // On a repeat registration the stub is reused, so the service keeps a single
                // callback for this listener.
                sensorEventLister = mSensorList.get(listener).sensorEventListener;
                int tempType = mSensorList.get(listener).type;
                // The merge runs when the stored mask is a single bit, whatever the new type, or
                // when it holds two bits and the new type is the missing third. For example,
                // stored 3 and type 4 give 7, and stored 1 and type 2 give 3, but stored 3 with
                // type 1, or stored 7, leave the mask as it is.
                if (tempType == SENSOR_TYPE_ACCELERATOR || tempType == SENSOR_TYPE_COMPASS ||
                        tempType == SENSOR_TYPE_GYROSCOPE || (tempType == 3 && type ==SENSOR_TYPE_GYROSCOPE) ||
                        (tempType == 5 && type ==SENSOR_TYPE_ACCELERATOR) || (tempType == 6 && type ==SENSOR_TYPE_COMPASS)) {
                    tempType |= type;
                    // Writes the merged mask back into the same SensorInfo held by the map, so the
                    // next call starts from it.
                    mSensorList.get(listener).type = tempType;
                }
                // register with the merged type, or with the stored one if the types can't be merged
                type = tempType;
            }
          // Returns the service's own result; the whole mask is sent each time, not only the newly
          // added bit.
          return   mISensorServiceAIDL.registerSensorLister(type, sensorEventLister);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unregisterSensorListener(SensorListener listener) {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return false;
        }
        if (mSensorList.containsKey(listener)) {
            try {
                // remove() drops the entry before the remote call, so the listener is forgotten
                // even if that call throws; unknown listeners return false without calling the
                // service.
                ISensorEventListener.Stub sensorEventListener = mSensorList.remove(listener).sensorEventListener;
                return mISensorServiceAIDL.unregisterSensorListener(sensorEventListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public CompassAttribute getCompassAttribute() {
        // A dead binder and a failed remote call both give null, so callers cannot tell the two
        // apart.
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return null;
        }
        try {
            return mISensorServiceAIDL.getCompassAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public AcceleratorGyroAttribute getAcceleratorGyroAttribute() {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return null;
        }
        try {
            return mISensorServiceAIDL.getAcceleratorGyroAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean setCompassSwitch(boolean on) {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return false;
        }
        try {
            int ret = mISensorServiceAIDL.setCompassSwitch(on);
            // The service reports success as 0; any other code, like a RemoteException, gives
            // false.
            if (0 == ret) return true;

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAcceleratorSwitch(boolean on) {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return false;
        }
        try {
            int ret = mISensorServiceAIDL.setAcceleratorSwitch(on);
            if (0 == ret) return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAcceleratorFSR(int range) {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return false;
        }
        try {
            int ret = mISensorServiceAIDL.setAcceleratorFSR(range);
            if (0 == ret) return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setGyroSwitch(boolean on) {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return false;
        }
        try {
            int ret = mISensorServiceAIDL.setGyroSwitch(on);
            if (0 == ret) return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setGyroFSR(int range) {
        if (null == mISensorServiceAIDL || !mISensorServiceAIDL.asBinder().isBinderAlive()) {
            return false;
        }
        try {
            int ret = mISensorServiceAIDL.setGyroFSR(range);
            if (0 == ret) return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void release() {
        if (mSensorList != null) {
            // Each stored stub is unregistered only while the binder is alive, but the map is
            // cleared afterwards in every case, so a later register starts with fresh stubs and
            // masks.
            for (Map.Entry<SensorListener, SensorInfo> sensorInfoEntry:
                    mSensorList.entrySet()) {
                ISensorEventListener.Stub stub = sensorInfoEntry.getValue().sensorEventListener;
                try {
                    if (mISensorServiceAIDL!=null && mISensorServiceAIDL.asBinder().isBinderAlive())
                    mISensorServiceAIDL.unregisterSensorListener(stub);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mSensorList.clear();
        }
    }

    /**
     * Mutable pair of the callback stub and the current sensor mask for one listener; register
     * updates the mask in place.
     */
    private static class SensorInfo {
        ISensorEventListener.Stub sensorEventListener;
        int type;

        public SensorInfo(ISensorEventListener.Stub sensorEventListener, int type) {
            this.sensorEventListener = sensorEventListener;
            this.type = type;
        }
    }
}
