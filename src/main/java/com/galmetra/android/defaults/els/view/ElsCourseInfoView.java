package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;

/**
 *  课程信息 接口类
 *
 * <p>Title: ElsCourseInfoView</p>
 */
public interface ElsCourseInfoView extends BaseMVPView {


    /**
     *  申请加入课程
     */
    void showApplyCourse();

    /**
     * 显示课程信息
     * @param elsCourseInfo 课程内容
     */
    void showCourseInfo(ElsCourseInfo elsCourseInfo);
    /**
     *  自动开始课程并进入学习
     */
    void showOpenPhoneCourseStudyRecord(ElsCourseInfo elsCourseInfo);
}
