/*
 * A plain serializable bean for a contact: four string fields set by the constructors, plus two
 * boolean flags that start false and change only through their setters.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 联系人
 */
public class EimContacts implements Serializable {

    private String userId;
    private String userName;
    private String faceUrl;
    /**
     * Nothing here keeps pinyin in step with userName; it holds whatever string the caller
     * supplies.
     */
    private String pinyin;

    // KEEP FIELDS - put your custom fields here
    private boolean selected;
    /**
     * Like selected, this flag is not among the constructor arguments, so every new instance
     * starts with it false.
     */
    private boolean joinedGroup;
    // KEEP FIELDS END

    public EimContacts() {
    }

    public EimContacts(String userId) {
        this.userId = userId;
    }

    /**
     * Sets only the four string fields; both flags keep their default of false.
     */
    public EimContacts(String userId, String userName, String faceUrl, String pinyin) {
        this.userId = userId;
        this.userName = userName;
        this.faceUrl = faceUrl;
        this.pinyin = pinyin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getJoinedGroup() {
        return joinedGroup;
    }

    public void setJoinedGroup(boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
    }
}
