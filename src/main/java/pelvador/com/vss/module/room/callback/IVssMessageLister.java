/*
 * Single-method listener that receives every message as a MessageData.
 */
package pelvador.com.vss.module.room.callback;

import pelvador.com.vss.data.MessageData;

/**
 * 房间消息回调（按 service_type 注册，"service_all" 收全部消息）
 */
public interface IVssMessageLister {
    void onMessage(MessageData msg);
}
