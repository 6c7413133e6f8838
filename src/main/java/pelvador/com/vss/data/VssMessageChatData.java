/*
 * Bean for one chat message as the room shows it, covering sender, time, text and images. event is
 * a public field with no accessors, unlike the rest, and userId is camelCase while the other
 * fields keep snake_case names.
 */
package pelvador.com.vss.data;

import java.util.List;

/**
 * 聊天消息（文字、图片、图文与自定义广播）
 */
public class VssMessageChatData {
    /** 自定义广播时为 "custom_broadcast" */
    public String event;
    private String avatar;
    /**
     * room_id, type, image_url, image_urls and my have setters but no getters, so this class lets
     * them be written but not read back.
     */
    private String room_id;
    private String nickname;
    private String time;
    private String type;
    private String text_content;
    private String image_url;
    private List<String> image_urls;
    private String userId;
    /**
     * my stays false until setMy is called.
     */
    private boolean my;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMy(boolean my) {
        this.my = my;
    }
}
