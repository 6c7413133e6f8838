/*
 * Immutable pair given to message listeners; data is an Object that the receiver casts according
 * to type.
 */
package pelvador.com.vss.data;

/**
 * 交给 IVssMessageLister 的消息：type 为消息类型，data 为解析后的消息体
 */
public class MessageData {
    public final String type;
    public final Object data;

    public MessageData(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
