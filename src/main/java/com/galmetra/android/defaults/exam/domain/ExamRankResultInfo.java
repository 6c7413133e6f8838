/*
 * Holds a ranking view for one exam: exam name, participant count, the current user's name,
 * picture path, score and rank, and the list of ranking entries. It is plain data with getter and
 * setter pairs and computes nothing, so the rank and counts are only as right as the values set.
 */
package com.galmetra.android.defaults.exam.domain;

import java.util.List;

public class ExamRankResultInfo {
    private String faceUrl; //头像路径

    private int joinCount;//参见考试人数

    /**
     * totalMake and totalScore are separate Double fields and may be null; nothing here derives
     * one from the other.
     */
    private Double totalMake;//总分

    private String examName;//考试名称

    private String userName;//用户名称

    private Double totalScore;//用户总分

    private Double currentUserMark;//用户得分

    /**
     * currentUserRank and joinCount are primitive ints, so both read 0 until set.
     */
    private int currentUserRank;//用户排名

    /**
     * Stays null until set; readers should check before iterating.
     */
    private List<ExamRankingsInfo> examResults;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public Double getTotalMake() {
        return totalMake;
    }

    public void setTotalMake(Double totalMake) {
        this.totalMake = totalMake;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Double totalScore) {
        this.totalScore = totalScore;
    }

    public Double getCurrentUserMark() {
        return currentUserMark;
    }

    public void setCurrentUserMark(Double currentUserMark) {
        this.currentUserMark = currentUserMark;
    }

    public int getCurrentUserRank() {
        return currentUserRank;
    }

    public void setCurrentUserRank(int currentUserRank) {
        this.currentUserRank = currentUserRank;
    }

    public List<ExamRankingsInfo> getExamResults() {
        return examResults;
    }

    public void setExamResults(List<ExamRankingsInfo> examResults) {
        this.examResults = examResults;
    }
}
