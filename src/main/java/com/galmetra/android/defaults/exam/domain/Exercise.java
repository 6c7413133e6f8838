/*
 * A read-only practice exercise: its paper, the paper version, a time limit, the total mark and
 * the user's error count.
 */
package com.galmetra.android.defaults.exam.domain;

import java.io.Serializable;

/**
 * 精品练习：练习列表的一项，也是试卷结果里的 exerciseVO。
 */
public class Exercise implements Serializable {

    private String exerciseId;//练习Id

    private String exerciseName;//练习名称

    private String exerciseExplain;//练习说明

    private String paperId;//试卷Id

    /**
     * ExamQuestionItem keeps the version as a long, so this int widens to long when the two are
     * compared.
     */
    private int version;//试卷版本

    private int errorCount;//错题数

    private int exerciseTimeLength;//限时（分钟），0 为不限时

    /**
     * Kept as a double so that fractional marks survive.
     */
    private double totalMark;//总分

    public String getExerciseId() {
        return exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public String getExerciseExplain() {
        return exerciseExplain;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getVersion() {
        return version;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getExerciseTimeLength() {
        return exerciseTimeLength;
    }

    public double getTotalMark() {
        return totalMark;
    }
}
