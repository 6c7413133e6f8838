/*
 * Settings holder made mostly of nullable Boolean feature switches, plus the string fields
 * settingId and uuid, a help link, two modification times and a list of PopularizeInfo entries.
 * Fields start unset and are filled by constructors or setters; every getter returns the stored
 * value, except getHideHomePage, which reports null as false. autoSign is a primitive and defaults
 * to false.
 */
package com.galmetra.android.defaults.app.mapper;

import com.galmetra.android.defaults.home.domain.PopularizeInfo;

import java.util.List;

public class CloudSetting {

    private String settingId; //自增长ID

    private Boolean autoCarousel; //智能拍轮播

    private Boolean enabledConcurrency; //并发开关

    private Boolean enabledDown; //答疑管理

    private Boolean enableChat; //聊天

    private Boolean enabledProjection; //智能投飞

    private String helpUrl; //帮助网址

    /**
     * Kept as text, unlike homePageModifyTime, which is a Long; nothing here parses or compares
     * them.
     */
    private String lastModifyTime; //最后修改时间

    private Boolean sign; //签到开关

    private Boolean enableCreditLevel; //是否开启学分等级

    private String uuid;


    private Boolean enabledAR; //AR开关

    private Boolean enabledMicroListen; //微视听开关

    private Boolean enabledColleague; //师友圈开关

    private Boolean hideHomePage; //是否启用首页

    private Long homePageModifyTime; //首页开关修改时间

    private Boolean enabledCustomRank; //自定义排行开关

    /**
     * The setter stores the caller's list reference and the getter returns it, so later changes to
     * that list show up here.
     */
    private List<PopularizeInfo> popularizeList;

    private Boolean enabledCommunicate; //交流开关

    /**
     * Leaves every reference field null and autoSign false.
     */
    public CloudSetting() {
        super();
    }

    /**
     * Sets only settingId; all other fields stay unset.
     */
    public CloudSetting(String settingId) {
        super();
        this.settingId = settingId;
    }

    /**
     * Sixteen positional arguments, many of them adjacent Booleans, so a swapped pair still
     * compiles. enabledCustomRank, popularizeList, enabledCommunicate and autoSign are not set
     * here and stay at their defaults.
     */
    public CloudSetting(String settingId, Boolean autoCarousel, Boolean enabledConcurrency,
                        Boolean enabledDown, Boolean enableChat, Boolean enabledProjection, String helpUrl,
                        String lastModifyTime, Boolean sign, Boolean enableCreditLevel, String uuid,
                        Boolean enabledAR, Boolean enabledMicroListen,Boolean enabledColleague,Boolean hideHomePage,
                        Long homePageModifyTime) {
        super();
        this.settingId = settingId;
        this.autoCarousel = autoCarousel;
        this.enabledConcurrency = enabledConcurrency;
        this.enabledDown = enabledDown;
        this.enableChat = enableChat;
        this.enabledProjection = enabledProjection;
        this.helpUrl = helpUrl;
        this.lastModifyTime = lastModifyTime;
        this.sign = sign;
        this.enableCreditLevel = enableCreditLevel;
        this.uuid = uuid;
        this.enabledAR = enabledAR;
        this.enabledMicroListen = enabledMicroListen;
        this.enabledColleague = enabledColleague;
        this.hideHomePage = hideHomePage;
        this.homePageModifyTime = homePageModifyTime;
    }

    /**
     * settingId and uuid are separate strings; neither is generated or checked here.
     */
    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    /**
     * Like the other Boolean getters except getHideHomePage, this may return null; unboxing it in
     * a condition throws NullPointerException when the switch was never set.
     */
    public Boolean getAutoCarousel() {
        return autoCarousel;
    }

    public void setAutoCarousel(Boolean autoCarousel) {
        this.autoCarousel = autoCarousel;
    }

    public Boolean getEnabledConcurrency() {
        return enabledConcurrency;
    }

    public void setEnabledConcurrency(Boolean enabledConcurrency) {
        this.enabledConcurrency = enabledConcurrency;
    }

    public Boolean getEnabledDown() {
        return enabledDown;
    }

    public void setEnabledDown(Boolean enabledDown) {
        this.enabledDown = enabledDown;
    }

    public Boolean getEnableChat() {
        return enableChat;
    }

    public void setEnableChat(Boolean enableChat) {
        this.enableChat = enableChat;
    }

    public Boolean getEnabledProjection() {
        return enabledProjection;
    }

    public void setEnabledProjection(Boolean enabledProjection) {
        this.enabledProjection = enabledProjection;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * sign is a nullable switch separate from autoSign; setting one leaves the other unchanged.
     */
    public Boolean getSign() {
        return sign;
    }

    public void setSign(Boolean sign) {
        this.sign = sign;
    }

    public Boolean getEnableCreditLevel() {
        return enableCreditLevel;
    }

    public void setEnableCreditLevel(Boolean enableCreditLevel) {
        this.enableCreditLevel = enableCreditLevel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getEnabledAR() {
        return enabledAR;
    }

    public void setEnabledAR(Boolean enabledAR) {
        this.enabledAR = enabledAR;
    }

    public Boolean getEnabledMicroListen() {
        return enabledMicroListen;
    }

    public void setEnabledMicroListen(Boolean enabledMicroListen) {
        this.enabledMicroListen = enabledMicroListen;
    }

    public Boolean getEnabledColleague() {
        return enabledColleague;
    }

    public void setEnabledColleague(Boolean enabledColleague) {
        this.enabledColleague = enabledColleague;
    }

    /**
     * Null maps to false: unset gives false, TRUE gives true, FALSE gives false, so this never
     * returns null.
     */
    public Boolean getHideHomePage() {
        return hideHomePage == null ? false : hideHomePage;
    }

    /**
     * Passing null here is read back as false by the getter.
     */
    public void setHideHomePage(Boolean hideHomePage) {
        this.hideHomePage = hideHomePage;
    }

    /**
     * May be null; callers unboxing to long must check first.
     */
    public Long getHomePageModifyTime() {
        return homePageModifyTime;
    }

    public void setHomePageModifyTime(Long homePageModifyTime) {
        this.homePageModifyTime = homePageModifyTime;
    }

    public Boolean getEnabledCustomRank() {
        return enabledCustomRank;
    }

    public void setEnabledCustomRank(Boolean enabledCustomRank) {
        this.enabledCustomRank = enabledCustomRank;
    }

    public List<PopularizeInfo> getPopularizeList() {
        return popularizeList;
    }

    public void setPopularizeList(List<PopularizeInfo> popularizeList) {
        this.popularizeList = popularizeList;
    }

    /**
     * Not covered by the full constructor, so only this setter's counterpart fills it.
     */
    public Boolean getEnabledCommunicate() {
        return enabledCommunicate;
    }

    public void setEnabledCommunicate(Boolean enabledCommunicate) {
        this.enabledCommunicate = enabledCommunicate;
    }

    // 是否是自动签到
    private boolean autoSign;

    /**
     * Primitive, so false when never set, unlike the nullable switches above.
     */
    public boolean isAutoSign() {
        return autoSign;
    }

    public void setAutoSign(boolean autoSign) {
        this.autoSign = autoSign;
    }
}
