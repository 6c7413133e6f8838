/*
 * Declares the callbacks of the exam search screen for entering a homework paper: the full server
 * response when entering, and the bare paper bean for the error view.
 */
package com.galmetra.android.defaults.exam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.lib.base.net.BaseResponse;

/**
 * 考试搜索页面的视图层
 */

public interface ExamSearchView extends BaseMVPView {

    void showEnterMyExercisePaper(BaseResponse<ExamPagerBean> response);

    void showExercisePaperErrorView(ExamPagerBean examPagerBean);
}
