/*
 * Two-field bean for a sign-in message, with no checks on either value.
 */
package pelvador.com.vss.data;

/**
 * 签到消息（sign_in_push）：签到 id 与签到时长（秒）
 */
public class VssMessageSignData {
    private String sign_id;
    /**
     * sign_show_time stays 0 until set, and a zero or negative value is not rejected here.
     */
    private int sign_show_time;

    public String getSign_id() {
        return sign_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public int getSign_show_time() {
        return sign_show_time;
    }

    public void setSign_show_time(int sign_show_time) {
        this.sign_show_time = sign_show_time;
    }
}
