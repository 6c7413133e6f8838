/*
 * Provides a process-wide facade over one shared RoomPresenter, forwarding room entry, listener
 * setup, messaging and live start or stop to it. getInstance creates the presenter and the facade
 * lazily. The static leaveRoom leaves the IM channel and drops both, so the next getInstance
 * starts with a fresh presenter with no listers.
 */
package pelvador.com.vss.module.room;

import java.util.List;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;

public class VssRoomManger {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile VssRoomManger instance;
    private static RoomPresenter present;
    /**
     * Set true as soon as entry is requested, whatever the later result, and cleared only by
     * leaveRoom.
     */
    public static boolean enter;

    /**
     * The presenter is created outside the lock, while the facade uses double-checked locking.
     */
    public static VssRoomManger getInstance() {
        if (present == null) {
            present = new RoomPresenter();
        }
        if (instance == null) {
            synchronized (VssRoomManger.class) {
                if (instance == null) {
                    instance = new VssRoomManger();
                }
            }
        }
        return instance;
    }

    /**
     * 进入房间
     *
     * @param vssToken
     * @param roomId
     * @param callBack
     */
    public void enterRoom(String vssToken, String roomId, CallBack<ResponseRoomInfo> callBack) {
        // The flag is set right after the request is issued, before the room info arrives.
        present.enterRoom(vssToken, roomId, callBack);
        enter = true;
    }

    /**
     * 设置房间回调
     *
     * @param vssCallBackLister
     */
    public void setVssCallBackLister(IVssCallBackLister vssCallBackLister) {
        present.setVssCallBackLister(vssCallBackLister);
    }

    /**
     * 需要处理那种类型消息请传："service_im"/..
     * 如果要处理所有消息请传："service_all"
     *
     * @param lister
     * @param MessageType
     */
    public void setVssMessageLister(IVssMessageLister lister, String MessageType) {
        // Note the argument order is swapped when forwarding: the presenter takes the type first.
        present.setVssMessageLister(MessageType, lister);
    }

    /**
     * 离开房间
     */
    public static void leaveRoom() {
        // Both singletons are cleared after leaving, so registered listers are lost and any held
        // VssRoomManger reference now points at a null presenter.
        enter = false;
        if (present != null) {
            present.leaveRoom();
        }
        if (instance != null) {
            instance = null;
        }
        if (present != null) {
            present = null;
        }
    }

    /**
     * 发送消息
     *
     * @param msg      消息体
     * @param type
     * @param callBack
     */
    public void sendMsg(String msg, String type, CallBack callBack) {
        present.sendMsg(msg, type, callBack);
    }

    /**
     * 发送图片消息
     *
     * @param msg      文字
     * @param imgs     图片s
     * @param callBack
     */
    public void sendImageMsg(String msg, List<String> imgs, CallBack callBack) {
        present.sendImageMsg(msg, imgs, callBack);
    }


    /**
     * 开始直播
     */

    public void roomStartLive(CallBack<String> callBack) {
        present.roomStartLive(callBack);
    }

    /**
     * 结束直播
     */
    public void roomEndLive(CallBack<String> callBack) {
        present.roomEndLive(callBack);
    }
}
