/*
 * Callers start with checkDevice, which initialises the glass SDK when it reports not connected
 * and registers a device listener once, reporting a connected device through
 * SelvoVelDeviceListener.onConnect. Then open either moves an already opened camera client to a
 * new surface and size, or fetches, opens and connects a client and leaves attaching the surface
 * and frame callback to onCameraConnected. Each frame the callback receives is pushed to the
 * native data source under "LocalPreviewID" and, when set, under the local source ID. A device
 * disconnect calls close, which drops the surface, the camera client and the device registration;
 * release also clears the listener.
 */
package com.valvirex.sdk.otf;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.log.L;
import android.util.Log;
import android.view.Surface;

import com.selvovel.glass3.framework.ConnectionStatusListener;
import com.selvovel.glass3.framework.DeviceListener;
import com.selvovel.glass3.framework.DeviceManager;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.framework.camera.CameraStatusListener;
import com.selvovel.glass3.framework.camera.ICameraClient;
import com.selvovel.glass3.framework.camera.IFrameCallback;
import com.selvovel.glass3.framework.camera.PixelFormat;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import vulture.module.call.nativemedia.NativeDataSourceManager;

/**
 * Feeds NV21 frames from an SelvoVel glass camera into NativeDataSourceManager, and tracks device
 * attach and connect through the glass SDK.
 */
public class SelvoVelCamera {

    /**
     * Held weakly so this object does not keep the Context alive; checkDevice passes mCtx.get() to
     * init, which is null once the context has been collected.
     */
    private WeakReference<Context> mCtx;
    private int mWidth, mHeight;
    /**
     * When null, frames go only to "LocalPreviewID"; updateSourceID may change it while frames are
     * flowing.
     */
    private String mLocalSourceId;

    /**
     * Null until open fetches it and again after close; connected() and close both check it.
     */
    private ICameraClient mCameraClient;
    private DeviceManager mDeviceManager;
    /**
     * The surface currently attached, kept so the next open or close can remove it before it is
     * replaced.
     */
    private Surface mPreviewSurface;
    private static final String TAG = "SelvoVelCamera";
    /**
     * Stops mDeviceListener from being registered twice; unregisterDevice clears it with getAndSet
     * so the listener is unregistered only once.
     */
    private AtomicBoolean mRegisterDevice = new AtomicBoolean(false);

    private SelvoVelDeviceListener mSelvoVelDeviceListener;
    private int frameFPS;
    private long time;
    private final boolean mDumpFps = false;

    public void updateSourceID(String mLocalSourceId) {
        this.mLocalSourceId = mLocalSourceId;
    }

    public interface SelvoVelDeviceListener {
        void onConnect();
    }

    public SelvoVelCamera(Context context, SelvoVelDeviceListener SelvoVelDeviceListener) {
        L.i(TAG, "SelvoVelCamera create");
        mCtx = new WeakReference<>(context);
        mSelvoVelDeviceListener = SelvoVelDeviceListener;
    }

    public void checkDevice() {
        L.i(TAG, "checkDevice");
        // The connection listener set here calls checkDevice again on every status change.
        if (!SelvoVelGlass3SDK.getInstance().isConnected()) {
            SelvoVelGlass3SDK.getInstance().init(mCtx.get());
            SelvoVelGlass3SDK.getInstance().setConnectionStatusListener(mIConnectListener);
        }
        // Once the listener is registered this whole block is skipped, so the status check below
        // runs only on calls made while unregistered.
        if (!mRegisterDevice.get()) {
            try {
                mDeviceManager = SelvoVelGlass3SDK.getInstance().getDeviceManger();
            } catch (Exception exp) {
                StackTraceElement[] element = exp.getStackTrace();
                for (StackTraceElement ele : element) {
                    L.i(TAG, ele.toString());
                }
            }
            L.i(TAG, "mDeviceManager " + mDeviceManager);
            if (mDeviceManager != null && !mRegisterDevice.get()) {
                mDeviceManager.registerDeviceListener(mDeviceListener);
                mRegisterDevice.set(true);
            }
            if (mDeviceManager != null) {
                int status = mDeviceManager.getConnectStatus();
                L.i(TAG, "mDeviceManager status " + status);
                // Any other status leaves notification to mDeviceListener.onConnect.
                if (status == 6 && mSelvoVelDeviceListener != null) {
                    // device connected
                    mSelvoVelDeviceListener.onConnect();
                }
            }
        }
    }

    public void open(int width, int height, Surface surface) {
        L.i(TAG, "open" + width + ", " + height + ", surface " + surface + ", localSourceId " + mLocalSourceId);
        // Stored before branching because both branches and the frame callback read the size.
        mHeight = height;
        mWidth = width;

        if (connected()) {
            // The old surface must be removed before the new one is added, so the client never
            // keeps a stale surface attached.
            if (mPreviewSurface != null) {
                mCameraClient.removeSurface(mPreviewSurface);
            }
            mPreviewSurface = surface;
            mCameraClient.setPreviewSize(mWidth, mHeight);
            mCameraClient.addSurface(mPreviewSurface, false);
            mCameraClient.setFrameCallback(mIFrameCallback, PixelFormat.PIXEL_FORMAT_NV21);
        } else {
            // Must be stored before connect, because onCameraConnected attaches whatever
            // mPreviewSurface holds at that time.
            mPreviewSurface = surface;
            try {
                mCameraClient = SelvoVelGlass3SDK.getInstance().getCameraClient();
                mCameraClient.open(mCameraStatusListener);
                mCameraClient.setPreviewSize(mWidth, mHeight);
                mCameraClient.connect();
            } catch (Exception e) {
                // Errors are logged and swallowed; mCameraClient may then be set but not opened,
                // so the next open takes this branch again.
                L.e(TAG, "", e);
            }
        }
    }

