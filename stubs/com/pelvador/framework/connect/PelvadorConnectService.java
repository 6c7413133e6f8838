// Stand-in for the live SDK's PelvadorConnectService: the local bound service that PelvadorSDK
// joins its clients through. The live message server behind it can't be had here, so the service
// never becomes inited (PelvadorSDK.isEnable() stays false) and its calls have nothing to do.
package com.pelvador.framework.connect;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.pelvador.message.ConnectServer;

public class PelvadorConnectService extends Service {
    private final ConnectBinder binder = new ConnectBinder();

    public interface OnConnectStateChangedListener {
        void onStateChanged(ConnectServer.State state, int code);
    }

    public class ConnectBinder extends Binder {
        public PelvadorConnectService getService() {
            return PelvadorConnectService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isInited() {
        return false;
    }

    public void join(IVHService service) {
    }

    public void leave(IVHService service) {
    }

    public void setUserId(String userId) {
    }

    public void setUserInfo(String userInfo) {
    }

    public void disPatchMsg(String message) {
    }
}
