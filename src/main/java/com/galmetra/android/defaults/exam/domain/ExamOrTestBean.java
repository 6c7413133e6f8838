/*
 * Groups two lists, exercises and exams (ExamInfoNew); either list stays null until set, so
 * callers must check before iterating.
 */
package com.galmetra.android.defaults.exam.domain;

import java.util.List;

public class ExamOrTestBean {
    private List<Exercise> exerInfoList;//测试列表
    private List<ExamInfoNew> examInfoList;//考试列表

    public List<Exercise> getExerInfoList() {
        return exerInfoList;
    }

    public void setExerInfoList(List<Exercise> exerInfoList) {
        this.exerInfoList = exerInfoList;
    }

    public List<ExamInfoNew> getExamInfoList() {
        return examInfoList;
    }

    public void setExamInfoList(List<ExamInfoNew> examInfoList) {
        this.examInfoList = examInfoList;
    }
}
