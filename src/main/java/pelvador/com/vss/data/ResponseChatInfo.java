package pelvador.com.vss.data;

/**
 * 一条历史聊天记录（chat/lists 的结果）
 */
public class ResponseChatInfo {
}
