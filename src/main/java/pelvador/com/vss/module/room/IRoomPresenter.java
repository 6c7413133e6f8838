/*
 * Package-private contract for the room presenter, so only classes in this package implement or
 * call it. enterRoom, sendMsg and sendImageMsg take a raw CallBack, so their data type is
 * unchecked; only the start and end live calls are typed CallBack<String>.
 */
package pelvador.com.vss.module.room;

import java.util.List;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;

/**
 * 房间模块：进入/离开房间、收发消息、开始/结束直播
 */
interface IRoomPresenter {
    void enterRoom(String vssToken, String roomId, CallBack callBack);

    void leaveRoom();

    void setVssCallBackLister(IVssCallBackLister vssCallBackLister);

    void setVssMessageLister(String messageType, IVssMessageLister lister);

    void sendMsg(String msg, String type, CallBack callBack);

    void sendImageMsg(String msg, List<String> imgs, CallBack callBack);

    void roomStartLive(CallBack<String> callback);

    void roomEndLive(CallBack<String> callback);
}
