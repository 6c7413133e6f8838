/*
 * Holds app-wide settings as plain mutable fields: feature switches, custom-app details, per-key
 * snapshot and reminder maps, and a coin reward rate. It only stores values, and no method checks
 * or derives anything. Every field keeps its Java default (false, 0 or null) until a setter runs.
 */
package com.galmetra.android.defaults.uc.domain;

import java.util.Map;

/**
 * app基础信息类.
 * 
 * <p>
 * 
 */
public class AppBaseInfo {
    /** 定制app的账户中心 */
    private String h5Protocol;

    /** app首次启动加学豆 */
    private boolean isAppFirstInAndAddCoin;

    /** 是否显示页面水印 */
    private boolean enableWaterMark;

    /** 是否允许APP页面支持链接功能 */
    private boolean canShowLink;

    /** 定制app的三方账户 */
    private String thirdAccount;

    /** 是否定制app */
    private boolean canShowMc;

    /** 是否是特定机构app */
    private boolean isZoDZCorp;

    /** 课件快照限制设置 */
    private Map<String, Boolean> snapshotForbidMap;

    /** 应用提醒设置 */
    private Map<String, Integer> reminderMap;

    /** 学豆奖励的比率 */
    private float courseRate;

    /** 是否可以显示爱商城 */
    private boolean canShowImall;

    /** 是否开启新版首页 */
    private boolean enableHomePage;

    /** 是否为审核中 */
    private boolean review;

    /** 是否使用新版问答 */
    private boolean enableNewQA;

    /**
     * Null until set. The setter accepts any string, including null or empty.
     */
    public String getH5Protocol() {
        return h5Protocol;
    }

    public void setH5Protocol(String h5Protocol) {
        this.h5Protocol = h5Protocol;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public boolean isCanShowMc() {
        return canShowMc;
    }

    public void setCanShowMc(boolean canShowMc) {
        this.canShowMc = canShowMc;
    }

    /**
     * Getter and setter drop the field's is prefix, so under JavaBeans naming the property is
     * appFirstInAndAddCoin, not isAppFirstInAndAddCoin.
     */
    public boolean isAppFirstInAndAddCoin() {
        return isAppFirstInAndAddCoin;
    }

    public void setAppFirstInAndAddCoin(boolean isAppFirstInAndAddCoin) {
        this.isAppFirstInAndAddCoin = isAppFirstInAndAddCoin;
    }

    public boolean isEnableWaterMark() {
        return enableWaterMark;
    }

    public void setEnableWaterMark(boolean enableWaterMark) {
        this.enableWaterMark = enableWaterMark;
    }

    public boolean isCanShowLink() {
        return canShowLink;
    }

    public void setCanShowLink(boolean canShowLink) {
        this.canShowLink = canShowLink;
    }

    /**
     * Same pattern as above: the property seen by bean tools is zoDZCorp.
     */
    public boolean isZoDZCorp() {
        return isZoDZCorp;
    }

    public void setZoDZCorp(boolean isZoDZCorp) {
        this.isZoDZCorp = isZoDZCorp;
    }

    /**
     * Returns the very map that was set, not a copy, so changes made through either reference are
     * seen by both. Returns null if never set.
     */
    public Map<String, Boolean> getSnapshotForbidMap() {
        return snapshotForbidMap;
    }

    public void setSnapshotForbidMap(Map<String, Boolean> snapshotForbidMap) {
        this.snapshotForbidMap = snapshotForbidMap;
    }

    public Map<String, Integer> getReminderMap() {
        return reminderMap;
    }

    /**
     * Stores the given reference as is, and a null or empty map is accepted without a check.
     */
    public void setReminderMap(Map<String, Integer> reminderMap) {
        this.reminderMap = reminderMap;
    }

    /**
     * Float with no range check that reads 0.0 until set.
     */
    public float getCourseRate() {
        return courseRate;
    }

    public void setCourseRate(float courseRate) {
        this.courseRate = courseRate;
    }

    public boolean isCanShowImall() {
        return canShowImall;
    }

    public void setCanShowImall(boolean canShowImall) {
        this.canShowImall = canShowImall;
    }

    public boolean isEnableHomePage() {
        return enableHomePage;
    }

    public void setEnableHomePage(boolean enableHomePage) {
        this.enableHomePage = enableHomePage;
    }

    public boolean isReview() {
        return review;
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    public boolean isEnableNewQA() {
        return enableNewQA;
    }

    public void setEnableNewQA(boolean enableNewQA) {
        this.enableNewQA = enableNewQA;
    }
}
