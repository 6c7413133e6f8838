package com.galmetra.android.defaults.exam.domain;

import java.io.Serializable;

/**
 * 试卷题目；练习结果按 itemId 与错题对照。
 */
public class ExamQuestionItem implements Serializable {

    private String itemId;//题目Id

    public String getItemId() {
        return itemId;
    }
}
