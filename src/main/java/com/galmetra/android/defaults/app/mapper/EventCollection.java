/*
 * A serializable bean for one EVENT_COLLECTION row. It holds a string id key, string identifiers
 * for event, app, corp, user and session, client and device descriptors, three free-form string
 * parameters, one Long and one Float parameter, and a creation time. EventCollectionDao fills it
 * through the seventeen-argument constructor in column order and reads it back through the
 * getters. No field is validated or derived here. The id in particular must be supplied by the
 * caller, because the DAO uses it as the primary key and never generates one.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 埋点事件，先存本地再上报
 */
public class EventCollection implements Serializable {

    /**
     * With AbstractDao, a plain insert of a duplicate id fails the primary-key constraint, while
     * insertOrReplace overwrites the earlier row.
     */
    private String id;
    private String eventId;
    private String appId;
    private String corpCode;
    private String userId;
    private String sessionId;
    private String version;
    private String osVersion;
    private String terminal;
    private String deviceInfo;
    private String channel;
    private String param1;
    private String param2;
    private String param3;
    /**
     * This is a Long, so it uses the full 64-bit range of the SQLite INTEGER column it maps to.
     */
    private Long paramInt;
    /**
     * It is stored in a REAL column. The DAO widens it to double on write and narrows it with
     * getFloat on read, so the float read back equals the one written.
     */
    private Float paramFloat;
    /**
     * No unit is fixed here; whatever long the caller sets is stored as an INTEGER.
     */
    private Long createTime;

    public EventCollection() {
    }

    public EventCollection(String id) {
        this.id = id;
    }

    /**
     * Parameter order must stay aligned with EventCollectionDao's cursor offsets 0 to 16, because
     * readEntity passes values by position. Swapping two String parameters here would silently
     * swap their columns.
     */
    public EventCollection(String id, String eventId, String appId, String corpCode, String userId, String sessionId, String version, String osVersion, String terminal, String deviceInfo, String channel, String param1, String param2, String param3, Long paramInt, Float paramFloat, Long createTime) {
        this.id = id;
        this.eventId = eventId;
        this.appId = appId;
        this.corpCode = corpCode;
        this.userId = userId;
        this.sessionId = sessionId;
        this.version = version;
        this.osVersion = osVersion;
        this.terminal = terminal;
        this.deviceInfo = deviceInfo;
        this.channel = channel;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.paramInt = paramInt;
        this.paramFloat = paramFloat;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public Long getParamInt() {
        return paramInt;
    }

    public void setParamInt(Long paramInt) {
        this.paramInt = paramInt;
    }

    public Float getParamFloat() {
        return paramFloat;
    }

    public void setParamFloat(Float paramFloat) {
        this.paramFloat = paramFloat;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
