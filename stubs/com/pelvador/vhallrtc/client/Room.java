// Stand-in for the live SDK's RTC Room: an interactive room, its remote streams and the events it
// reports to its delegate.
package com.pelvador.vhallrtc.client;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final List<Stream> remoteStreams = new ArrayList<>();

    public enum VHRoomStatus {
        VHRoomStatusDisconnected,
        VHRoomStatusError,
        VHRoomStatusReady,
        VHRoomStatusConnected
    }

    public enum VHRoomErrorStatus {
    }

    public interface RoomDelegate {
        void onStreamMixed(JSONObject data);

        void onDidConnect(Room room, JSONObject data);

        void onDidError(Room room, VHRoomErrorStatus errorStatus, String msg);

        void onDidPublishStream(Room room, Stream stream);

        void onDidUnPublishStream(Room room, Stream stream);

        void onDidSubscribeStream(Room room, Stream stream);

        void onDidUnSubscribeStream(Room room, Stream stream);

        void onDidChangeStatus(Room room, VHRoomStatus status);

        void onDidAddStream(Room room, Stream stream);

        void onDidRemoveStream(Room room, Stream stream);

        void onDidUpdateOfStream(Stream stream, JSONObject data);

        void onReconnect(int times, int maxTimes);
    }

    public List<Stream> getRemoteStreams() {
        return remoteStreams;
    }

    /**
     * This stub's body is empty, so nothing gets subscribed and no delegate's onDidSubscribeStream
     * is ever called from here.
     */
    public void subscribe(Stream stream) {
    }
}
