// Stand-in for the glasses SDK's ICameraClient: what the app's CameraClient offers, with
// the callbacks it takes.
package com.selvovel.glass3.framework.camera;

import android.view.Surface;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.Size;

import java.util.List;

public interface ICameraClient {
    interface RecordStatusListener {
        void onCameraRecordPrepared();

        void onCameraRecordStoped();
    }

    interface ShutterCallback {
        void onShutter();
    }

    interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    void open(CameraStatusListener listener);

    boolean isCameraOpened();

    void setPreviewSize(int width, int height);

    void resize(int width, int height);

    void connect();

    void disconnect();

    void addSurface(Surface surface, boolean isRecordable);

    void removeSurface(Surface surface);

    boolean isRecording();

    void startRecording();

    void startRecording(RecordStatusListener listener);

    void startRecording(String path, RecordStatusListener listener);

    void stopRecording();

    void captureStill(String path);

    void captureScreen(String path);

    void takePicture(ShutterCallback shutterCallback, PictureCallback yuvCallback, PictureCallback jpegCallback);

    void setFrameCallback(IFrameCallback callback, PixelFormat pixelFormat);

    Size getPreviewSize();

    List<Size> getSupportedPictureSizeList();

    List<Size> getSupportedPreviewSizeList();

    CameraCapability getCameraCapability();

    int setAutoExposure(CameraAeData aeParam);

    CameraAeData getAutoExposure();

    int setConfigCaf(CameraAfData config);

    int startSaf(CameraAfData config);

    int startCaf(int timeout);

    int stopCaf();

    int stopAf();

    int getAntibanding();

    int setAntibanding(int antibandingFrequency);

    int getAeLock();

    int setAeLock(int lock);

    int getAfLock();

    int setAfLock(int lock);

    int getEvBias();

    int setEvBias(int bias);

    int setFov(int fov);

    int setRecordBitRate(int value);

    CameraExif getExif();
}
