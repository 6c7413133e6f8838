// Stand-in for the live SDK's interactive (RTC) client VHInteractive: the RTC server can't be had
// here, so init answers a failure, no room is ever entered and nothing is published.
package com.pelvador.ilss;

import android.content.Context;

import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

public class VHInteractive {
    /** Error code given to init's callback: the RTC server is not reachable. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    public interface InitCallback {
        void onSuccess();

        void onFailure(int errorCode, String errorMsg);
    }

    public interface OnMessageListener {
        void onMessage(JSONObject message);

        void onRefreshMemberState();

        void onRefreshMembers(JSONObject message);
    }

    public VHInteractive(Context context, Room.RoomDelegate delegate) {
    }

    public void init(String roomId, String accessToken, InitCallback callback) {
        callback.onFailure(ERROR_NOT_AVAILABLE, "interactive service not available");
    }

    /** No camera stream without the RTC engine. */
    public Stream createLocalStream(JSONObject options, String attribute) {
        return null;
    }

    public void enterRoom(String attributes) {
    }

    public boolean isInviteAvailable() {
        return false;
    }

    public void publish() {
    }

    public void unpublish() {
    }

    public void release() {
    }

    public void setListener(Room.RoomDelegate delegate) {
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
    }

    public void setOnMessageListener(OnMessageListener listener) {
    }
}
