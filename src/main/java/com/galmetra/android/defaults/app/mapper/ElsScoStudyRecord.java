/*
 * A serializable holder for one ELS_SCO_STUDY_RECORD row, keyed by scoId. ElsScoStudyRecordDao
 * builds it from cursor columns in constructor order. All fields are boxed, so null means the
 * column was NULL rather than zero or false.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 章节（sco）学习记录
 */
public class ElsScoStudyRecord implements Serializable {

    private String scoId;
    private String courseId;
    /**
     * No unit or bound is enforced, and nothing keeps currentPosition at or below totalTime.
     */
    private Integer currentPosition;
    private Integer totalTime;
    /**
     * This field has three states, null, false and true, which the DAO stores as NULL, 0 and 1.
     */
    private Boolean studyComplete;

    public ElsScoStudyRecord() {
    }

    public ElsScoStudyRecord(String scoId) {
        this.scoId = scoId;
    }

    /**
     * Argument order matches the cursor offsets 0 to 4 that ElsScoStudyRecordDao.readEntity passes
     * positionally.
     */
    public ElsScoStudyRecord(String scoId, String courseId, Integer currentPosition, Integer totalTime, Boolean studyComplete) {
        this.scoId = scoId;
        this.courseId = courseId;
        this.currentPosition = currentPosition;
        this.totalTime = totalTime;
        this.studyComplete = studyComplete;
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

    public Integer getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Integer currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Boolean getStudyComplete() {
        return studyComplete;
    }

    public void setStudyComplete(Boolean studyComplete) {
        this.studyComplete = studyComplete;
    }
}
