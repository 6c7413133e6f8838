// Stand-in for the glasses SDK's CameraStatusListener: the glasses camera's connection events.
package com.selvovel.glass3.framework.camera;

public interface CameraStatusListener {
    void onCameraConnected();

    void onCameraDisconnected();

    void onCameraServiceIsOccupied();
}
