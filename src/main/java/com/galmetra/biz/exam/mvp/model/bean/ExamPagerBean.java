/*
 * Holds the data of one exam paper as a plain serializable value object: private fields with
 * matching getters and setters, and no logic, defaults or validation. Many members are typed
 * Object or List<Object>, so readers must cast whatever the populating code stored there, and any
 * field left unset stays null, 0 or false.
 */
package com.galmetra.biz.exam.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考试试卷bean类
 */
public class ExamPagerBean implements Serializable {
    private Object examCache;
    private long examStartTime;
    private Object examResult;
    private Object examPaperItemRelMap;
    private Object examInfo;
    private int itemTotal;
    private String resultId;
    private int makeUpCount;
    private boolean hasSubjectiveItem;
    private long version;
    private int hasExamItemCount;
    private Object examMark;
    /**
     * The List setters store the caller's reference and the getters return it as is, so changes
     * made through either side show up in this bean.
     */
    private List<Object> examResultDetailList;
    private List<Object> examPaperItem;
    private Object exerciseVO;
    private Object isPassExercise;
    /**
     * This is a property separate from makeUpCount above, with its own getter and setter; writing
     * one leaves the other unchanged.
     */
    private int makeupCount;
    private int paperStatus;
    private List<Object> userErrorExercise;

    public Object getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(Object examInfo) {
        this.examInfo = examInfo;
    }

    public Object getExamCache() {
        return examCache;
    }

    public void setExamCache(Object examCache) {
        this.examCache = examCache;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public Object getExamResult() {
        return examResult;
    }

    public void setExamResult(Object examResult) {
        this.examResult = examResult;
    }

    public Object getExamPaperItemRelMap() {
        return examPaperItemRelMap;
    }

    public void setExamPaperItemRelMap(Object examPaperItemRelMap) {
        this.examPaperItemRelMap = examPaperItemRelMap;
    }

    public int getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public int getMakeUpCount() {
        return makeUpCount;
    }

    public void setMakeUpCount(int makeUpCount) {
        this.makeUpCount = makeUpCount;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style tools see the property as
     * hasSubjectiveItem.
     */
    public boolean isHasSubjectiveItem() {
        return hasSubjectiveItem;
    }

    public void setHasSubjectiveItem(boolean hasSubjectiveItem) {
        this.hasSubjectiveItem = hasSubjectiveItem;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getHasExamItemCount() {
        return hasExamItemCount;
    }

    public void setHasExamItemCount(int hasExamItemCount) {
        this.hasExamItemCount = hasExamItemCount;
    }

    public Object getExamMark() {
        return examMark;
    }

    public void setExamMark(Object examMark) {
        this.examMark = examMark;
    }

    public List<Object> getExamResultDetailList() {
        return examResultDetailList;
    }

    public void setExamResultDetailList(List<Object> examResultDetailList) {
        this.examResultDetailList = examResultDetailList;
    }

    public List<Object> getExamPaperItem() {
        return examPaperItem;
    }

    public void setExamPaperItem(List<Object> examPaperItem) {
        this.examPaperItem = examPaperItem;
    }

    public Object getExerciseVO() {
        return exerciseVO;
    }

    public void setExerciseVO(Object exerciseVO) {
        this.exerciseVO = exerciseVO;
    }

    public Object getIsPassExercise() {
        return isPassExercise;
    }

    public void setIsPassExercise(Object isPassExercise) {
        this.isPassExercise = isPassExercise;
    }

    public int getMakeupCount() {
        return makeupCount;
    }

    public void setMakeupCount(int makeupCount) {
        this.makeupCount = makeupCount;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(int paperStatus) {
        this.paperStatus = paperStatus;
    }

    public List<Object> getUserErrorExercise() {
        return userErrorExercise;
    }

    public void setUserErrorExercise(List<Object> userErrorExercise) {
        this.userErrorExercise = userErrorExercise;
    }
}
