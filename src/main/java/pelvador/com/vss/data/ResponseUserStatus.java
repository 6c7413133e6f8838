package pelvador.com.vss.data;

/**
 * 当前用户在房间中的状态
 */
public class ResponseUserStatus {
}