    public void close() {
        L.i(TAG, "close ");
        if (mCameraClient != null) {
            if (mPreviewSurface != null) {
                // The surface is removed before disconnect, and the client is nulled afterwards,
                // so connected() is false and the next open reconnects.
                mCameraClient.removeSurface(mPreviewSurface);
                mPreviewSurface = null;
            }
            mCameraClient.disconnect();
            L.i(TAG, "disconnect ");
            mCameraClient = null;
        }
        // After this, connect notifications stop until checkDevice registers the listener again.
        unregisterDevice();
    }

    public void release() {
        close();
        // Every use of the listener checks it for null, so no onConnect is delivered after
        // release.
        mSelvoVelDeviceListener = null;
    }

    private void unregisterDevice() {
        if (mDeviceManager != null && mDeviceListener != null) {
            // Clearing the flag atomically stops a second close, for example one from onDisconnect
            // followed by one from the caller, from unregistering twice.
            if (mRegisterDevice.getAndSet(false)) {
                mDeviceManager.unregisterDeviceListener(mDeviceListener);
                mDeviceManager = null;
                L.i(TAG, "unregisterDevice");
            }
        }
    }

    private boolean connected() {
        return mCameraClient != null && mCameraClient.isCameraOpened();
    }

    private IFrameCallback mIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrameAvailable(byte[] data) {
            if (mLocalSourceId != null) {
                // The length is the NV21 size for the stored dimensions, for example 640x480 gives
                // 640*480*3/2 = 460800 bytes.
                NativeDataSourceManager.putVideoData(mLocalSourceId, data,
                        mWidth * mHeight * 3 / 2, mWidth, mHeight, 0, true);
            }
            NativeDataSourceManager.putVideoData("LocalPreviewID", data,
                    mWidth * mHeight * 3 / 2, mWidth, mHeight, 0, true);
        }
    };

    private final DeviceListener mDeviceListener = new DeviceListener() {
        @Override
        public void onAttach(UsbDevice device) {
            Log.v(TAG, "OnDeviceConnectListener#onAttach:");
        }

        @Override
        public void onDettach(UsbDevice device) {
        }

        @Override
        public void onConnect(UsbDevice device) {
            L.i(TAG, "OnDeviceConnectListener#onConnect:");
            if(mSelvoVelDeviceListener != null) {
                mSelvoVelDeviceListener.onConnect();
            }
        }

        @Override
        public void onDisconnect(UsbDevice device) {
            L.i(TAG, "OnDeviceConnectListener#onDisconnect:");
            // This also unregisters this listener, so checkDevice has to run again to see a later
            // connect.
            close();
        }

        @Override
        public void onCancel(UsbDevice device) {
            Log.v(TAG, "OnDeviceConnectListener#onCancel:");
        }

        @Override
        public void onFail(UsbDevice device, int state) {
            L.i(TAG, "OnDeviceConnectListener#onFail:");
        }

        @Override
        public void onBootStart() {
        }

        @Override
        public void onBootSuccess() {
        }

        @Override
        public void onBootFail() {
        }
    };

    private CameraStatusListener mCameraStatusListener = new CameraStatusListener() {
        @Override
        public void onCameraConnected() {
            L.i(TAG, "onCameraConnected");
            try {
                // The client is fetched again rather than taken from open; if none is returned, no
                // surface or frame callback is attached.
                mCameraClient = SelvoVelGlass3SDK.getInstance().getCameraClient();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            if (mCameraClient == null) {
                L.e(TAG, "cameraClient is null");
                return;
            }
            // Frames start arriving through mIFrameCallback only after this step, using the
            // surface saved by open.
            mCameraClient.addSurface(mPreviewSurface, false);
            mCameraClient.setFrameCallback(mIFrameCallback, PixelFormat.PIXEL_FORMAT_NV21);
        }

        @Override
        public void onCameraDisconnected() {
            L.i(TAG, "onCameraDisconnected");
        }

        @Override
        public void onCameraServiceIsOccupied() {
            L.i(TAG, "onCameraServiceIsOccupied");
        }
    };

    private ConnectionStatusListener mIConnectListener = new ConnectionStatusListener() {
        @Override
        public void onStatusChange(boolean connected) {
            L.i(TAG, "onStatusChange isConnected = " + connected);
            // Runs for both true and false, re-initialising the SDK if it reports not connected
            // and registering the device listener if it is not yet registered.
            checkDevice();
        }
    };

}
