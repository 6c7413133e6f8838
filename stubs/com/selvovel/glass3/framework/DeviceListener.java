// Stand-in for the glasses SDK's DeviceListener: the glasses' USB device events.
package com.selvovel.glass3.framework;

import android.hardware.usb.UsbDevice;

public interface DeviceListener {
    void onAttach(UsbDevice device);

    void onDettach(UsbDevice device);

    void onConnect(UsbDevice device);

    void onDisconnect(UsbDevice device);

    void onCancel(UsbDevice device);

    void onFail(UsbDevice device, int state);

    void onBootStart();

    void onBootSuccess();

    void onBootFail();
}
