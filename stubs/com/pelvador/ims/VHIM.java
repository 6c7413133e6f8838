// Stand-in for the live SDK's chat client VHIM: joins PelvadorSDK's message service like the SDK's
// other IVHService clients and hands on what it hears; the live message server can't be had here,
// so sending answers a failure.
package com.pelvador.ims;

import com.pelvador.framework.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.message.ConnectServer;

import java.util.List;

public class VHIM implements IVHService {
    /** Error code given to a send's callback: the message server is not reachable. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    private final String channelId;
    private OnMessageListener messageListener;
    private PelvadorConnectService.OnConnectStateChangedListener connectListener;

    public interface OnMessageListener {
        void onMessage(String msg);

        void onChannelStatus(String status);
    }

    public interface Callback {
        void onSuccess();

        void onFailure(int errorCode, String errorMsg);
    }

    public VHIM(String channelId, String accessToken) {
        this.channelId = channelId;
    }

    public void setOnMessageListener(OnMessageListener listener) {
        messageListener = listener;
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
        connectListener = listener;
    }

    public void join() {
        PelvadorSDK.getInstance().join(this);
    }

    public void leave() {
        PelvadorSDK.getInstance().leave(this);
    }

    public void sendMsg(String msg, String type, Callback callback) {
        callback.onFailure(ERROR_NOT_AVAILABLE, "live message service not available");
    }

    public void sendCustomMsg(String msg, Callback callback) {
        callback.onFailure(ERROR_NOT_AVAILABLE, "live message service not available");
    }

    public void sendImageText(String imageUrl, List<String> images, Callback callback) {
        callback.onFailure(ERROR_NOT_AVAILABLE, "live message service not available");
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int code) {
        if (connectListener != null) {
            connectListener.onStateChanged(state, code);
        }
    }

    @Override
    public void onMessage(String body) {
        if (messageListener != null) {
            messageListener.onMessage(body);
        }
    }
}
