/*
 * Carries one subject's descriptive data: identifiers, category, text, a discussion switch, two
 * counters and five cover images at different sizes. Each field is exposed through a getter and
 * setter that simply store or return it. No method computes or checks anything, so every value is
 * whatever the last setter call put there, and unset fields are null.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

public class CourseSubjectInfo implements Serializable {

    private String subjectId;
    private String subjectName;
    private String categoryId;
    private String advertiseWord;
    private String description;

    /**
     * openDiscuss is a Boolean, not a boolean, so it has three states. if (getOpenDiscuss())
     * throws NullPointerException when nothing was set, so callers that need a default must test
     * for null first.
     */
    private Boolean openDiscuss;
    /**
     * courseCount is a Long, while viewCount further down is a Double, so the two counters have
     * different types. A view count of 12 prints as 12.0 and needs an explicit conversion before
     * integer arithmetic.
     */
    private Long courseCount;

    /**
     * Each image size (Big, Middle, Small, Least and the original) has two fields, a plain one and
     * a ...Url one. The class never fills one from the other, so both must be set separately, and
     * either can be null while the other is present.
     */
    private String  coverImgBig;
    private String  coverImgMiddle;
    private String  coverImgMiddleUrl;
    private String  coverImgSmall;
    private String  coverImgSmallUrl;
    private String  coverImgLeast;
    private String  coverImgBigUrl;
    private String  coverImgLeastUrl;
    private String  originalImg;
    private String  originalImgUrl;
    private Double viewCount;



    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Returned as a Double, so getViewCount().intValue() truncates; for example, 7.9 becomes 7.
     */
    public Double getViewCount() {
        return viewCount;
    }

    public void setViewCount(Double viewCount) {
        this.viewCount = viewCount;
    }

    public String getCoverImgSmall() {
        return coverImgSmall;
    }

    public void setCoverImgSmall(String coverImgSmall) {
        this.coverImgSmall = coverImgSmall;
    }

    public String getCoverImgLeast() {
        return coverImgLeast;
    }

    public void setCoverImgLeast(String coverImgLeast) {
        this.coverImgLeast = coverImgLeast;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getCoverImgBigUrl() {
        return coverImgBigUrl;
    }

    public void setCoverImgBigUrl(String coverImgBigUrl) {
        this.coverImgBigUrl = coverImgBigUrl;
    }

    public String getCoverImgMiddleUrl() {
        return coverImgMiddleUrl;
    }

    public void setCoverImgMiddleUrl(String coverImgMiddleUrl) {
        this.coverImgMiddleUrl = coverImgMiddleUrl;
    }

    public String getCoverImgSmallUrl() {
        return coverImgSmallUrl;
    }

    public void setCoverImgSmallUrl(String coverImgSmallUrl) {
        this.coverImgSmallUrl = coverImgSmallUrl;
    }

    public String getCoverImgLeastUrl() {
        return coverImgLeastUrl;
    }

    public void setCoverImgLeastUrl(String coverImgLeastUrl) {
        this.coverImgLeastUrl = coverImgLeastUrl;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAdvertiseWord() {
        return advertiseWord;
    }

    public void setAdvertiseWord(String advertiseWord) {
        this.advertiseWord = advertiseWord;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getOpenDiscuss() {
        return openDiscuss;
    }

    public void setOpenDiscuss(Boolean openDiscuss) {
        this.openDiscuss = openDiscuss;
    }

    public Long getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(Long courseCount) {
        this.courseCount = courseCount;
    }

    public String getCoverImgBig() {
        return coverImgBig;
    }

    public void setCoverImgBig(String coverImgBig) {
        this.coverImgBig = coverImgBig;
    }

    public String getCoverImgMiddle() {
        return coverImgMiddle;
    }

    public void setCoverImgMiddle(String coverImgMiddle) {
        this.coverImgMiddle = coverImgMiddle;
    }
}
