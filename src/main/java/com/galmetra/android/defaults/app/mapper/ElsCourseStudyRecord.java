/*
 * Holds one user's study record for one course as a mutable bean: course and user ids, progress
 * rate, score, time values, plan window and an access flag. It also holds transaction and coin
 * amounts and a list of per-SCO records. ElsCourseStudyRecordDao builds it through the
 * fifteen-argument constructor or the setters and reads it back through the getters, one column
 * per field. The amounts and the SCO list are not among those fifteen fields, so they live only in
 * memory and come back null when a record is loaded fresh from the table.
 */
package com.galmetra.android.defaults.app.mapper;

import java.util.List;

/**
 * 课程
 */
public class ElsCourseStudyRecord {

    /**
     * Sole primary key of the table row and the DAO's entity key. The key is this field alone, not
     * combined with userId, so one row exists per course id.
     */
    private String courseId;
    private String userId;
    private String courseName;
    /**
     * Kept as a Float but stored in a REAL column. The DAO binds it as a double and reads it back
     * with getFloat.
     */
    private Float studyRate;
    /**
     * Not passed to the full constructor and not persisted by the DAO, so it must be set with
     * setTransAmount and is lost when the row is reloaded. coinAmount behaves the same way.
     */
    private Double transAmount;
    private Double coinAmount;
    /**
     * 课程成绩
     */
    private Double score;
    private Long lastStudyTime;
    private Float minStudyTime;
    private Long studyTime;
    private Long lastModifyTime;
    private String courseStudyType;
    private String obtainedWay;
    private Long planStartTime;
    private Long planEndTime;
    private String currentStep;
    private Boolean hasPurview;
    /**
     * Not persisted and null until set. The getter hands out this same list reference, so changes
     * a caller makes to it show up here.
     */
    private List<ElsScoStudyRecord> scoStudyRecordList;

    public Double getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }

    public Double getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(Double coinAmount) {
        this.coinAmount = coinAmount;
    }

    /**
     * Leaves every field null, including courseId, which must be set before the DAO can use it as
     * a key.
     */
    public ElsCourseStudyRecord() {
    }

    public ElsCourseStudyRecord(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Parameters follow the DAO's column order 0 to 14 exactly, because readEntity passes cursor
     * values by position. A reordering here has to be matched in the DAO call, or values land in
     * the wrong fields. transAmount, coinAmount and scoStudyRecordList stay null.
     */
    public ElsCourseStudyRecord(String courseId, String userId, String courseName, Float studyRate, Double score, Long lastStudyTime, Float minStudyTime, Long studyTime, Long lastModifyTime, String courseStudyType, String obtainedWay, Long planStartTime, Long planEndTime, String currentStep, Boolean hasPurview) {
        this.courseId = courseId;
        this.userId = userId;
        this.courseName = courseName;
        this.studyRate = studyRate;
        this.score = score;
        this.lastStudyTime = lastStudyTime;
        this.minStudyTime = minStudyTime;
        this.studyTime = studyTime;
        this.lastModifyTime = lastModifyTime;
        this.courseStudyType = courseStudyType;
        this.obtainedWay = obtainedWay;
        this.planStartTime = planStartTime;
        this.planEndTime = planEndTime;
        this.currentStep = currentStep;
        this.hasPurview = hasPurview;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Float getStudyRate() {
        return studyRate;
    }

    public void setStudyRate(Float studyRate) {
        this.studyRate = studyRate;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Long getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(Long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public Float getMinStudyTime() {
        return minStudyTime;
    }

    public void setMinStudyTime(Float minStudyTime) {
        this.minStudyTime = minStudyTime;
    }

    public Long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(Long studyTime) {
        this.studyTime = studyTime;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getCourseStudyType() {
        return courseStudyType;
    }

    public void setCourseStudyType(String courseStudyType) {
        this.courseStudyType = courseStudyType;
    }

    public String getObtainedWay() {
        return obtainedWay;
    }

    public void setObtainedWay(String obtainedWay) {
        this.obtainedWay = obtainedWay;
    }

    public Long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(Long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public Long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(Long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Can return null as a third state, distinct from false, when the HAS_PURVIEW column is NULL.
     */
    public Boolean getHasPurview() {
        return hasPurview;
    }

    public void setHasPurview(Boolean hasPurview) {
        this.hasPurview = hasPurview;
    }

    public List<ElsScoStudyRecord> getScoStudyRecordList() {
        return scoStudyRecordList;
    }

    public void setScoStudyRecordList(List<ElsScoStudyRecord> scoStudyRecordList) {
        this.scoStudyRecordList = scoStudyRecordList;
    }
}
