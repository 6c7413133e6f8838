/*
 * Holds one exam's score, pass flag and status together with its retake and face-check settings.
 * All fields except the two Strings are primitives, so missing values read 0 or false rather than
 * null.
 */
package com.galmetra.android.defaults.exam.domain;

public class ExamSubmitResult {
    private String examId;//考试Id
    private String makeupType;//最终重考方式
    private boolean needValidate;//是否需要人脸识别
    private int takeLimit;//考试限制次数
    private double mark;//考试分数
    /**
     * resetMakeupCount is stored as given; this class does not derive it from takeLimit.
     */
    private int resetMakeupCount;//剩余重考次数
    /**
     * Accessors are isPass and setPass, so by JavaBeans naming the property is pass.
     */
    private boolean isPass;//是否通过
    private String examStatus;//考试状态

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getMakeupType() {
        return makeupType;
    }

    public void setMakeupType(String makeupType) {
        this.makeupType = makeupType;
    }

    public boolean isNeedValidate() {
        return needValidate;
    }

    public void setNeedValidate(boolean needValidate) {
        this.needValidate = needValidate;
    }

    public int getTakeLimit() {
        return takeLimit;
    }

    public void setTakeLimit(int takeLimit) {
        this.takeLimit = takeLimit;
    }

    public double getMark() {
        return mark;
    }

    public void setMark(double mark) {
        this.mark = mark;
    }

    public int getResetMakeupCount() {
        return resetMakeupCount;
    }

    public void setResetMakeupCount(int resetMakeupCount) {
        this.resetMakeupCount = resetMakeupCount;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }
}
