package pelvador.com.vss.data;

/**
 * 房间用户列表（在线、禁言、踢出、特殊权限）
 */
public class ResponseGetUserStateList {
}
