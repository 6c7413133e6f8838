/*
 * Read-only bean filled from room/get; with getters only, its values change only by parsing a new
 * response.
 */
package pelvador.com.vss.data;

/**
 * 房间信息：消息频道、互动房间、paas 令牌与当前用户在房间中的身份
 */
public class ResponseRoomInfo {
    private String channel_id;
    private String inav_id;
    private String paas_access_token;
    private String third_party_user_id;
    /**
     * account_id is a long while the other ids are strings, so it compares numerically.
     */
    private long account_id;
    private String role_name;

    public String getChannel_id() {
        return channel_id;
    }

    public String getInav_id() {
        return inav_id;
    }

    public String getPaas_access_token() {
        return paas_access_token;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getRole_name() {
        return role_name;
    }
}
