package com.galmetra.android.defaults.exam.domain;

import java.io.Serializable;

/**
 * 试卷题目；练习结果按 itemId 与错题对照，再按 version 取试卷。
 */
public class ExamQuestionItem implements Serializable {

    private String itemId;//题目Id

    private long version;//试卷版本

    public String getItemId() {
        return itemId;
    }

    public long getVersion() {
        return version;
    }
}
