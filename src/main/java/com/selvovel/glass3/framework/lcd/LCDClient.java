/*
 * Controls the glasses' LCD through a remote LCD service and mirrors app content onto it.
 * Brightness, power, roll and status calls go straight to the service, with a result code of 0
 * meaning success. Screen capture has two paths in a helper. The same-screen path asks the service
 * to start capturing in mode 0. The widget path asks the service to prepare a capture surface,
 * renders the given view into a virtual display on that surface through a presentation, and then
 * starts capture in extend mode. Stopping or releasing tears down the presentation and virtual
 * display, and listener callbacks are posted to the main thread.
 */
package com.selvovel.glass3.framework.lcd;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.framework.lcd.utils.DisplayUtils;
import com.selvovel.glass3.framework.lcd.widget.GlxssPresentation;
import com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback;
import com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.sdk.lcd.LCDInfo;

public class LCDClient implements ILCDClient {

    private static final String TAG = "LCDClient";

    /**
     * Mode values for the service's startCaptureScreen; the widget path sends MODE_DISPLAY_EXTEND.
     */
    public static final int MODE_DISPLAY_EXTEND = 1;
    public static final int MODE_DISPLAY_SAME_SCREEN = 2;

    private ILCDServiceAIDL mIlcdServiceAIDL;
    private GlxssWidgetHelper mGlxssHelper;

    public LCDClient(ILCDServiceAIDL iIlcdServiceAIDL) {
        mIlcdServiceAIDL = iIlcdServiceAIDL;
        mGlxssHelper = new GlxssWidgetHelper(mIlcdServiceAIDL);
    }

