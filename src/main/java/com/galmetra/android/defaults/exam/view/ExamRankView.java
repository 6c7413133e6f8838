/*
 * Declares the callbacks of the exam ranking screen. An ExamRankResultInfo is passed once for the
 * exam's own info and once for the current user's rank, and the ranking entries arrive as a list.
 */
package com.galmetra.android.defaults.exam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.exam.domain.ExamRankResultInfo;
import com.galmetra.android.defaults.exam.domain.ExamRankingsInfo;

import java.util.List;

/**
 * 考试排名页面的视图层
 */

public interface ExamRankView extends BaseMVPView {

    void showExamInfo(ExamRankResultInfo retInfo);

    void showCurrentUserRankInfo(ExamRankResultInfo retInfo);

    void showRankList(List<ExamRankingsInfo> list);
}
