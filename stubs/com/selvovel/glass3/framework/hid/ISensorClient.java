// Stand-in for the glasses SDK's ISensorClient: what the app's SensorClient offers.
package com.selvovel.glass3.framework.hid;

import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;

public interface ISensorClient {
    interface SensorListener {
        void onSensorChanged(int sensorType, int x, int y, int z);
    }

    boolean registerSensorLister(int type, SensorListener listener);

    boolean unregisterSensorListener(SensorListener listener);

    CompassAttribute getCompassAttribute();

    AcceleratorGyroAttribute getAcceleratorGyroAttribute();

    boolean setCompassSwitch(boolean on);

    boolean setAcceleratorSwitch(boolean on);

    boolean setAcceleratorFSR(int range);

    boolean setGyroSwitch(boolean on);

    boolean setGyroFSR(int range);
}
