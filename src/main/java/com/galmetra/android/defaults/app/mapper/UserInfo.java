/*
 * Holds one user's profile and login fields, with no logic beyond getters and setters. Every field
 * is a nullable reference type, so an unset value stays null. UserInfoDao persists it with userId
 * as the primary key, and its readEntity passes columns positionally into the full constructor.
 * UserInfo does not override equals or hashCode, so two objects with the same userId are still
 * different elements in collections.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {

    /**
     * userId is the only field the DAO needs to find a row, and the one-argument constructor sets
     * only this field.
     */
    private String userId;
    private String userName;
    private String loginName;
    private String password;
    private String corpCode;
    private String nickName;
    private String faceUrl;
    private String frameUrl;
    private String localHeadImgPath;
    private String email;
    private String mobile;
    private String qq;
    private String wechat;
    private String wxNickName;
    private String remark;
    private String organizeName;
    private String positionName;
    private String customClgBgUrl;
    /**
     * This is a Long rather than long, so "not set" is null; UserInfoDao then writes NULL instead
     * of 0.
     */
    private Long lastLoginTime;

    /**
     * All fields start null. UserInfoDao's in-place readEntity can fill such an object from a
     * cursor row.
     */
    public UserInfo() {
    }

    /**
     * Only userId is set; every other field, lastLoginTime included, stays null until a setter or
     * a DAO read fills it.
     */
    public UserInfo(String userId) {
        this.userId = userId;
    }

    /**
     * The parameter order is the USER_INFO column order, positions 0 to 18. UserInfoDao.readEntity
     * calls this constructor positionally, so a new or moved parameter must be mirrored there and
     * in the table. The values are stored as given, with no checks.
     */
    public UserInfo(String userId, String userName, String loginName, String password, String corpCode, String nickName, String faceUrl, String frameUrl, String localHeadImgPath, String email, String mobile, String qq, String wechat, String wxNickName, String remark, String organizeName, String positionName, String customClgBgUrl, Long lastLoginTime) {
        this.userId = userId;
        this.userName = userName;
        this.loginName = loginName;
        this.password = password;
        this.corpCode = corpCode;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.frameUrl = frameUrl;
        this.localHeadImgPath = localHeadImgPath;
        this.email = email;
        this.mobile = mobile;
        this.qq = qq;
        this.wechat = wechat;
        this.wxNickName = wxNickName;
        this.remark = remark;
        this.organizeName = organizeName;
        this.positionName = positionName;
        this.customClgBgUrl = customClgBgUrl;
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * Getters and setters store and return fields directly. UserInfoDao.bindValues calls each
     * getter to decide whether its column is bound or left NULL.
     */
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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public String getLocalHeadImgPath() {
        return localHeadImgPath;
    }

    public void setLocalHeadImgPath(String localHeadImgPath) {
        this.localHeadImgPath = localHeadImgPath;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getCustomClgBgUrl() {
        return customClgBgUrl;
    }

    public void setCustomClgBgUrl(String customClgBgUrl) {
        this.customClgBgUrl = customClgBgUrl;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * Accepts null, which UserInfoDao writes as a NULL column.
     */
    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
