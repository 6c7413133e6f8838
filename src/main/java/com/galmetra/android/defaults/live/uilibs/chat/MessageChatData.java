/*
 * Plain record of one chat list entry. event is a public field, the rest go through getters and
 * setters, and every field starts null.
 */
package com.galmetra.android.defaults.live.uilibs.chat;

/**
 * 聊天列表的一条记录。event 为 "msg"（聊天消息）、"online"（进入）、"offline"（离开）或 "survey"（问卷，只提示不进列表）
 */
public class MessageChatData {
    public String event;
    private String userId;
    private String nickname;
    private String avatar;
    private String text_content;
    /**
     * Kept as text; no format is fixed here.
     */
    private String time;
    /** 问卷地址（event 为 "survey" 时） */
    private String url;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
