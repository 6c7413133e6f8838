/*
 * Fetches a course's chapter tree and its SCO list from ElsService, merges them with
 * ElsMobileUtil.makeChapters, and reports the result to the ElsDetailStudyPresenter held since
 * construction. It also loads the pretest and exam papers for a target id. Each public load method
 * subscribes on its own and returns nothing, so results reach the caller only through presenter
 * callbacks. The SCO list is saved to ElsCourseLocalDataSource as a side effect before the merge.
 * Errors are turned into AppErrorInfo by ThrowableUtil before the presenter sees them.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseChapter;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.presenter.ElsDetailStudyPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.util.ElsMobileUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func2;

public class ElsDetailStudyModel extends BaseMVPModel {

	private ElsDetailStudyPresenter mElsDetailStudyPresenter;

	public ElsDetailStudyModel(ElsDetailStudyPresenter elsDetailStudyPresenter) {
		mElsDetailStudyPresenter = elsDetailStudyPresenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}

	/**
	 * Builds, but does not start, the chapter-tree request for the course id. The flatMap re-emits
	 * each value unchanged, so the stream is just the service result after the scheduler and error
	 * transformer. The request runs only when a caller subscribes, here through the zip below.
	 */
	public Observable<ElsCourseChapter> listStepAndItems(final ElsCourseInfo elsCourseInfo) {
		return ServiceManager.getService(ElsService.class)
				.listCourseStepAndItems(elsCourseInfo.getId())
				.compose(RxJavaUtil.<ElsCourseChapter> applySchedulersAndHandleError())
				.flatMap(new Func1<ElsCourseChapter, Observable<ElsCourseChapter>>() {
					@Override
					public Observable<ElsCourseChapter> call(ElsCourseChapter elsCourseChapter) {
						return Observable.just(elsCourseChapter);
					}
				});
	}

	/**
	 * When the SCO list is non-null it is saved locally before being passed on. A null list is
	 * still emitted, so the zip function receives null in that case.
	 */
	private Observable<List<ElsScoInfo>> getElsScoInfoObservable(String courseId) {
		return ServiceManager.getService(ElsService.class)
				.getCourseScoList(courseId)
				.compose(RxJavaUtil.<List<ElsScoInfo>> applySchedulersAndHandleError())
				.flatMap(new Func1<List<ElsScoInfo>, Observable<List<ElsScoInfo>>>() {
					@Override
					public Observable<List<ElsScoInfo>> call(List<ElsScoInfo> elsScoInfos) {
						if (null != elsScoInfos)
							ElsCourseLocalDataSource.saveScoList(elsScoInfos);
						return Observable.just(elsScoInfos);
					}
				});
	}

	//处理章节和sco数据
	public void getCompleteChapterAndScoInfo(final ElsCourseInfo elsCourseInfo, final boolean isDirectStart, final boolean isFinish) {
		// zip pairs the first chapter emission with the first SCO list, so both requests must emit
		// before onNext fires. If either source errors, the combined stream errors and the
		// presenter gets listCourseStepAndItemsFailed.
		Observable.zip(listStepAndItems(elsCourseInfo),
				getElsScoInfoObservable(elsCourseInfo.getId()),
				new Func2<ElsCourseChapter, List<ElsScoInfo>, ElsCourseChapter>() {

					@Override
					public ElsCourseChapter call(ElsCourseChapter elsCourseChapter,
							List<ElsScoInfo> elsScoInfos) {
						return ElsMobileUtil.makeChapters(elsCourseChapter, elsCourseInfo,
								elsScoInfos);
					}
				}).compose(RxJavaUtil.<ElsCourseChapter> applySchedulers())
				.subscribe(new Observer<ElsCourseChapter>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						AppErrorInfo appErrorInfo = ThrowableUtil
								.throwableToAppErrorInfo(throwable);
						mElsDetailStudyPresenter.listCourseStepAndItemsFailed(appErrorInfo);
					}

					@Override
					public void onNext(ElsCourseChapter elsCourseChapter) {
						System.out.println("==1ElsDetailStudyModel.onNext");
						// The course standard and both flags are passed to the presenter exactly
						// as this method received them.
						mElsDetailStudyPresenter.listCourseStepAndItemsSuccess(elsCourseChapter,
								elsCourseInfo.getCourseStandard(),isDirectStart,isFinish);
					}
				});
	}

	public void loadBeforeData(String targetId) {
		// Requests the pretest paper for targetId. The paper goes to loadBeforeDataSuccess, and an
		// error goes to loadBeforeDataFailed.
		ServiceManager.getService(ElsService.class).loadPretestPaper(targetId)
		.compose(RxJavaUtil.<OpenCoursePaper>applySchedulersAndHandleError())
		.subscribe(new Observer<OpenCoursePaper>() {

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil
						.throwableToAppErrorInfo(e);
				mElsDetailStudyPresenter.loadBeforeDataFailed(appErrorInfo);
			}

			@Override
			public void onNext(OpenCoursePaper openCoursePaper) {
				mElsDetailStudyPresenter.loadBeforeDataSuccess(openCoursePaper);
				
			}
		});
	}

	public void loadDataAfter(String targetId) {
		// Follows the same pattern as loadBeforeData, but calls the exam-paper endpoint with the
		// fixed type "examine_paper". Success goes to loadDataSuccess and failure to
		// loadDataAfterFailed.
		ServiceManager.getService(ElsService.class).loadExamPaper(targetId,"examine_paper")
		.compose(RxJavaUtil.<OpenCoursePaper>applySchedulersAndHandleError())
		.subscribe(new Observer<OpenCoursePaper>() {

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil
						.throwableToAppErrorInfo(e);
				mElsDetailStudyPresenter.loadDataAfterFailed(appErrorInfo);
			}

			@Override
			public void onNext(OpenCoursePaper openCoursePaper) {
				mElsDetailStudyPresenter.loadDataSuccess(openCoursePaper);
				
			}
		});
	}
}
