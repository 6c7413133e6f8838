/*
 * One row of an exam leaderboard. It has getters and no setters.
 */
package com.galmetra.android.defaults.exam.domain;

/**
 * 考试排行榜的一行：名次、头像、姓名和得分。
 */
public class ExamRankingsInfo {

    private int rank;//名次

    private String faceUrl;//头像路径

    private String userName;//用户名称

    /**
     * The score is boxed, so it can be null and must be checked before unboxing.
     */
    private Double doubleMark;//得分

    public int getRank() {
        return rank;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserName() {
        return userName;
    }

    public Double getDoubleMark() {
        return doubleMark;
    }
}
