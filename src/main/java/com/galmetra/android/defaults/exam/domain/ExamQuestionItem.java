/*
 * Describes one paper question. Only itemId and version have getters.
 */
package com.galmetra.android.defaults.exam.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷题目；练习结果按 itemId 与错题对照，再按 version 取试卷。其余字段随试卷交给考试页面（wxExam）显示。
 */
public class ExamQuestionItem implements Serializable {

    private String itemId;//题目Id

    private long version;//试卷版本

    private String itemName;//题目

    private String itemType;//题型：multiple 多选，其余单选

    private List<String> itemOptions;//选项

    /**
     * The numbers index into itemOptions. A multiple-choice item may list several of them.
     */
    private int[] correctOptionts;//正确选项的序号（从 0 起）

    private String itemExplain;//解析

    public String getItemId() {
        return itemId;
    }

    public long getVersion() {
        return version;
    }
}
