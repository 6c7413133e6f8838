/*
 * Describes one SCO entry of a course, which per the flag comment is either a chapter or an item,
 * with its name, display order, video and lecture links, lecture text and minimum study time. It
 * is a Serializable bean that ElsScoInfoDao stores one field per column, keyed by scoId. All nine
 * fields are persisted, and the full constructor takes them in column order.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 课程信息
 */
public class ElsScoInfo implements Serializable {

    private String scoId;
    /**
     * Not a key or unique column, so many entries may share one course id.
     */
    private String courseId;
    private String scoName;
    /**
     * 是否类型 1是章节，0是条目
     */
    private Boolean isChapter;
    /**
     * A String in a TEXT column. Ordering by it compares text, so "10" sorts before "2".
     */
    private String showOrder;
    private String videoUrl;
    private String lectureUrl;
    private String lecture;
    /**
     * A whole-number Long stored as INTEGER, unlike the Float minStudyTime in
     * ElsCourseStudyRecord.
     */
    private Long minStudyTime;

    public ElsScoInfo() {
    }

    public ElsScoInfo(String scoId) {
        this.scoId = scoId;
    }

    /**
     * Parameters follow the DAO's column order 0 to 8, which readEntity relies on when it passes
     * cursor values by position.
     */
    public ElsScoInfo(String scoId, String courseId, String scoName, Boolean isChapter, String showOrder, String videoUrl, String lectureUrl, String lecture, Long minStudyTime) {
        this.scoId = scoId;
        this.courseId = courseId;
        this.scoName = scoName;
        this.isChapter = isChapter;
        this.showOrder = showOrder;
        this.videoUrl = videoUrl;
        this.lectureUrl = lectureUrl;
        this.lecture = lecture;
        this.minStudyTime = minStudyTime;
    }

    public String getScoId() {
        return scoId;
    }

    public void setScoId(String scoId) {
        this.scoId = scoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getScoName() {
        return scoName;
    }

    public void setScoName(String scoName) {
        this.scoName = scoName;
    }

    public Boolean getIsChapter() {
        return isChapter;
    }

    public void setIsChapter(Boolean isChapter) {
        this.isChapter = isChapter;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String lecture) {
        this.lecture = lecture;
    }

    public Long getMinStudyTime() {
        return minStudyTime;
    }

    public void setMinStudyTime(Long minStudyTime) {
        this.minStudyTime = minStudyTime;
    }
}
