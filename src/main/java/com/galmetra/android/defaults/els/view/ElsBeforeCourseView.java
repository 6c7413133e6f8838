package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;

import java.util.List;

/**
 * <p>Title: ElsBeforeCourseView</p>
 */
public interface ElsBeforeCourseView extends BaseMVPView{
    /**
     * 显示试题
     * @param data 试题内容
     */
    void showPager(OpenCoursePaper data);

    /**
     * 去下一题
     * @param position 题位置
     */
    void toNextPager(int position);

    /**
     * 改变试题选项
     * @param items 答案
     * @param data  问题
     * @param position 题位置
     */
    void changeAnswers(List<OpenCourseAnswerItem> items, OpenCourseQuestion data,
                       int position);

    /**
     * 显示成绩
     * @param data 成绩
     */
    void submitPager(OpenCoursePaperSubmitResult data);

    /**
     * 提交失败
     * @param message 信息
     */
    void submitFailed(String message);
}
