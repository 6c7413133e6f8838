// Stand-in for the glasses SDK's IUVCService: the glasses camera service's interface, as the app's
// CameraClient calls it (no such service runs here).
package com.selvovel.glass3.sdk.camera;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

import java.util.List;

public interface IUVCService extends IInterface {
    int select(IUVCServiceCallback callback) throws RemoteException;

    void release(int serviceId) throws RemoteException;

    void connect(int serviceId) throws RemoteException;

    void disconnect(int serviceId) throws RemoteException;

    void addSurface(int serviceId, int surfaceId, Surface surface, boolean isRecordable) throws RemoteException;

    void removeSurface(int serviceId, int surfaceId) throws RemoteException;

    boolean isRecording(int serviceId) throws RemoteException;

    void setRecordStatusCallback(int serviceId, IUVCServiceRecordCallback callback) throws RemoteException;

    void setVideoPath(int serviceId, String path) throws RemoteException;

    void startRecording(int serviceId) throws RemoteException;

    void stopRecording(int serviceId) throws RemoteException;

    void captureStillImage(int serviceId, String path) throws RemoteException;

    void captureScreen(int serviceId, String path) throws RemoteException;

    void resize(int serviceId, int width, int height) throws RemoteException;

    void setPreviewSize(int serviceId, int width, int height) throws RemoteException;

    Size getPreviewSize(int serviceId) throws RemoteException;

    List<Size> getSupportedPictureSizeList(int serviceId) throws RemoteException;

    List<Size> getSupportedVideoSizeList(int serviceId) throws RemoteException;

    void setFrameCallback(int serviceId, IUVCServiceOnFrameAvailable callback, int pixelFormat) throws RemoteException;

    void takePicture(int serviceId, IUVCServicePictureCallback callback) throws RemoteException;

    CameraCapability getCameraCapability(int serviceId) throws RemoteException;

    int setAutoExposure(int serviceId, CameraAeData aeParam) throws RemoteException;

    CameraAeData getAutoExposure(int serviceId) throws RemoteException;

    int setConfigCaf(int serviceId, CameraAfData config) throws RemoteException;

    int startSaf(int serviceId, CameraAfData config) throws RemoteException;

    int startCaf(int serviceId, int timeout) throws RemoteException;

    int stopCaf(int serviceId) throws RemoteException;

    int stopAf(int serviceId) throws RemoteException;

    int getAntibanding(int serviceId) throws RemoteException;

    int setAntibanding(int serviceId, int antibandingFrequency) throws RemoteException;

    int getAeLock(int serviceId) throws RemoteException;

    int setAeLock(int serviceId, int lock) throws RemoteException;

    int getAfLock(int serviceId) throws RemoteException;

    int setAfLock(int serviceId, int lock) throws RemoteException;

    int getEvBias(int serviceId) throws RemoteException;

    int setEvBias(int serviceId, int bias) throws RemoteException;

    int setFov(int serviceId, int fov) throws RemoteException;

    int setBitRate(int serviceId, int value) throws RemoteException;

    CameraExif getExif(int serviceId) throws RemoteException;
}
