/*
 * Holds one question hit with its id, title, answer count and the asker's nickname, exposed
 * through getters only.
 */
package com.galmetra.android.defaults.search.domain;

/**
 * A Q&A question found by the keyword search.
 */
public class QuestionVO {

    private String questionId;
    private String title;
    private int answerCount;
    private String nickName;

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public String getNickName() {
        return nickName;
    }
}
