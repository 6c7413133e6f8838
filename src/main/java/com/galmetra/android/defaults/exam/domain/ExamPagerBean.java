/*
 * Carries the data for one exam or exercise paper: its question items, the attempt's start time,
 * result id and mark, retake counts, and exercise results with the wrongly answered questions.
 * Several members are typed Object or List<Object>, so their structure is set by whoever fills
 * them and readers must cast. Every field has a plain getter and setter; nothing is computed or
 * checked here.
 */
package com.galmetra.android.defaults.exam.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if every value held in its fields, including the
 * Object-typed ones and list elements, is itself Serializable at runtime.
 */
public class ExamPagerBean implements Serializable {
    private Object examInfo;//考试
    private Object examCache;//考试缓存
    /**
     * examStartTime is a primitive long, so it reads 0 until set.
     */
    private long examStartTime;//考试开始时间
    private Object examResult;
    private Object examPaperItemRelMap;//试卷信息
    private int itemTotal;//题目总数
    private String resultId;//结果id
    /**
     * makeUpCount (getMakeUpCount) and makeupCount (getMakeupCount) are two distinct int fields
     * whose names differ only in letter case; setting one does not change the other, so pick
     * accessors carefully.
     */
    private int makeUpCount;//重考次数
    private boolean hasSubjectiveItem;//有主观
    /**
     * version is stored as given; nothing in this class compares or increments it.
     */
    private long version;
    private int hasExamItemCount;//有考试项数
    private double examMark;//考试成绩
    /**
     * Elements are plain Object, so each needs a cast by the reader.
     */
    private List<Object> examResultDetailList;
    private List<ExamQuestionItem> examPaperItem;//试卷题目
    private Exercise exerciseVO;//精品练习
    /**
     * isPassExercise is a String, not a boolean, so readers compare text; its accessors keep the
     * Is prefix.
     */
    private String isPassExercise;//精品练习是否通过
    private int makeupCount;//考试重考次数
    /**
     * paperStatus is an int code; the class attaches no meaning to its values and it defaults to
     * 0.
     */
    private int paperStatus;//试卷状态
    private List<ErrorExercise> userErrorExercise;//精品练习错误题目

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

    public double getExamMark() {
        return examMark;
    }

    public void setExamMark(double examMark) {
        this.examMark = examMark;
    }

    public List<Object> getExamResultDetailList() {
        return examResultDetailList;
    }

    public void setExamResultDetailList(List<Object> examResultDetailList) {
        this.examResultDetailList = examResultDetailList;
    }

    public List<ExamQuestionItem> getExamPaperItem() {
        return examPaperItem;
    }

    public void setExamPaperItem(List<ExamQuestionItem> examPaperItem) {
        this.examPaperItem = examPaperItem;
    }

    public Exercise getExerciseVO() {
        return exerciseVO;
    }

    public void setExerciseVO(Exercise exerciseVO) {
        this.exerciseVO = exerciseVO;
    }

    public String getIsPassExercise() {
        return isPassExercise;
    }

    public void setIsPassExercise(String isPassExercise) {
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

    public List<ErrorExercise> getUserErrorExercise() {
        return userErrorExercise;
    }

    public void setUserErrorExercise(List<ErrorExercise> userErrorExercise) {
        this.userErrorExercise = userErrorExercise;
    }
}
