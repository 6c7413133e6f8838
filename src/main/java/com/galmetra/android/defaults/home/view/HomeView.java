/*
 * Callback contract a home screen implements so its presenter can hand data to it: notice counts,
 * a list of common modules, a rank list or its error, today's tasks, daily headlines and latest
 * courses, along with show and hide calls for each section and navigation to two course screens.
 * Each method returns nothing, so results flow only from presenter to view.
 */
package com.galmetra.android.defaults.home.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

public interface HomeView extends BaseMVPView{

	/**
	 * Despite the get prefix, the count is handed in by the caller and the view only displays it.
	 */
	void getDefaultNoticeCount(int defaultNoticeCount);

	void getEimNoticeCount(int eimNoticeCount);

	/*************************commModel***************************/
	void openARFunction();

	void closeARFunction();

	void showCommModel(List<MobileApp> commModelList);

	/*************************rankList***************************/
	void showRankListMessage(List<RankList> rankLists);

	/**
	 * Error counterpart of showRankListMessage, receiving the failure details as an AppErrorInfo.
	 */
	void showRankListMessageError(AppErrorInfo appErrorInfo);
	
    /*************************今日任务***************************/

	void navigationToTmcActionReviewActivity(TimeMicroCourse tmc);
	
	void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse tmc);
	
	void showTodayTaskLayout();
	
	void hideTodayTaskLayout();
	
	void showTaskReadMore();
	
	void hideTaskReadMore();
	
	void showTodayTaskList(List<TodayTaskInfo> taskList);

    void showHeadlineList(List<DailyHeadline> result);

    void showDailyHeadlineLayout();

	void hideDailyHeadlineLayout();

    void showUncompleteTaskCount(int size);

    void showLatestCoursesLayout();

    void hideLatestCoursesLayout();

    void showLatestCoursesList(List<LatestCourseInfo> latestCoursesList);
}
