// Stand-in for the glasses SDK's DeviceManager: the glasses' device state and listeners.
package com.selvovel.glass3.framework;

public interface DeviceManager {
    void registerDeviceListener(DeviceListener listener);

    void unregisterDeviceListener(DeviceListener listener);

    int getConnectStatus();
}
