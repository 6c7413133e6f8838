/*
 * Holds one chapter record: its identifiers, audit fields, ordering values, the allowDrag and
 * allowHighSpeed settings, and the list of AliVideoInfo resources under it. Every method is a
 * plain getter or setter, with no validation or derived values. Because the class implements
 * Serializable, writing an instance also writes the resource list and every element in it.
 * AliVideoInfo elements must therefore be serializable themselves, or serialization fails at
 * runtime.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;
import java.util.List;

public class AliChapterInfo implements Serializable {
    private String sourceId;
    private String chapterId;
    private String chapterName;
    private String corpCode;
    private String createBy;
    /**
     * createTime and lastModifyTime are primitive long, so an unset value reads as 0 rather than
     * null, unlike the boxed Integer fields below. optTime is kept separately as a String and is
     * not derived from either of them.
     */
    private long createTime;
    private long lastModifyTime;
    private String optTime;
    private String lastModifyBy;
    private String courseId;
    private String chapterOperate;
    private String settingId;
    private String providerCorpCode;

    /**
     * chapterPosition is declared further down, after these accessors, which Java allows. Its
     * value is independent of position, so setting one leaves the other unchanged.
     */
    public Integer getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(Integer chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    private Integer chapterPosition;
    /**
     * allowDrag, allowHighSpeed and position are boxed Integers that stay null until set. A caller
     * that unboxes one, as in int x = getAllowDrag(), throws NullPointerException when no value
     * was set.
     */
    private Integer allowDrag;
    private Integer allowHighSpeed;
    private Integer position;

    /**
     * Stored and returned by reference, so the getter hands out this same list. Adding or removing
     * entries through it changes this chapter, and a null here stays null.
     */
    private List<AliVideoInfo> resourceDTOS;


    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public Integer getAllowHighSpeed() {
        return allowHighSpeed;
    }

    public void setAllowHighSpeed(Integer allowHighSpeed) {
        this.allowHighSpeed = allowHighSpeed;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChapterOperate() {
        return chapterOperate;
    }

    public void setChapterOperate(String chapterOperate) {
        this.chapterOperate = chapterOperate;
    }

    public List<AliVideoInfo> getResourceDTOS() {
        return resourceDTOS;
    }

    public void setResourceDTOS(List<AliVideoInfo> resourceDTOS) {
        this.resourceDTOS = resourceDTOS;
    }

    public Integer getAllowDrag() {
        return allowDrag;
    }

    public void setAllowDrag(Integer allowDrag) {
        this.allowDrag = allowDrag;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getProviderCorpCode() {
        return providerCorpCode;
    }

    public void setProviderCorpCode(String providerCorpCode) {
        this.providerCorpCode = providerCorpCode;
    }
}
