/*
 * Declares the callbacks of the screen for entering regular homework. One takes a paper bean to
 * show, and two take the raw response of entering a paper: one to show it, and one that updates
 * the pending-exam UI.
 */
package com.galmetra.android.defaults.exam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.lib.base.net.BaseResponse;

/**
 * 平时作业进入页面的视图层
 */
public interface ExamExerResultView extends BaseMVPView {

    void showExamPagerBean(ExamPagerBean examPagerBean);

    void showEnterMyExercisePaper(BaseResponse<ExamPagerBean> response);

    /**
     * 更新待考试页面UI
     *
     * @param response
     */
    void showExercisePaperErrorView(BaseResponse<ExamPagerBean> response);

}