    @Override
    public boolean setLuminance(int value) {
        // Only null is checked here, not binder liveness, so a dead binder shows up as a
        // RemoteException and the method returns false.
        if (mIlcdServiceAIDL == null) return false;
        try {
            int ret = mIlcdServiceAIDL.setLuminance(value);
            // The service returns 0 on success; any other code maps to false.
            if (0 == ret) return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setSwitch(boolean on) {
        if (mIlcdServiceAIDL == null) return false;
        try {
            int ret = mIlcdServiceAIDL.setSwitch(on);
            if (0 == ret) return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setRoll(int state) {
        if (mIlcdServiceAIDL == null) return false;
        try {
            int ret = mIlcdServiceAIDL.setRoll(state);
            if (0 == ret) return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public LCDInfo getLCDInfo() {
        if (mIlcdServiceAIDL == null) return null;
        try {
            return mIlcdServiceAIDL.getLCDInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Widget path: mirrors targetView onto the LCD and reports preparation success or failure
     * through the listener. It is synchronized with the other capture methods, so starts and stops
     * on one client don't interleave.
     */
    @Override
    public synchronized void createCaptureScreen(Context context, View targetView, IOnRequestCaptureListener onRequestCaptureListener) throws Exception {
        if (mGlxssHelper != null) mGlxssHelper.captureScreen(context, targetView, onRequestCaptureListener);
    }


    @Override
    public synchronized void createCaptureScreen(Context context, View targetView) throws Exception {
        if (mGlxssHelper != null) mGlxssHelper.captureScreen(context, targetView);
    }

    /**
     * Same-screen path: no view is needed, and the service is asked to capture in mode 0.
     */
    @Override
    public synchronized void createCaptureScreen(Context context) throws RemoteException {
        if (mGlxssHelper != null) mGlxssHelper.createCaptureScreen(context);
    }

    @Override
    public synchronized void stopCaptureScreen() throws RemoteException {
        if (mGlxssHelper != null) mGlxssHelper.stopCaptureScreen();
    }

    @Override
    public synchronized boolean syncScreenIsRunning() {
        if (mIlcdServiceAIDL == null) return false;
        try {
            return mIlcdServiceAIDL.mSyncScreenIsRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean overlayScreenIsRunning() {
        if (mIlcdServiceAIDL == null) return false;
        try {
            return mIlcdServiceAIDL.mOverlayScreenIsRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public ScreenStatus getCurrentScreenStatus() {
        if (mIlcdServiceAIDL == null) return ScreenStatus.NONE;
        try {
            // Service codes -1, 0 and 1 map to none, sync and overlay; any other code, a null
            // service or a RemoteException gives NONE.
            int status = mIlcdServiceAIDL.getCurrentScreenStatus();
            switch (status) {
                case -1:
                    return ScreenStatus.NONE;
                case 0:
                    return ScreenStatus.SYNC_SCREEN;
                case 1:
                    return ScreenStatus.OVERLAY_SCREEN;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ScreenStatus.NONE;
    }

    /**
     * Only tears down the local presentation and virtual display; unlike stopCaptureScreen, it
     * neither tells the service to stop nor notifies the listener.
     */
    public synchronized void release() {
        if (mGlxssHelper != null) mGlxssHelper.releaseLcdClient();
    }

    @Override
    public Surface getSurface() {
        // Always null; this client exposes no surface of its own.
        return null;
    }

    /**
     * Owns the virtual display and presentation used to mirror a view onto the glasses. mDisplayMode
     * is the mode passed to startCaptureScreen: 0 for same screen, MODE_DISPLAY_EXTEND for the
     * widget path.
     */
    private static final class GlxssWidgetHelper {
        /**
         * Main-thread handler; presentation work and listener callbacks are posted here because
         * the service callbacks arrive on binder threads.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());
        private VirtualDisplay mVirtualDisplay;
        private Context mContext;
        private GlxssPresentation mPresentation;
        private ILCDServiceAIDL mLCDClient;
        private IOnRequestCaptureListener mListener;
        /*0 :同屏 1:扩展*/
        private int mDisplayMode = MODE_DISPLAY_EXTEND;

        public GlxssWidgetHelper(ILCDServiceAIDL lcdClient) {
            this.mLCDClient = lcdClient;
        }

        private void captureScreen(Context context, View view) throws Exception {
            captureScreen(context, view, null);
        }

        private void captureScreen(Context context, View view, IOnRequestCaptureListener listener) throws Exception {
            // A null context or view returns silently without calling the listener. The
            // application context is stored in place of the caller's, so the helper keeps no
            // reference to the passed context.
            if (context == null || view == null) return;
            mListener = listener;
            mContext = context.getApplicationContext();
            // Marks the view path so the later startCaptureScreen call uses extend mode. The
            // listener and context are set even when the binder is dead and nothing else happens.
            mDisplayMode = MODE_DISPLAY_EXTEND;
            if (mLCDClient != null && mLCDClient.asBinder().isBinderAlive()) {
                synchronized (GlxssWidgetHelper.class) {
                    createVirtualDisplay(view, listener);
                }
            }
        }


        public void createCaptureScreen(Context context) throws RemoteException {
            mContext = context.getApplicationContext();
            this.syncScreen();
        }

        private void syncScreen() throws RemoteException {
            // Sets mode 0 and starts same-screen capture directly; nothing is prepared and no
            // listener is notified on this path.
            mDisplayMode = 0;
            if (mLCDClient != null && mLCDClient.asBinder().isBinderAlive())
                mLCDClient.startCaptureScreen(0);
        }

        public void stopCaptureScreen() throws RemoteException {
            // Local teardown comes first, then the service is told to stop. The stop notice is
            // posted even if the binder is dead, using whatever listener the last widget capture
            // set.
            releaseLcdClient();
            if (mLCDClient != null && mLCDClient.asBinder().isBinderAlive()) {
                try {
                    mLCDClient.stopWorkingCaptureScreen();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onStopCapturedWidget();
                }
            });
        }

        private void releaseLcdClient() {
            if (mPresentation != null) {
                mPresentation.dismiss();
                Log.d("---tag---", "Presentation dismiss()");
                mPresentation = null;
            }
            try {
                if (mVirtualDisplay != null) {
                    Log.d("---tag---", "release virtual display" );
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void createVirtualDisplay(final View view, final IOnRequestCaptureListener listener) throws RemoteException {
            // Drops any previous presentation and display, so a second capture replaces the first
            // instead of stacking them.
            releaseLcdClient();
            if (mLCDClient != null && mLCDClient.asBinder().isBinderAlive())
                mLCDClient.prepareCaptureWidget(new ICaptureWidgetRecordCallback.Stub() {
                    @Override
                    public void onPrepareCaptureWidgetRecordSuccessed(Surface surface) throws RemoteException {
                        // A success callback without a surface is treated as a failure, and
                        // nothing is created.
                        if (surface == null) {
                            Log.d("---tag---", "prepare capture failed ");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onRequestCaptureFailed();
                                }
                            });
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onRequestCaptureSuccess();
                            }
                        });

                        Log.d("---tag---", "prepare capture successed ,create display" );
                        // Built on the binder thread from the service's surface; the runnable
                        // posted below reads mVirtualDisplay, so this assignment has to come
                        // before that post.
                        mVirtualDisplay = DisplayUtils.getVirtualDisplay(mContext, surface, listener);

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The presentation is a dialog, so it is created and shown on the
                                // main thread. Capture is started only after show(), and never if
                                // createPresentation returns null.
                                mPresentation = DisplayUtils.createPresentation(mContext,
                                        view, mVirtualDisplay);
                                if (mPresentation != null) {
                                    Log.d("---tag---", "show presentation dialog" );
                                    mPresentation.show();
                                    if (mLCDClient != null && mLCDClient.asBinder().isBinderAlive()) {
                                        Log.d("---tag---", "call lcdClient#startCaptureScreen.......end ");
                                        try {
                                            // mDisplayMode is read when this runs, so it holds
                                            // whatever mode was last set, normally
                                            // MODE_DISPLAY_EXTEND from captureScreen.
                                            mLCDClient.startCaptureScreen(mDisplayMode);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onPrepareCaptureWidgetRecordFailed() throws RemoteException {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the mListener field rather than the captured listener; both
                                // hold the same value unless another capture has started since.
                                if (mListener != null) mListener.onRequestCaptureFailed();
                            }
                        });
                    }

                    @Override
                    public void onBeginCaptured() {
                        Log.d("---tag---", "begin capture screen.......end ");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Forwards the service's start-of-capture notice to the current
                                // listener on the main thread.
                                if (mListener != null) mListener.onBeginCaptured();
                            }
                        });
                    }
                });

        }
    }

}
