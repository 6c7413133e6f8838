/*
 * Listener for interactive sessions: messages and member updates arrive as raw JSONObject, streams
 * as RTC client Stream objects, and room state as an int code.
 */
package pelvador.com.vss.module.rtc;

import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;

/**
 * 互动（上麦）回调：房间消息、成员刷新、远端流的增减与更新、房间状态码
 * （10005 断开，10006 出错，10007 就绪，10008 已连接）
 */
public interface IVssRtcLister {
    void onMessage(JSONObject message);

    void onRefreshMembers(JSONObject message);

    void addStream(Stream stream);

    void removeStream(Stream stream);

    void updateStream(Stream stream);

    void messageChange(int status);
}
