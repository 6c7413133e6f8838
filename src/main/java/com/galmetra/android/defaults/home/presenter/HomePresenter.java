/*
 * Presenter for the home screen that splits each section into a request method and Success/Failed
 * callbacks. The request method only forwards to HomeModel, and the callbacks turn results into
 * show/hide calls on HomeView. mView and mModel come from BaseMVPPresenter: the constructor
 * attaches the view, and initModel builds the model with a reference to this presenter. Several
 * sections hide themselves on null or empty results, and a few callbacks return early when the
 * view is null.
 */
package com.galmetra.android.defaults.home.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.model.HomeModel;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.home.view.HomeView;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BaseMVPPresenter<HomeView, HomeModel> {
	
	public HomePresenter(HomeView mView) {
		attachView(mView);
	}
	
	@Override
	protected HomeModel initModel() {
		// The model receives this presenter, giving it a reference back to the callback methods
		// below.
		return new HomeModel(this);
	};
	
	/**
	 * 获取每日头条
	 */
	public void getDailyHeadlineList(){
		mModel.getDailyHeadlineList();
	}
	
	/**
	 * A null or empty list hides the whole headline block; otherwise the block is made visible
	 * before the list is handed to the view.
	 */
	public void getDailyHeadlineListSuccess(List<DailyHeadline> dailyHeadlineList){
		if(ListUtil.isNotEmptyList(dailyHeadlineList)){
			mView.showDailyHeadlineLayout();
			mView.showHeadlineList(dailyHeadlineList);
		}else{
			mView.hideDailyHeadlineLayout();
		}
	}
	
	public void getDailyHeadlineListFailed(AppErrorInfo appErrorInfo){
		mView.showErrorMessage(appErrorInfo);
		mView.hideDailyHeadlineLayout();
	}
	
	/**
	 * 查询设备是可以使用ar功能
	 */
	public void getARSettingStatus(){
		mModel.getARSettingStatus();
	}
	
	public void getARSettingStatusSuccess(boolean isAR){
		if(isAR){
			mView.openARFunction();
		}else{
			mView.closeARFunction();
		}
	}
	
	/**
	 * 获取常用模块列表
	 */
	public void getCommonModelList(){
		mModel.getCommonModelList();
	}
	
	public void getCommonModelListSuccess(List<MobileApp> mobileAppList){
		mView.showCommModel(mobileAppList);
	}
	
	/**
	 * Null is passed on failure, so showCommModel must cope with a null list, just as the success
	 * path may hand it one.
	 */
	public void getCommonModelListFailed(AppErrorInfo appErrorInfo){
		mView.showErrorMessage(appErrorInfo);
		mView.showCommModel(null);
	}
 	
	/**
	 * 获取今日计划列表
	 */
	public void getTodayTaskList(){
		mModel.getTodayTaskList();
	}
	
	/**
	 * The count shown uses the page total, not the number of rows returned. For example, total 6
	 * with 4 rows shows 6 and the read-more entry, while total 4 hides it. A null page or empty
	 * rows hides the section.
	 */
	public void getTodayTaskListSuccess(Page<TodayTaskInfo> todayTaskInfoList){
		if(todayTaskInfoList != null){
			List<TodayTaskInfo> resultList = todayTaskInfoList.getRows();
			if(ListUtil.isNotEmptyList(resultList)){
				mView.showTodayTaskLayout();
				mView.showUncompleteTaskCount((int)todayTaskInfoList.getTotal());
				mView.showTodayTaskList(resultList);
				
				// 大于4条进行阅读更多显示
				if(4L < todayTaskInfoList.getTotal()){
					mView.showTaskReadMore();
				}else{
					mView.hideTaskReadMore();
				}
			}else{
				mView.hideTodayTaskLayout();
			}
		}else{
			mView.hideTodayTaskLayout();
		}
	}
	
	public void getTodayTaskListFailed(AppErrorInfo appErrorInfo){
		mView.showErrorMessage(appErrorInfo);
	}
	
	/**
	 * 获取碎片化课程信息
	 */
	public void getMultitaskCourseInfo(String courseId){
		// Progress is shown here and hidden by whichever of the three completion callbacks runs.
		mView.showProgress();
		mModel.getMultitaskCourse(courseId);
	}
	
	public void getMultitaskCourseSuccess(TimeMicroCourse timeMicroCourse){
		mView.hideProgress();
		// TmcUtil decides whether every course is complete; if so the review screen opens,
		// otherwise the multitask/details screen.
		if(TmcUtil.isCompleteAllCourse(timeMicroCourse)){
			mView.navigationToTmcActionReviewActivity(timeMicroCourse);
		}else{
			mView.navigationToTmcCourseMultitaskAndDetailsActivity(timeMicroCourse);
		}
	}
	
	public void getMultitaskCourseFailed(){
		mView.hideProgress();
		// This failure carries no error from the model, so a fixed error code and cause are built
		// locally.
		AppErrorInfo errorInfo = new AppErrorInfo();
		errorInfo.setErrorCode("error data");
		errorInfo.setCause("数据不正确");
		mView.showErrorMessage(errorInfo);
	}
	
	public void getMultitaskCourseError(AppErrorInfo errorInfo){
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
	}
	
	/**
	 * 获取最近课程列表
	 */
	public void getLatestCourses(){
		mModel.getgetLatestCourses();
	}
	
	public void getLatestCoursesSuccess(List<LatestCourseInfo> latestCourseList){
		// Returns early if the view was detached before the response arrived.
		if(mView == null)return;
		if(ListUtil.isNotEmptyList(latestCourseList)){
			mView.showLatestCoursesLayout();
			mView.showLatestCoursesList(latestCourseList);
		}else{
			mView.hideLatestCoursesLayout();
		}
	}
	/**
	 * 根据课程，考试，问答查询前三的人员排名声望信息
	 */
	public void getTopThreeRanksByType(){
		mModel.getTopThreeRanksByType();
	}
	public void getTopThreeRanksByTypeSuccess(List<RankList> rankList){
		// A null or empty list is routed to the failure handler with a null error, so
		// showRankListMessageError must accept null.
		if(ListUtil.isEmptyList(rankList)){
			if (mView != null) getTopThreeRanksByTypeFailed(null);
		}else{
			if (mView != null) {
				mView.showRankListMessage(rankList);
			}
		}
	}
	public void getTopThreeRanksByTypeFailed(AppErrorInfo errorInfo){
		mView.showRankListMessageError(errorInfo);
	}
	public void getLatestCoursesFailed(AppErrorInfo appErrorInfo){
		mView.showErrorMessage(appErrorInfo);
	}
	/**
	 * 请求未读通知数
	 */
	public void getAppNoticeInfo(){
		mModel.getAppNoticeInfo();
	}
	public void getAppNoticeInfoSuccess(Map<String, Long> appNoticeCount){
		long sum = 0L;
		// Counts from every key are summed, and a null or empty map yields 0; for example, two
		// entries 3 and 5 give 8.
		if(appNoticeCount != null && appNoticeCount.size() != 0){
			Collection<Long> values = appNoticeCount.values();
			for (Long aLong : values) {
				sum += aLong;
			} 
		}
		Long Llong = new Long(sum);
		int iLong = Llong.intValue();
		mView.getDefaultNoticeCount(iLong);
	}
	public void getAppNoticeInfoFailed(AppErrorInfo appErrorInfo){
		mView.showErrorMessage(appErrorInfo);
	}
	/**
	 * 请求Eim服务未读通知消息数
	 */
	public void getCurrentEimBadgeCount() {
		mModel.getCurrentEimBadgeCount();
	}
	public void getEimNoticeCountSuccess(int count) {
		mView.getEimNoticeCount(count);
	}
	
	/**
	 * Failure is ignored, so the view keeps whatever count it last showed.
	 */
	public void getEimNoticeCountFailed() {
	}
}
