package pelvador.com.vss.data;

/**
 * 房间推流信息（room/get-push-info 的结果）
 */
public class ResponsePushInfo {
}
