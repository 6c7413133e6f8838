package com.galmetra.android.defaults.exam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 考试提交结果页面的视图层
 */

public interface ExamSubmitResultView extends BaseMVPView {
}
