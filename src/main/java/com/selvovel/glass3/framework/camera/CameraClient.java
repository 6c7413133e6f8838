/*
 * Forwards camera control from an app to a remote IUVCService over Binder. Most state-changing
 * calls (open, connect, surfaces, recording, capture, frame callback) are posted to a private
 * background Handler thread and run there in posting order. Queries and exposure/focus settings
 * make the Binder call directly on the caller's thread. open must run first: its select step
 * obtains the service id, and every later service call is skipped while that id is 0. Service
 * callbacks update the connection flags and post listener notifications to the main looper.
 * Preview frames and still pictures arrive as shared-memory YUV buffers of width*height*3/2 bytes,
 * and pictures are optionally JPEG-encoded on a two-thread pool.
 */
package com.selvovel.glass3.framework.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.IUVCService;
import com.selvovel.glass3.sdk.camera.IUVCServiceCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable;
import com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback;
import com.selvovel.glass3.sdk.camera.ParcelFileDescriptor;
import com.selvovel.glass3.sdk.camera.Size;
import com.selvovel.glass3.sdk.util.MemoryFileHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unused")
public class CameraClient implements ICameraClient {

    private static final boolean DEBUG = false;
    /**
     * Log tag used by both the client and its handler thread; the thread itself is named
     * separately by TAG_CAMERA.
     */
    private static final String TAG = "CameraClient";
    /**
     * Message codes dispatched by CameramHandler.handleMessage; each queued public method posts
     * exactly one of them, and MSG_RELEASE is the only code left out of abortMessage.
     */
    private static final int MSG_SELECT = 0;
    private static final int MSG_CONNECT = 1;
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_ADD_SURFACE = 3;
    private static final int MSG_REMOVE_SURFACE = 4;
    private static final int MSG_START_RECORDING = 6;
    private static final int MSG_STOP_RECORDING = 7;
    private static final int MSG_CAPTURE_STILL = 8;
    private static final int MSG_RESIZE = 9;
    private static final int MSG_FRAME_CALLBACK = 10;
    private static final int MSG_SET_PREVIEW_SIZE = 11;
    private static final int MSG_TAKE_PICTURE = 12;
    private static final int MSG_CAPTURE_SCREEN = 13;
    private static final int MSG_RELEASE = 99;

    /**
     * Used only to report the application package name to the service through the select callback.
     */
    private final Context mContext;
    /**
     * Binder proxy fixed at construction; each handler helper re-checks it for null and for a live
     * binder before every remote call.
     */
    private final IUVCService mService;
    /**
     * Set to null by release, after which every public method returns early with no effect, false,
     * -1 or null.
     */
    private CameramHandler mHandler;
    /**
     * Written from the service callbacks and from handleDisconnect/handleRelease, not by connect()
     * itself, so it turns true only once the service reports the connection.
     */
    private boolean isCameraOpened;//相机是否打开

    /**
     * Set by open and cleared by release; the main-thread notifications read it under
     * mServiceSync, so a listener cleared by release is not called afterwards.
     */
    private CameraStatusListener mCameraStatusListener;
    /**
     * Replaced on every startRecording call, including with null, and read only when a record
     * event is delivered.
     */
    private RecordStatusListener mCameraRecordListener;


    /**
     * Fallback returned by getSupportedPreviewSizeList when the service is missing, dead, has no
     * id or throws.
     */
    private static final Size DEFAULT_PREVIEW_SIZE_LIST[] = new Size[]{
            new Size(4, 0, 2, 1280, 720),
            new Size(4, 0, 3, 640, 480),
    };

    /**
     * Fallback returned by getSupportedPictureSizeList under the same conditions as the preview
     * fallback.
     */
    private static final Size DEFAULT_PICTURE_SIZE_LIST[] = new Size[]{
            new Size(4, 0, 5, 3264, 2448),
    };

    /**
     * Starts the dedicated handler thread immediately; that thread runs until release is called,
     * and the service may still be null here because every use checks it.
     */
    public CameraClient(final Context context, final IUVCService service) {
        mContext = context;
        mService = service;
        mHandler = CameramHandler.createmHandler(this);
    }

