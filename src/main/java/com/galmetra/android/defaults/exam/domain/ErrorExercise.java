/*
 * Serializable pair of an item id and the user's answer to it. No serialVersionUID is declared, so
 * the JVM derives one from the class's structure.
 */
package com.galmetra.android.defaults.exam.domain;

import java.io.Serializable;

/**
 * 错误题保存对象
 **/
public class ErrorExercise implements Serializable{

    /**
     * 题目id
     */
    private String itemId;
    /**
     * 用户答案
     */
    private String itemUserAnswer;

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemUserAnswer() {
        return this.itemUserAnswer;
    }

    public void setItemUserAnswer(String itemUserAnswer) {
        this.itemUserAnswer = itemUserAnswer;
    }
}
