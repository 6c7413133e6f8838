/*
 * Declares the callbacks of the exam detail screen. One receives the exam details, and two receive
 * the raw server responses for entering the exam paper and for viewing it, so the screen can
 * inspect each response itself.
 */
package com.galmetra.android.defaults.exam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.lib.base.net.BaseResponse;

/**
 * 考试详情页面的视图层
 */

public interface ExamDetailView extends BaseMVPView {

    void showExamDetail(ExamInfoNew bean);

    void enterMyExamPaperResult(BaseResponse<ExamPagerBean> response);

    void myExamPaperViewResult(BaseResponse<ExamPagerBean> response);
}
