/*
 * Issues each request the home screen needs and reports every result to HomePresenter. Network
 * calls go through ServiceManager services composed with RxJavaUtil.applySchedulersAndHandleError.
 * Each observer sends onNext to the presenter's success method, and sends onError, converted by
 * ThrowableUtil into app error info, to its failed method. Two results need no app-server request:
 * the AR switch is read from local storage, and the chat unread count comes from the RongIM client
 * callback. Only getMultitaskCourse keeps its subscription.
 */
package com.galmetra.android.defaults.home.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.headline.api.HeadlineService;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.home.api.HomeService;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.presenter.HomePresenter;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.nc.util.NcUtil;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.tdlist.api.TaskService;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import rx.Observer;

/**
 * Runs the home-screen requests and answers each through the matching
 * xxxSuccess/xxxFailed callback of HomePresenter.
 */
public class HomeModel extends BaseMVPModel {

	/**
	 * Receives every result. It is set once, in the constructor.
	 */
	private HomePresenter mHomePresenter;

	public HomeModel(HomePresenter homePresenter) {
		this.mHomePresenter = homePresenter;
	}

	@Override
	protected void detachModel() {
		// Only the base teardown runs here. Nothing of this class is released.
		super.detachModel();
	}

	public void getDailyHeadlineList() {
		// Each observer in this class leaves onCompleted empty: results arrive through onNext and
		// failures through onError.
		ServiceManager.getService(HeadlineService.class).getDailyHeadlineList()
				.compose(RxJavaUtil.<List<DailyHeadline>>applySchedulersAndHandleError())
				.subscribe(new Observer<List<DailyHeadline>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mHomePresenter.getDailyHeadlineListFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(List<DailyHeadline> dailyHeadlines) {
						mHomePresenter.getDailyHeadlineListSuccess(dailyHeadlines);
					}
				});
	}

	/**
	 * The AR switch comes from the cloud setting saved at login.
	 */
	public void getARSettingStatus() {
		// Answered at once on the caller's thread, unlike the network-backed calls.
		mHomePresenter.getARSettingStatusSuccess(WelcomeLocalDataSource.getEnableAR());
	}

	public void getCommonModelList() {
		// The fixed arguments ask for the INDEX app list for the "android" platform at the current
		// version name.
		ServiceManager.getService(SquareService.class)
				.listMobileAppByConditionNew("INDEX", "android", AppInfoUtil.getVersionName())
				.compose(RxJavaUtil.<List<MobileApp>>applySchedulersAndHandleError())
				.subscribe(new Observer<List<MobileApp>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mHomePresenter.getCommonModelListFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(List<MobileApp> mobileApps) {
						mHomePresenter.getCommonModelListSuccess(mobileApps);
					}
				});
	}

	/**
	 * The first page of four tasks; the page total tells the presenter whether to offer "more".
	 */
	public void getTodayTaskList() {
		ServiceManager.getService(TaskService.class)
				.searchMyTodayTaskPage(new Page<TodayTaskInfo>(1, 4), null)
				.compose(RxJavaUtil.<Page<TodayTaskInfo>>applySchedulersAndHandleError())
				.subscribe(new Observer<Page<TodayTaskInfo>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mHomePresenter.getTodayTaskListFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(Page<TodayTaskInfo> page) {
						// The page is passed on whole, so its rows and its counts stay together.
						mHomePresenter.getTodayTaskListSuccess(page);
					}
				});
	}

	public void getMultitaskCourse(String courseId) {
		// Assigned to mSubscription, replacing any earlier reference held there.
		mSubscription = ServiceManager.getService(TmcService.class).findTmCourseByCourseId(courseId)
				.compose(RxJavaUtil.<TimeMicroCourse>applySchedulersAndHandleError())
				.subscribe(new Observer<TimeMicroCourse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mHomePresenter.getMultitaskCourseError(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(TimeMicroCourse course) {
						// There are three outcomes. A course with items goes to the success
						// method. A null course or one without items goes to
						// getMultitaskCourseFailed with no error info. A request error goes to
						// getMultitaskCourseError.
						if (course != null && ListUtil.isNotEmptyList(course.getCourseItems())) {
							mHomePresenter.getMultitaskCourseSuccess(course);
						} else {
							mHomePresenter.getMultitaskCourseFailed();
						}
					}
				});
	}

	public void getgetLatestCourses() {
		ServiceManager.getService(ElsService.class).listLatestCourse(4)
				.compose(RxJavaUtil.<List<LatestCourseInfo>>applySchedulersAndHandleError())
				.subscribe(new Observer<List<LatestCourseInfo>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mHomePresenter.getLatestCoursesFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(List<LatestCourseInfo> courseList) {
						// The list is handed over unchanged.
						mHomePresenter.getLatestCoursesSuccess(courseList);
					}
				});
	}

	public void getTopThreeRanksByType() {
		// The period is fixed to WEEK, so the ranking card always shows weekly leaders.
		ServiceManager.getService(HomeService.class)
				.getTopThreeRanksByTypeNew("WEEK", "Android", AppInfoUtil.getVersionName())
				.compose(RxJavaUtil.<List<RankList>>applySchedulersAndHandleError())
				.subscribe(new Observer<List<RankList>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mHomePresenter.getTopThreeRanksByTypeFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(List<RankList> rankList) {
						mHomePresenter.getTopThreeRanksByTypeSuccess(rankList);
					}
				});
	}

	public void getAppNoticeInfo() {
		Map<String, List<String>> appCodeMap = new HashMap<>();
		// NcUtil's app codes go under the single key appCodes. The reply maps each code to an
		// unread count and is passed on as is.
		appCodeMap.put("appCodes", NcUtil.getNoticeAppCodes());
		ServiceManager.getService(HomeService.class).countUnreadNotice(appCodeMap)
				.compose(RxJavaUtil.<Map<String, Long>>applySchedulersAndHandleError())
				.subscribe(new Observer<Map<String, Long>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						mHomePresenter.getAppNoticeInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(Map<String, Long> noticeCount) {
						mHomePresenter.getAppNoticeInfoSuccess(noticeCount);
					}
				});
	}

	public void getCurrentEimBadgeCount() {
		// The chat unread total comes from the RongIM SDK through its own callback, not from a
		// ServiceManager request.
		RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
			@Override
			public void onSuccess(Integer count) {
				mHomePresenter.getEimNoticeCountSuccess(count);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// The SDK error code is dropped; the presenter learns only that the count failed.
				mHomePresenter.getEimNoticeCountFailed();
			}
		});
	}
}
