/*
 * Plain mutable bean with a public getter and setter for every field and no declared constructor,
 * so every field starts at null, zero or false until a setter runs. Boxed fields (Long, Double,
 * Integer, Float) can stay null to mark a value as unset, while primitive fields (long, double,
 * int, boolean) cannot. No setter validates or derives anything. The only accessor with behaviour
 * is getCourseStudyType, which turns a null field into an empty string.
 */
package com.galmetra.android.defaults.me.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;

public class MyCourseStudy{

    private String originalSystem;

	private String getWayId;

    private String recordId;

    private String corpCode;

    private String userId;

    private String courseId;

    private String courseCode;

    private String getWay;

    /**
     * Boxed, so it stays null until set, and unboxing it into a long while it is null throws
     * NullPointerException.
     */
    private Long createTime;

    private String courseCreateType;

    /**
     * Primitive, so an unset score reads as 0.0 and cannot be told apart from a real score of
     * zero.
     */
    private double expectedScore;

    private String currentStep;

    /**
     * Primitive long, 0 until set; unlike createTime it can never be null.
     */
    private long lastModifyTime;

    /**
     * Defaults to 0 when the setter is never called.
     */
    private int examCount;

    private String resource;

    private String terminal;

    /**
     * Boxed Long like createTime, so callers must check for null before doing arithmetic with it.
     */
    private Long getScoreTime;

    /**
     * This flag and the other boolean fields read false until a setter changes them.
     */
    private boolean inLearning;

    private boolean collected;

    private String finishCondition;

    /**
     * May hold null until getCourseStudyType runs; that getter writes an empty string back into
     * it.
     */
    private String courseStudyType;

    private String couserImage;

    private boolean limitInPack;

    private String courseName;

    /**
     * Kept as text; nothing in this class parses it or checks it as a number.
     */
    private String currentStepRate;

    /**
     * Primitive, so 0 marks an unset start; its pair planEndTime is declared further down and
     * behaves the same way.
     */
    private long planStartTime;

    private String id;
    private String courseStatus;
    /**
     * Boxed Double; unboxing it into a double while it is null throws a NullPointerException.
     */
    private Double coursePeriod;
    /**
     * Stores the reference passed to the setter, so later changes to that ElsCourseInfo object
     * show through getCourseInfo.
     */
    private ElsCourseInfo courseInfo;

    public Long getGetScoreTime() {
        return getScoreTime;
    }

    public void setGetScoreTime(Long getScoreTime) {
        this.getScoreTime = getScoreTime;
    }

    public ElsCourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(ElsCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    /**
     * Declared after its accessors, which Java allows because field order within a class does not
     * affect access; defaults to 0.
     */
    private long planEndTime;

    public long getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(long planStartTime) {
		this.planStartTime = planStartTime;
	}

	public String getCouserImage() {
		return couserImage;
	}

	public void setCouserImage(String couserImage) {
		this.couserImage = couserImage;
	}

	public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getCorpCode(){
        return corpCode;
    }

    public void setCorpCode(String corpCode){
        this.corpCode = corpCode;
    }

    public String getCourseCode(){
        return courseCode;
    }

    public void setCourseCode(String courseCode){
        this.courseCode = courseCode;
    }

    public String getCourseId(){
        return courseId;
    }

    public void setCourseId(String courseId){
        this.courseId = courseId;
    }

    public String getCourseCreateType(){
        return courseCreateType;
    }

    public void setCourseCreateType(String courseCreateType){
        this.courseCreateType = courseCreateType;
    }

    public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}


    
    public String getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	public Double getCoursePeriod() {
		return coursePeriod;
	}

	public void setCoursePeriod(Double coursePeriod) {
		this.coursePeriod = coursePeriod;
	}

	public String getCourseStudyType(){
        // Replaces null with an empty string and stores it, so reading has a side effect. For
        // example, after setCourseStudyType(null) the first call returns an empty string and the
        // field itself now holds it; a later setCourseStudyType(null) puts null back until the
        // next read.
        if(courseStudyType == null) {
            courseStudyType = "";
        }
        return courseStudyType;
    }

    public void setCourseStudyType(String courseStudyType){
        this.courseStudyType = courseStudyType;
    }

    public Long getCreateTime(){
        return createTime;
    }

    public void setCreateTime(Long createTime){
        this.createTime = createTime;
    }

    public String getCurrentStep(){
        return currentStep;
    }

    public void setCurrentStep(String currentStep){
        this.currentStep = currentStep;
    }

    public String getCurrentStepRate(){
        return currentStepRate;
    }

    public void setCurrentStepRate(String currentStepRate){
        this.currentStepRate = currentStepRate;
    }

    public int getExamCount(){
        return examCount;
    }

    public void setExamCount(int examCount){
        this.examCount = examCount;
    }

    public double getExpectedScore(){
        return expectedScore;
    }

    public void setExpectedScore(double expectedScore){
        this.expectedScore = expectedScore;
    }

    public String getFinishCondition(){
        return finishCondition;
    }

    public void setFinishCondition(String finishCondition){
        this.finishCondition = finishCondition;
    }

    public String getGetWayId(){
        return getWayId;
    }

    public void setGetWayId(String getWayId){
        this.getWayId = getWayId;
    }

    public String getGetWay(){
        return getWay;
    }

    public void setGetWay(String getWay){
        this.getWay = getWay;
    }

    public boolean isInLearning(){
        return inLearning;
    }

    public void setInLearning(boolean inLearning){
        this.inLearning = inLearning;
    }

    public boolean isLimitInPack(){
        return limitInPack;
    }

    public void setLimitInPack(boolean limitInPack){
        this.limitInPack = limitInPack;
    }

    public String getOriginalSystem(){
        return originalSystem;
    }

    public void setOriginalSystem(String originalSystem){
        this.originalSystem = originalSystem;
    }

    public String getRecordId(){
        return recordId;
    }

    public void setRecordId(String recordId){
        this.recordId = recordId;
    }

    public String getResource(){
        return resource;
    }

    public void setResource(String resource){
        this.resource = resource;
    }

    public String getTerminal(){
        return terminal;
    }

    public void setTerminal(String terminal){
        this.terminal = terminal;
    }

    public String getUserId(){
        return userId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    /**
     * The Integer and Float cover sizes are separate boxed pairs that can each be null on their
     * own; this class never converts one pair into the other.
     */
    private Integer coverHeight;
    private Integer coverWidth;
    private Float coverRealHeight;
    private Float coverRealWidth;

    public Integer getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(Integer coverHeight) {
        this.coverHeight = coverHeight;
    }

    public Integer getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(Integer coverWidth) {
        this.coverWidth = coverWidth;
    }

    public Float getCoverRealHeight() {
        return coverRealHeight;
    }

    public void setCoverRealHeight(Float coverRealHeight) {
        this.coverRealHeight = coverRealHeight;
    }

    public Float getCoverRealWidth() {
        return coverRealWidth;
    }

    public void setCoverRealWidth(Float coverRealWidth) {
        this.coverRealWidth = coverRealWidth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
