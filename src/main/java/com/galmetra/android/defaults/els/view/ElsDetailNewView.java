package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;

/**
 * <p>Title: ElsDetailNewView</p>
 */
public interface ElsDetailNewView extends BaseMVPView{
    void showCourseBaseInfo(ElsCourseInfo elsCourseInfo);

    void showApplyCourseTip(ElsCourseInfo elsCourseInfo);

    void updateCourseInfo(ElsCourseInfo elsCourseInfo);

    void showMicroCourse(ElsPlayerResult data);

    /**
     * notSelected is true while the course status is UNCHECKED. applyCourse tells whether the
     * course must be applied for, and applyStatus is the state of that application.
     */
    void updateSelectState(boolean notSelected, boolean applyCourse, String applyStatus);

    void collectionOrCancelCourseSuccess(String successMsg);

    /**
     * isCollection is a boxed Boolean, so callers may pass null.
     */
    void collectionOrCancelCourse(Boolean isCollection);

    void praisedOrCancelCourseSuccess(Boolean isPraised);

    /**
     * 显示 详情碎片 介绍、评论、目录
     * @param elsCourseInfo 课程信息
     */
    void showFragments(ElsCourseInfo elsCourseInfo);

    void updateStudyFragment(boolean isExpanded,boolean isDownloadCourse);

    void playSco(ElsPlayerResult elsPlayerResult);

    void playAudioCourse(ElsPlayerResult elsPlayerResult);

    void playNoVideoUrlScoCourse(ElsPlayerResult elsPlayerResult);

    /**
     * duration is a boxed Double and may be null. It is passed along with a result that has no
     * video URL.
     */
    void playNoVideoUrlCourse(ElsPlayerResult elsPlayerResult,
							  Double duration);

    void completeNewbieTask();

    void showSelectCourseTip(ElsCourseInfo elsCourseInfo);

    void showRemoveCourseTip(ElsCourseInfo elsCourseInfo);

    /**
     * isNeedChangeRotate decides whether the open or close state also changes the indicator
     * rotation.
     */
    void changeChapterView(boolean isOpen, boolean isNeedChangeRotate);

    void showSourseUrl(String coursewareTypeAndUrl);
}
