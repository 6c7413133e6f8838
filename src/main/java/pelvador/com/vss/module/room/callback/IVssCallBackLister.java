/*
 * Single-method listener receiving each connection state with a numeric code.
 */
package pelvador.com.vss.module.room.callback;

import com.pelvador.message.ConnectServer;

/**
 * 房间消息服务的连接状态回调
 */
public interface IVssCallBackLister {
    void onStateChanged(ConnectServer.State state, int code);
}
