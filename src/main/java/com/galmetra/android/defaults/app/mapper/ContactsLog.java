/*
 * Plain entity bean, registered in DaoSession with ContactsLogDao, that pairs a user ID with a
 * last-modify time; it has no logic.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 联系人同步记录
 */
public class ContactsLog implements Serializable {

    private String userId;
    /**
     * Boxed Long, so an unset time stays null instead of 0.
     */
    private Long lastModifyTime;

    public ContactsLog() {
    }

    /**
     * Builds a record with only the user ID, leaving the time null.
     */
    public ContactsLog(String userId) {
        this.userId = userId;
    }

    public ContactsLog(String userId, Long lastModifyTime) {
        this.userId = userId;
        this.lastModifyTime = lastModifyTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}
