/*
 * Callbacks for the course study screen. They deliver the chapter data, the pretest and posttest
 * papers, and a chapter's step layouts together with its course id. They also cover a completion
 * check over the course steps and a notice for a course without an exam.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.ElsCourseChapter;
import com.galmetra.android.defaults.els.domain.ElsCourseStep;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;

import java.util.List;

/**
 *  课程学习
 *
 * <p>Title: ElsDetailStudyView</p>
 */
public interface ElsDetailStudyView extends BaseMVPView{
    /**
     * 显示章节列表
     * @param data 课程章节
     */
    void showChapterList(ElsCourseChapter data);

    void loadPretestData(OpenCoursePaper elsQuizPager);

    void loadPosttestData(OpenCoursePaper elsQuizPager);

    /**
     * The steps come with isShowFinishCourse, a flag passed through alongside them.
     */
    void checkIfAllCompleted(List<ElsCourseStep> elsCourseSteps, boolean isShowFinishCourse);

    void showStepLayouts(ElsCourseChapter data, String courseId);

    void showNoExamDialog();
}
