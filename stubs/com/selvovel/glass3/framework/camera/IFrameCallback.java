// Stand-in for the glasses SDK's IFrameCallback: receives each preview frame of the glasses camera.
package com.selvovel.glass3.framework.camera;

public interface IFrameCallback {
    void onFrameAvailable(byte[] data);
}
