package pelvador.com.vss.data;

/**
 * 签到消息（sign_in_push）
 */
public class VssMessageSignData {
}
