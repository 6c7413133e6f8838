/*
 * Declares the callbacks of the exam home screen, which lists the user's exams and homework,
 * handles entering a homework paper, and is told whether the exam tab has any items.
 */
package com.galmetra.android.defaults.exam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.lib.base.net.BaseResponse;

import java.util.List;

/**
 * 考试首页面的视图层
 */

public interface ExamIndexView extends BaseMVPView {

    void showMyExamList(List<ExamInfoNew> retList);

    /**
     * 进入我的平时作业成功
     *
     * @param response
     */
    void showEnterMyExercisePaper(BaseResponse<ExamPagerBean> response);

    /**
     * Unlike the entry callback above, this method and showExercisePaperErrorView take the
     * unwrapped list or bean rather than a BaseResponse.
     */
    void showMyExerList(List<Exercise> myExerList);

    /**
     * 返回是否显示考试tab的项
     * @param exam
     */
    void isEmpty(boolean exam);

    /**
     * 更新待考试页面UI
     *
     * @param examPagerBean
     */
    void showExercisePaperErrorView(ExamPagerBean examPagerBean);
}