    /**
     * Only delegates to the superclass; the handler thread and the service id are freed solely by
     * release.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The listener is stored even when the handler is already gone; the posted select must be
     * handled before connect can do anything, which the single ordered queue guarantees when open
     * is called first.
     */
    @Override
    public void open(CameraStatusListener listener) {
        this.mCameraStatusListener = listener;
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SELECT));
    }

    /**
     * Because the queue is ordered, work posted before release still runs first; clearing mHandler
     * then makes all later calls no-ops, so a released client cannot be reopened.
     */
    public void release() {
        if (mHandler == null) return;
        mHandler.sendEmptyMessage(MSG_RELEASE);
        mHandler = null;
    }

    @Override
    public boolean isCameraOpened() {
        return this.isCameraOpened;
    }

    /**
     * Asynchronous; width and height travel in arg1/arg2 and the change is applied on the handler
     * thread.
     */
    @Override
    public void setPreviewSize(int width, int height) {
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_PREVIEW_SIZE, width, height));
    }

    @Override
    public void resize(final int width,final int height) {
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_RESIZE,width,height));
    }

    /**
     * Asynchronous; when the handler already considers itself connected no remote call is made,
     * and the connected notification is replayed instead.
     */
    @Override
    public void connect() {
        if (mHandler == null) return;
        mHandler.sendEmptyMessage(MSG_CONNECT);
    }

    @Override
    public void disconnect() {
        if (mHandler == null) return;
        mHandler.sendEmptyMessage(MSG_DISCONNECT);
    }

    /**
     * The boolean is encoded as arg1 = 1 or 0; the service keys the surface by its hashCode, so
     * removeSurface must be given a surface with the same hashCode.
     */
    @Override
    public void addSurface(final Surface surface, final boolean isRecordable) {
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ADD_SURFACE,isRecordable ? 1 : 0, 0, surface));
    }

    @Override
    public void removeSurface(final Surface surface) {
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_REMOVE_SURFACE, surface));
    }

    /**
     * Unlike most state calls this is a synchronous Binder call on the caller's thread; any
     * failure, including a dead service, reports false.
     */
    @Override
    public boolean isRecording() {
        if (mHandler == null) return false;
        return mHandler.isRecording();
    }

    @Override
    public void startRecording() {
        startRecording(null, null);
    }

    @Override
    public void startRecording(RecordStatusListener listener) {
        startRecording(null, listener);
    }

    /**
     * The recording state is checked here and again on the handler thread, because it can change
     * between posting and handling; a null path leaves the service's own video path unchanged.
     */
    @Override
    public void startRecording(String path, RecordStatusListener listener) {
        this.mCameraRecordListener = listener;
        if (mHandler == null) return;
        if (!mHandler.isRecording()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_START_RECORDING, path));
        }
    }

    /**
     * Posts the stop only if the service reports recording at call time, so a start still waiting
     * in the queue is not cancelled by this.
     */
    @Override
    public void stopRecording() {
        if (mHandler == null) return;
        if (mHandler.isRecording()) {
            mHandler.sendEmptyMessage(MSG_STOP_RECORDING);
        }
    }

    /**
     * The path is validated on the handler thread: a null or empty path is logged and dropped
     * there, not here.
     */
    @Override
    public void captureStill(String path) {
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_CAPTURE_STILL, path));
    }

    @Override
    public void captureScreen(String path) {
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_CAPTURE_SCREEN, path));
    }

    /**
     * A Message carries a single obj, so the three callbacks travel in one holder; any of them may
     * be null.
     */
    @Override
    public void takePicture(ShutterCallback shutterCallback, PictureCallback yuvCallback, PictureCallback jpegCallback) {
        if (mHandler == null) return;
        TakePictureCallback take = new TakePictureCallback();
        take.shutterCallback = shutterCallback;
        take.yuvCallback = yuvCallback;
        take.jpegCallback = jpegCallback;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_TAKE_PICTURE, take));
    }

    /**
     * pixelFormat is dereferenced here, so it must not be null; passing a null callback turns
     * frame delivery off and frees the shared memory.
     */
    @Override
    public void setFrameCallback(IFrameCallback callback, PixelFormat pixelFormat) {
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_FRAME_CALLBACK, pixelFormat.getValue(), 0, callback));
    }

    @Override
    public Size getPreviewSize() {
        if (mHandler == null) return null;
        return mHandler.getPreviewSize();
    }

    /**
     * Returns the service's list, or the built-in default when the service can't be queried; null
     * only after release.
     */
    @Override
    public List<Size> getSupportedPictureSizeList() {
        if (mHandler == null) return null;
        return mHandler.getSupportedPictureSize();
    }

    /**
     * The preview list is taken from the service's supported video size list.
     */
    @Override
    public List<Size> getSupportedPreviewSizeList() {
        if (mHandler == null) return null;
        return mHandler.getSupportedVideoSize();
    }

    @Override
    public CameraCapability getCameraCapability() {
        if (mHandler == null) return null;
        return mHandler.handleGetCameraCapability();
    }

    /**
     * This and the remaining getters and setters bypass the queue and call the service on the
     * caller's thread; until a queued select has produced an id they return -1 or null.
     */
    @Override
    public int setAutoExposure(CameraAeData aeParam) {
        if (mHandler == null) return -1;
        return mHandler.handleSetAutoExposure(aeParam);
    }

    @Override
    public CameraAeData getAutoExposure() {
        if (mHandler == null) return null;
        return mHandler.handleGetAutoExposure();
    }

    @Override
    public int setConfigCaf(CameraAfData config) {
        if (mHandler == null) return -1;
        return mHandler.handleSetConfigCaf(config);
    }

    @Override
    public int startSaf(CameraAfData config) {
        if (mHandler == null) return -1;
        return mHandler.handleStartSaf(config);
    }

    @Override
    public int startCaf(int timeout) {
        if (mHandler == null) return -1;
        return mHandler.handleStartCaf(timeout);
    }

    @Override
    public int stopCaf() {
        if (mHandler == null) return -1;
        return mHandler.handleStopCaf();
    }

    @Override
    public int stopAf() {
        if (mHandler == null) return -1;
        return mHandler.handleStopAf();
    }

    @Override
    public int getAntibanding() {
        if (mHandler == null) return -1;
        return mHandler.handleGetAntibanding();
    }

    @Override
    public int setAntibanding(int antibandingFrequency) {
        if (mHandler == null) return -1;
        return mHandler.handleSetAntibanding(antibandingFrequency);
    }

    @Override
    public int getAeLock() {
        if (mHandler == null) return -1;
        return mHandler.handleGetAeLock();
    }

    @Override
    public int setAeLock(int lock) {
        if (mHandler == null) return -1;
        return mHandler.handleSetAeLock(lock);
    }

    @Override
    public int getAfLock() {
        if (mHandler == null) return -1;
        return mHandler.handleGetAfLock();
    }

    @Override
    public int setAfLock(int lock) {
        if (mHandler == null) return -1;
        return mHandler.handleSetAfLock(lock);
    }

    @Override
    public int getEvBias() {
        if (mHandler == null) return -1;
        return mHandler.handleGetEvBias();
    }

    @Override
    public int setEvBias(int bias) {
        if (mHandler == null) return -1;
        return mHandler.handleSetEvBias(bias);
    }

    @Override
    public int setFov(int fov) {
        if (mHandler == null) return -1;
        return mHandler.handleSetFov(fov);
    }

    /**
     * The handler helper for this call checks only for a service and an id; a dead binder then
     * shows up as a RemoteException, which also yields -1.
     */
    @Override
    public int setRecordBitRate(int value) {
        if (mHandler == null) return -1;
        return mHandler.handleSetBitRate(value);
    }

    @Override
    public CameraExif getExif() {
        if (mHandler == null) return null;
        return mHandler.handleGetExif();
    }

    /**
     * Static, so one lock is shared by every CameraClient in the process; it guards the connection
     * flags, memory-file teardown and listener dispatch, and handleRelease calls notifyAll on it.
     */
    private static final Object mServiceSync = new Object();

    /**
     * Returns the fixed proxy passed to the constructor, possibly null.
     */
    private IUVCService getService() {
        return mService;
    }

    /**
     * 相机操作线程
     */
    private static final class CameramHandler extends Handler {

        /**
         * Name of the single background-priority thread on which all queued camera work runs.
         */
        private static final String TAG_CAMERA = "CameraClientThread";

        /**
         * The thread is started before the handler is built because the Handler constructor needs
         * its looper; HandlerThread.getLooper waits until that looper exists.
         */
        public static CameramHandler createmHandler(final CameraClient parent) {

            final HandlerThread thread = new HandlerThread(TAG_CAMERA, Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            return new CameramHandler(thread, parent);
        }

        //内存文件名
        private static final String MEMORY_FILE = "camera_frame";
        /**
         * Guards mIFrameCallback, mMemoryFile and mFrameSize, which are touched both on the
         * handler thread and on the threads delivering frame callbacks.
         */
        private final Object mSyncFrameCallback = new Object();
        /**
         * One lock for all picture requests of this handler, so the copy step and the JPEG step of
         * different pictures never overlap.
         */
        private final Object mSyncTakePicture = new Object();

        private CameraClient mParent;
        /**
         * Service-side id obtained by select; 0 means none, and every remote call except
         * isRecording is skipped while it is 0.
         */
        private int mServiceId;
        private HandlerThread mHandlerThread;
        /**
         * Read-only mapping of the service's frame buffer, created in onFrameCreated and closed on
         * disconnect, release, or when the frame callback is removed.
         */
        private MemoryFile mMemoryFile;
        /**
         * Byte count of one YUV 4:2:0 frame, for example 1280x720 gives 1280*720*3/2 = 1,382,400.
         */
        private int mFrameSize;
        /**
         * Handler-side view of the connection, used to choose between a remote connect/disconnect
         * and a local replay of the callback.
         */
        private boolean mIsConnected;
        private IFrameCallback mIFrameCallback;

        /**
         * Two worker threads used only for delivering pictures and JPEG encoding, keeping that
         * work off the callback thread.
         */
        private ExecutorService mCachedThreadPool = Executors.newFixedThreadPool(2);

        /**
         * Main-looper handler; every listener notification is posted here, so listeners run on the
         * main thread.
         */
        private Handler mUIHandle;

        public Handler getUIHandle() {
            return mUIHandle;
        }

        /**
         * Work runs on the handler thread's looper, while notifications go to the main looper.
         */
        private CameramHandler(final HandlerThread thread, final CameraClient parent) {
            super(thread.getLooper());
            mUIHandle = new Handler(Looper.getMainLooper());
            mHandlerThread = thread;
            this.mParent = parent;
        }

        /**
         * Drops every queued code except MSG_RELEASE, including select and connect.
         */
        private void abortMessage() {
            removeMessages(MSG_SELECT);
            removeMessages(MSG_CONNECT);
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_FRAME_CALLBACK);
            removeMessages(MSG_SET_PREVIEW_SIZE);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }

        /**
         * Select, connect and preview-size changes are kept, so a select or connect queued behind
         * a disconnect still runs.
         */
        private void abortConnectedMessage() {
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_FRAME_CALLBACK);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }

        /**
         * Runs on the caller's thread; both the public isRecording and the recording guards in
         * CameraClient rely on it.
         */
        public boolean isRecording() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                try {
                    return service.isRecording(mServiceId);
                } catch (RemoteException ignore) {
                }
            }
            return false;
        }

        /**
         * Runs on the handler thread, one message at a time, in posting order.
         */
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_SELECT:
                    handleSelect();
                    break;
                case MSG_CONNECT:
                    handleConnect();
                    break;
                case MSG_DISCONNECT:
                    handleDisconnect();
                    break;
                case MSG_RELEASE:
                    handleRelease();
                    try {
                        // Quitting the looper ends the thread; anything still queued behind the
                        // release is discarded.
                        mHandlerThread.getLooper().quit();
                    } catch (Exception e) {
                        Log.e(TAG, "release loop quit", e);
                    }
                    break;
                case MSG_ADD_SURFACE:
                    // arg1 was encoded as 1 or 0 from the boolean.
                    handleAddSurface((Surface) msg.obj, msg.arg1 != 0);
                    break;
                case MSG_REMOVE_SURFACE:
                    handleRemoveSurface((Surface) msg.obj);
                    break;
                case MSG_START_RECORDING:
                    handleStartRecording(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_STOP_RECORDING:
                    handleStopRecording();
                    break;
                case MSG_CAPTURE_STILL:
                    handleCaptureStill(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_CAPTURE_SCREEN:
                    handleCaptureScreen(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_RESIZE:
                    handleResize(msg.arg1,msg.arg2);
                    break;
                case MSG_FRAME_CALLBACK:
                    handleSetFrameCallback((IFrameCallback) msg.obj, msg.arg1);
                    break;
                case MSG_SET_PREVIEW_SIZE:
                    handleSetPreviewSize(msg.arg1, msg.arg2);
                    break;
                case MSG_TAKE_PICTURE:
                    // Only a TakePictureCallback holder is unpacked; any other payload is logged
                    // and dropped.
                    if (msg.obj != null && msg.obj instanceof TakePictureCallback) {
                        TakePictureCallback take = (TakePictureCallback) msg.obj;
                        handleTakePicture(take.shutterCallback, take.yuvCallback, take.jpegCallback);
                    } else {
                        Log.e(TAG, "take picture callback error");
                    }
                    break;
                default:
                    // An unrecognised code throws on the handler thread.
                    throw new RuntimeException("unknown message:what=" + msg.what);
            }
        }


        /**
         * Registered with the service by select; the service calls it to learn the caller's
         * package and to report connection changes.
         */
        IUVCServiceCallback.Stub mUVIuvcServiceCallback = new IUVCServiceCallback.Stub() {
            @Override
            public String getPackageName() throws RemoteException {
                if (mParent != null && mParent.mContext != null) {
                    return mParent.mContext.getApplicationContext().getPackageName();
                } else {
                    return "";
                }
            }

            // The flags are set under the lock before the post, so isCameraOpened already reads
            // true when the listener runs; handleConnect also calls this directly to replay the
            // event.
            @Override
            public void onConnected() throws RemoteException {
                if (mParent == null) return;
                synchronized (mServiceSync) {
                    mIsConnected = true;
                    mParent.isCameraOpened = true;
                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mServiceSync) {
                                if (mParent.mCameraStatusListener != null) {
                                    mParent.mCameraStatusListener.onCameraConnected();
                                }
                            }
                        }
                    });
                }
            }

            // The frame memory file is closed here, so a later onFrameAvailable finds it null and
            // logs instead of reading.
            @Override
            public void onDisConnected() throws RemoteException {
                if (mParent == null) return;
                synchronized (mServiceSync) {
                    mIsConnected = false;
                    synchronized (mSyncFrameCallback) {
                        if (mMemoryFile != null) {
                            mMemoryFile.close();
                            mMemoryFile = null;
                        }
                    }
                    mParent.isCameraOpened = false;
                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mServiceSync) {
                                if (mParent.mCameraStatusListener != null) {
                                    mParent.mCameraStatusListener.onCameraDisconnected();
                                }
                            }
                        }
                    });
                }
            }

            // Changes no state; it only forwards the event to the status listener on the main
            // thread.
            @Override
            public void onServiceIsOccupied() throws RemoteException {
                if (mParent == null) return;
                synchronized (mServiceSync) {
                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mServiceSync) {
                                if (mParent.mCameraStatusListener != null) {
                                    mParent.mCameraStatusListener.onCameraServiceIsOccupied();
                                }
                            }
                        }
                    });
                }
            }
        };

        /**
         * Registered anew by each handleStartRecording; the listener is read when the posted
         * runnable runs, so the current listener at that moment receives the event.
         */
        IUVCServiceRecordCallback.Stub mUVCRecordCallback = new IUVCServiceRecordCallback.Stub() {
            @Override
            public void onRecordPrepared() throws RemoteException {
                if (mParent == null) return;
                mUIHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mParent.mCameraRecordListener != null) {
                            mParent.mCameraRecordListener.onCameraRecordPrepared();
                        }
                    }
                });
            }

            @Override
            public void onRecordStopped() throws RemoteException {
                if (mParent == null) return;
                mUIHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mParent.mCameraRecordListener != null) {
                            mParent.mCameraRecordListener.onCameraRecordStoped();
                        }
                    }
                });
            }
        };

        /**
         * Stores the id returned by the service; if the call fails the previous id (0 at first)
         * stays, and later service calls remain no-ops.
         */
        private void handleSelect() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                try {
                    mServiceId = service.select(mUVIuvcServiceCallback);
                } catch (RemoteException e) {
                    //get service error
                }
            }
        }

        /**
         * Local state is cleared under the lock before the remote release, so any callback
         * arriving afterwards finds no listeners; the remote release is sent only if an id was
         * ever obtained.
         */
        private void handleRelease() {
            synchronized (mServiceSync) {
                //release废除掉handler维护的所有消息,并且回调退出
                abortMessage();
                mIsConnected = false;
                mParent.isCameraOpened = false;
                mParent.mCameraStatusListener = null;
                mParent.mCameraRecordListener = null;
                synchronized (mSyncFrameCallback) {
                    if (mMemoryFile != null) {
                        mMemoryFile.close();
                        mMemoryFile = null;
                    }
                }
                mServiceSync.notifyAll();
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    service.release(mServiceId);
                } catch (RemoteException e) {
                    //release error
                }
            }
        }

        private void handleConnect() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    if (!mIsConnected) {
                        synchronized (mServiceSync) {
                            // The flags change only when the service answers through onConnected.
                            service.connect(mServiceId);
                        }
                    } else {
                        // Already connected: replays the event locally so the listener still hears
                        // about it.
                        mUVIuvcServiceCallback.onConnected();
                    }
                } catch (RemoteException e) {
                    //connect error
                }
            }
        }

        private void handleDisconnect() {
            final IUVCService service = mParent.getService();
            // Pending work, except select, connect and preview-size changes, is cleared before the
            // disconnect request is sent, and cleared again afterwards by abortConnectedMessage.
            // Operations queued while the call was in progress are dropped as well.
            abortConnectedMessage();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    // When not connected, the local onDisConnected replay still notifies the
                    // listener and closes any frame memory.
                    if (mIsConnected) {
                        synchronized (mServiceSync) {
                            service.disconnect(mServiceId);
                        }
                    } else {
                        mUVIuvcServiceCallback.onDisConnected();
                    }
                } catch (RemoteException e) {
                    //disconnect error
                }
            }
            // Cleared regardless of whether the remote call was made or failed.
            mIsConnected = false;
            mParent.isCameraOpened = false;
            abortConnectedMessage();
        }

        /**
         * The surface's hashCode serves as its key on the service side.
         */
        private void handleAddSurface(final Surface surface, boolean isRecordable) {
            if (surface == null) {
                Log.e(TAG, "handle add surface parameter surface is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    synchronized (mServiceSync) {
                        service.addSurface(mServiceId, surface.hashCode(), surface, isRecordable);
                    }
                } catch (RemoteException e) {
                    //add surface error
                }
            }
        }

        /**
         * Removal sends only the hashCode key, matching what handleAddSurface registered.
         */
        private void handleRemoveSurface(final Surface surface) {
            if (surface == null) {
                Log.e(TAG, "handle add surface parameter surface is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    synchronized (mServiceSync) {
                        service.removeSurface(mServiceId, surface.hashCode());
                    }
                } catch (final RemoteException e) {
                    //remove surface error
                }
            }
        }

        private void handleStartRecording(String path) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    // The callback and path are set before the start, so the prepared event and
                    // the chosen path apply to this recording; nothing is sent if the service is
                    // already recording.
                    if (!service.isRecording(mServiceId)) {
                        service.setRecordStatusCallback(mServiceId,mUVCRecordCallback);
                        if (path != null) {
                            service.setVideoPath(mServiceId,path);
                        }
                        service.startRecording(mServiceId);
                    }
                } catch (RemoteException e) {
                    //start recording error
                }
            }
        }

        private void handleStopRecording() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    // Re-checks on the handler thread; a stop for an already stopped recording
                    // sends nothing.
                    if (service.isRecording(mServiceId)) {
                        service.stopRecording(mServiceId);
                    }
                } catch (RemoteException e) {
                    //stop recording error
                }
            }
        }

        private void handleCaptureStill(String path) {
            // TextUtils.isEmpty is true for both null and "".
            if (TextUtils.isEmpty(path)) {
                Log.e(TAG, "handle capture still parameter path is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.captureStillImage(mServiceId, path);
                } catch (final RemoteException e) {
                    //capture error
                }
            }
        }

        private void handleCaptureScreen(String path) {
            if (TextUtils.isEmpty(path)) {
                Log.e(TAG, "handle capture screen parameter path is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.captureScreen(mServiceId, path);
                } catch (final RemoteException e) {
                    //capture error
                }
            }
        }

        /**
         * Forwards the size straight to the service, with no check of the values.
         */
        private void handleResize(int width, int height) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.resize(mServiceId,width, height);
                } catch (final RemoteException e) {
                    //resize error
                }
            }
        }

        /**
         * mFrameSize is recomputed only in onFrameCreated, so a new preview size affects frame
         * reads once the service delivers a new buffer.
         */
        private void handleSetPreviewSize(int width, int height) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.setPreviewSize(mServiceId,width, height);
                } catch (final RemoteException e) {
                    //set preview size error
                }
            }
        }

        /**
         * Called both from the caller's thread through CameraClient and from onFrameCreated;
         * returns null if the service can't answer.
         */
        private Size getPreviewSize() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getPreviewSize(mServiceId);
                } catch (final RemoteException e) {
                    //get preview size error
                }
            }
            return null;
        }

        /**
         * Arrays.asList returns a fixed-size view of the static array.
         */
        private List<Size> getSupportedPictureSize() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getSupportedPictureSizeList(mServiceId);
                } catch (final RemoteException e) {
                    //get supported picture size list error
                }
            }
            return Arrays.asList(DEFAULT_PICTURE_SIZE_LIST);
        }

        private List<Size> getSupportedVideoSize() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getSupportedVideoSizeList(mServiceId);
                } catch (final RemoteException e) {
                    //get supported video size list error
                }
            }
            return Arrays.asList(DEFAULT_PREVIEW_SIZE_LIST);
        }

        /**
         * A null callback clears the local callback and memory first, then tells the service; a
         * non-null one is stored and a new stub is registered on every call.
         */
        private void handleSetFrameCallback(final IFrameCallback callback, final int pixelFormat) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    if (callback == null) {
                        synchronized (mSyncFrameCallback) {
                            //关闭FrameCallback，只需要释放IFrameCallback与MemoryFile
                            mIFrameCallback = null;
                            if (mMemoryFile != null) {
                                mMemoryFile.close();
                                mMemoryFile = null;
                            }
                            service.setFrameCallback(mServiceId, null, pixelFormat);
                        }
                    } else {
                        synchronized (mServiceSync) {
                            synchronized (mSyncFrameCallback) {
                                mIFrameCallback = callback;
                            }
                            service.setFrameCallback(mServiceId, new IUVCServiceOnFrameAvailable.Stub() {
                                @Override
                                public void onFrameCreated(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {
                                    synchronized (mSyncFrameCallback) {
                                        final Size size = getPreviewSize();
                                        if (size != null) {
                                            mFrameSize = size.width * size.height * 3 / 2;    // 3/2=1.5f
                                            // 1: read-only mapping
                                            mMemoryFile = MemoryFileHelper.openMemoryFile(parcelFileDescriptor, mFrameSize, 1);
                                        } else {
                                            Log.e(TAG, "getPreviewSize is null");
                                        }
                                    }
                                }

                                @Override
                                public void onFrameAvailable() throws RemoteException {
                                    synchronized (mSyncFrameCallback) {
                                        if (mFrameSize <= 0) {
                                            Log.e(TAG, "frameSize zero");
                                            return;
                                        }
                                        if (mMemoryFile == null) {
                                            Log.e(TAG, "Memory File is null");
                                            return;
                                        }
                                        // A new array per frame, so the callback may keep the
                                        // buffer after returning.
                                        final byte[] buffer = new byte[mFrameSize];
                                        try {
                                            // Copies from offset 0 of the mapping into the buffer;
                                            // a non-positive count means no frame is delivered.
                                            final int ret = mMemoryFile.readBytes(buffer, 0, 0, mFrameSize);
                                            if (ret > 0) {
                                                if (mIFrameCallback != null) {
                                                    mIFrameCallback.onFrameAvailable(buffer);
                                                }
                                            } else {
                                                Log.e(TAG, "handleSetFrameCallback#onFrameAvailable ret = " + ret);
                                            }
                                        } catch (IOException e) {
                                            Log.e(TAG, "", e);
                                        }
                                    }
                                }
                            }, pixelFormat);
                        }
                    }
                } catch (final RemoteException e) {
                    //set frame callback error
                }
            }
        }

        /**
         * Each request gets its own stub: onFrameCreated maps the buffer, onFrameAvailable fires
         * the shutter and copies the bytes, and the runnable delivers them and closes the mapping.
         */
        private void handleTakePicture(ShutterCallback shutterCallback, final PictureCallback yuvCallback, final PictureCallback jpegCallback) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    service.takePicture(mServiceId, new IUVCServicePictureCallback.Stub() {
                        int mWidth = 0;
                        int mHeight = 0;
                        MemoryFile memoryCaptureFile;
                        byte[] buffer;
                        int captureFrameSize = 0;

                        @Override
                        public void onFrameCreated(ParcelFileDescriptor parcelFileDescriptor, int width, int height) throws RemoteException {
                            mWidth = width;
                            mHeight = height;
                            synchronized (mSyncTakePicture) {
                                // For example 3264x2448 gives 3264*2448*3/2 = 11,985,408 bytes.
                                captureFrameSize = mWidth * mHeight * 3 / 2;    // 3/2=1.5f
                                // 1: read-only mapping
                                memoryCaptureFile = MemoryFileHelper.openMemoryFile(parcelFileDescriptor, captureFrameSize, 1);
                            }
                        }

                        @Override
                        public void onFrameAvailable() throws RemoteException {
                            synchronized (mSyncTakePicture) {
                                if (memoryCaptureFile == null) {
                                    Log.e(TAG, "Memory File is null");
                                    return;
                                }
                                if (null != shutterCallback) {
                                    // The shutter fires on the callback thread before the pixels
                                    // are copied.
                                    shutterCallback.onShutter();
                                }
                                buffer = new byte[captureFrameSize];
                                try {
                                    int ret = memoryCaptureFile.readBytes(buffer, 0, 0, captureFrameSize);
                                    if (ret > 0) {
                                        // Encoding moves to the pool; the runnable takes the same
                                        // lock, so it starts only after this method returns.
                                        mCachedThreadPool.execute(yuv2jpegRunnable);
                                    } else {
                                        Log.e(TAG, "handleTakePicture#onFrameAvailable ret = " + ret);
                                        // On a failed read the mapping is closed here, because the
                                        // runnable that would close it never runs.
                                        if (memoryCaptureFile != null) {
                                            memoryCaptureFile.close();
                                            memoryCaptureFile = null;
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Runs on a pool thread, so both picture callbacks run there rather than
                        // on the main thread; the YUV callback receives the same array that is
                        // encoded next.
                        private Runnable yuv2jpegRunnable = new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mSyncTakePicture) {
                                    ByteArrayOutputStream out = null;
                                    try {
                                        if (null != yuvCallback) {
                                            yuvCallback.onPictureTaken(buffer);
                                        }
                                        if (null != jpegCallback) {
                                            // The buffer is read as NV21, whose size matches the
                                            // width*height*3/2 used when mapping.
                                            YuvImage image = new YuvImage(buffer, ImageFormat.NV21, mWidth, mHeight, null);
                                            out = new ByteArrayOutputStream();
                                            // Encodes the full frame at JPEG quality 90.
                                            image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 90, out);
                                            jpegCallback.onPictureTaken(out.toByteArray());
                                        }
                                    } catch (final Exception e) {
                                        Log.e(TAG, "", e);
                                    } finally {
                                        if (null != out) {
                                            try {
                                                out.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Closed in finally, so the mapping is released whether
                                        // delivery succeeds or throws.
                                        if (null != memoryCaptureFile) {
                                            memoryCaptureFile.close();
                                            memoryCaptureFile = null;
                                        }
                                    }
                                }
                            }
                        };
                    });
                } catch (final RemoteException e) {
                    //take picture error
                }
            }
        }

        /**
         * This and the helpers below share one pattern: a live service and a nonzero id are
         * required, and otherwise, or on RemoteException, the failure value is returned.
         */
        private CameraCapability handleGetCameraCapability() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getCameraCapability(mServiceId);
                } catch (final RemoteException e) {
                    //get camera capability error
                }
            }
            return null;
        }

        private int handleSetAutoExposure(CameraAeData aeParam) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAutoExposure(mServiceId, aeParam);
                } catch (final RemoteException e) {
                    //set auto exposure error
                }
            }
            return -1;
        }

        private CameraAeData handleGetAutoExposure() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAutoExposure(mServiceId);
                } catch (final RemoteException e) {
                    //get auto exposure error
                }
            }
            return null;
        }

        private int handleSetConfigCaf(CameraAfData config) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setConfigCaf(mServiceId, config);
                } catch (final RemoteException e) {
                    //set config caf error
                }
            }
            return -1;
        }

        private int handleStartSaf(CameraAfData config) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.startSaf(mServiceId, config);
                } catch (final RemoteException e) {
                    //start saf error
                }
            }
            return -1;
        }

        private int handleStartCaf(int timeout) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.startCaf(mServiceId, timeout);
                } catch (final RemoteException e) {
                    //start caf error
                }
            }
            return -1;
        }

        private int handleStopCaf() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.stopCaf(mServiceId);
                } catch (final RemoteException e) {
                    //stop CAF error
                }
            }
            return -1;
        }

        private int handleStopAf() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.stopAf(mServiceId);
                } catch (final RemoteException e) {
                    //stop af error
                }
            }
            return -1;
        }

        private int handleGetAntibanding() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAntibanding(mServiceId);
                } catch (final RemoteException e) {
                    //get antibanding error
                }
            }
            return -1;
        }

        private int handleSetAntibanding(int antibandingFrequency) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAntibanding(mServiceId, antibandingFrequency);
                } catch (final RemoteException e) {
                    //set antibanding error
                }
            }
            return -1;
        }

        private int handleGetAeLock() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAeLock(mServiceId);
                } catch (final RemoteException e) {
                    //get ae lock error
                }
            }
            return -1;
        }

        private int handleSetAeLock(int lock) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAeLock(mServiceId, lock);
                } catch (final RemoteException e) {
                    //set ae lock error
                }
            }
            return -1;
        }

        private int handleGetAfLock() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getAfLock(mServiceId);
                } catch (final RemoteException e) {
                    //get af lock error
                }
            }
            return -1;
        }

        private int handleSetAfLock(int lock) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setAfLock(mServiceId, lock);
                } catch (final RemoteException e) {
                    //set af lock error
                }
            }
            return -1;
        }

        private int handleGetEvBias() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.getEvBias(mServiceId);
                } catch (final RemoteException e) {
                    //get ev bias error
                }
            }
            return -1;
        }

        private int handleSetEvBias(int bias) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && mServiceId != 0) {
                try {
                    return service.setEvBias(mServiceId, bias);
                } catch (final RemoteException e) {
                    //set ev bias error
                }
            }
            return -1;
        }

        /**
         * The binder check appears twice; the outcome is the same as the single check in the other
         * helpers.
         */
        private int handleSetFov(int fov) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                if (service.asBinder().isBinderAlive() && mServiceId != 0) {
                    try {
                        return service.setFov(mServiceId, fov);
                    } catch (final RemoteException e) {
                        //set fov error
                    }
                }
            }
            return -1;
        }

        /**
         * No liveness check here; a dead binder reaches the catch and returns -1.
         */
        private int handleSetBitRate(int value) {
            final IUVCService service = mParent.getService();
            if (service != null && mServiceId != 0) {
                try {
                    return service.setBitRate(mServiceId, value);
                } catch (final RemoteException e) {
                    //set bit rate error
                }
            }
            return -1;
        }

        private CameraExif handleGetExif() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                if (service.asBinder().isBinderAlive() && mServiceId != 0) {
                    try {
                        return service.getExif(mServiceId);
                    } catch (final RemoteException e) {
                        //get exif error
                    }
                }
            }
            return null;
        }
    }

    /**
     * Carries the three takePicture callbacks in one Message obj; each may be null and is checked
     * before use.
     */
    private static final class TakePictureCallback {
        ShutterCallback shutterCallback;
        PictureCallback yuvCallback;
        PictureCallback jpegCallback;
    }
}
