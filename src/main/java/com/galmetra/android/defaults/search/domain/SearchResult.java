/*
 * Groups the course, knowledge, question and subject hits of one search into four lists exposed
 * through getters.
 */
package com.galmetra.android.defaults.search.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;

import java.util.List;

/**
 * The overview keyword search: the first results of each type; an empty type gets no tab.
 */
public class SearchResult {

    /**
     * No list has an initializer, so a getter returns null for any list that was never assigned.
     * Callers have to handle null as well as empty.
     */
    private List<ElsCourseInfo> courseInfoList;
    private List<Knowledge> knowledgeList;
    private List<QuestionVO> questionList;
    private List<CourseSubjectInfo> subjectList;

    public List<ElsCourseInfo> getCourseInfoList() {
        return courseInfoList;
    }

    public List<Knowledge> getKnowledgeList() {
        return knowledgeList;
    }

    public List<QuestionVO> getQuestionList() {
        return questionList;
    }

    public List<CourseSubjectInfo> getSubjectList() {
        return subjectList;
    }
}
