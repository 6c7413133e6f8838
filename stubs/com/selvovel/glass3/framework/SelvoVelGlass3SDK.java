// Stand-in for the glasses SDK's entry SelvoVelGlass3SDK: the glasses and their service can't be
// had here, so the SDK never connects (and the connection listener never hears a change), and the
// device manager and camera client, which need that service, are not available.
package com.selvovel.glass3.framework;

import android.content.Context;

import com.selvovel.glass3.framework.camera.ICameraClient;

public class SelvoVelGlass3SDK {
    private static final SelvoVelGlass3SDK INSTANCE = new SelvoVelGlass3SDK();

    public static SelvoVelGlass3SDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public boolean isConnected() {
        return false;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
    }

    public DeviceManager getDeviceManger() {
        throw new IllegalStateException("glasses service not connected");
    }

    public ICameraClient getCameraClient() {
        throw new IllegalStateException("glasses service not connected");
    }
}
