/*
 * Backs the course detail screen by calling the remote course service for loading, enrolling,
 * enrolment requests, unselecting, favouriting, liking, access checks and resource URLs, and
 * reporting each outcome to the presenter through a paired success or failure callback. Each
 * public method builds its own RxJava chain, so calls are independent and may overlap. The player
 * setup zips four streams that also refresh the local course, SCO and study-record stores.
 * Study-record syncing merges locally kept SCO total times into the server's records before saving
 * them locally, then tells the presenter to refresh the chapter list.
 */
package com.galmetra.android.defaults.els.model;

import android.app.Activity;
import android.view.View;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.presenter.ElsDetailNewPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.widget.ElsSuccessDialog;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func4;

public class ElsDetailNewModel extends BaseMVPModel {
	/**
	 * Receives every result of this model; it is set once in the constructor and each subscriber
	 * calls back into it.
	 */
	private ElsDetailNewPresenter mElsDetailNewPresenter;

	public ElsDetailNewModel(ElsDetailNewPresenter elsDetailNewPresenter) {
		this.mElsDetailNewPresenter = elsDetailNewPresenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}


	/**
	 * 获取课程信息
	 * @param courseId
	 */
	public void getCourseInfoById(String courseId) {
		// A one-shot fetch whose result goes straight to the presenter without being cached
		// locally, unlike getCourseInfoObservable.
		ServiceManager.getService(ElsService.class).getCourseByIdForApp(courseId)
				.compose(RxJavaUtil.<ElsCourseInfo>applySchedulersAndHandleError())
				.subscribe(new Observer<ElsCourseInfo>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.
								throwableToAppErrorInfo(e);
						mElsDetailNewPresenter.getCourseInfoFailed(appErrorInfo);
					}

					@Override
					public void onNext(ElsCourseInfo elsCourseInfo) {
						mElsDetailNewPresenter.getCourseInfoSuccess(elsCourseInfo);
					}
				});
	}

	/**
	 * 如果是报名自选的课程，调用该方法选课
	 * @param courseId
	 */
	public void selectCourse(final String courseId) {
		// The enrolment window runs from now to three calendar months ahead, both sent as epoch
		// milliseconds; Calendar.add clamps the day-of-month when the target month is shorter.
		Date currentTime = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentTime);
		calendar.add(Calendar.MONTH, 3);
		Date futureTime = calendar.getTime();
		ServiceManager.getService(ElsService.class).selectCourse(courseId, currentTime.getTime(), futureTime.getTime())
				.compose(RxJavaUtil.<OpenPhoneCourseStudyRecord>applySchedulersAndHandleError())
				.flatMap(new Func1<OpenPhoneCourseStudyRecord, Observable<ElsCourseInfo>>() {
					@Override
					public Observable<ElsCourseInfo> call(OpenPhoneCourseStudyRecord openPhoneCourseStudyRecord) {
						return getCourseInfoObservable(courseId);
					}
				}).compose(RxJavaUtil.<ElsCourseInfo>applySchedulers())
				.subscribe(new Observer<ElsCourseInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.
								throwableToAppErrorInfo(e);
						// Errors from either the selection call or the follow-up course fetch both
						// end up here, so a failure to reload after a successful selection is
						// reported as a selection failure.
						mElsDetailNewPresenter.selectCourseFailed(appErrorInfo);
					}

					@Override
					public void onNext(ElsCourseInfo elsCourseInfo) {
						mElsDetailNewPresenter.selectCourseSuccess(elsCourseInfo);
					}
				});
	}

	/**
	 * 如果是报名审核的，调用该方法报名
	 * @param courseId
	 */
	public void applyCourse(final String courseId) {
		// Uses the same now-to-three-months window as selectCourse.
		Date currentTime = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentTime);
		calendar.add(Calendar.MONTH, 3);
		Date futureTime = calendar.getTime();
		// The second argument is passed as the fixed value "noLimit" on every request made here.
		ServiceManager.getService(ElsService.class).applyCourse(courseId, "noLimit", currentTime.getTime(), futureTime.getTime())
				.compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
				.flatMap(new Func1<Void, Observable<ElsCourseInfo>>() {
					@Override
					public Observable<ElsCourseInfo> call(Void aVoid) {
						// The request returns no body, so reaching this step is what signals
						// success; the course is then reloaded and cached.
						return getCourseInfoObservable(courseId);
					}
				}).compose(RxJavaUtil.<ElsCourseInfo>applySchedulers())
				.subscribe(new Observer<ElsCourseInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.
								throwableToAppErrorInfo(e);
						mElsDetailNewPresenter.applyCourseFailed(appErrorInfo);
					}

					@Override
					public void onNext(ElsCourseInfo elsCourseInfo) {
						mElsDetailNewPresenter.applyCourseSuccess(elsCourseInfo);
					}
				});
	}

	/**
	 * 删除已经选择的课程
	 * @param courseId
	 */
	public void removeSelectedCourse(final String courseId) {
		ServiceManager.getService(ElsService.class).removeSelectedCourse(courseId)
				.compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
				.flatMap(new Func1<Boolean, Observable<ElsCourseInfo>>() {
					@Override
					public Observable<ElsCourseInfo> call(Boolean aBoolean) {
						// A false result from the server is turned into an error, so the chain
						// skips the reload and removeSelectedCourseFailed receives it instead of a
						// success.
						if(aBoolean) {
							return getCourseInfoObservable(courseId);
						}
						return Observable.<ElsCourseInfo>error(new IllegalStateException("Selected course was not removed"));
					}
				}).compose(RxJavaUtil.<ElsCourseInfo>applySchedulers())
				.subscribe(new Observer<ElsCourseInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.
								throwableToAppErrorInfo(e);
						mElsDetailNewPresenter.removeSelectedCourseFailed(appErrorInfo);
					}

					@Override
					public void onNext(ElsCourseInfo elsCourseInfo) {
						// A null course from the reload is dropped silently, so neither presenter
						// callback fires in that case.
						if(null != elsCourseInfo) {
							// The status is overwritten locally before the presenter sees it,
							// regardless of what the reloaded course reported.
							elsCourseInfo.setCourseStatus("UNCHECKED");
							mElsDetailNewPresenter.removeSelectedCourseSuccess(elsCourseInfo);
						}
					}
				});
	}

	/**
	 * 如果用户点击的是收藏或者取消收藏操作
	 * @param courseId
	 * @param handleType 收藏或取消收藏
	 */
	public void collectionOrCancelCourse(final String courseId, final String handleType) {

		ServiceManager.getService(ElsService.class).collectionOrCancelCourse(courseId, handleType)
				.compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil.
								throwableToAppErrorInfo(e);
						mElsDetailNewPresenter.collectionOrCancelCourseFailed(appErrorInfo);
					}

					@Override
					public void onNext(Boolean aBoolean) {
						// handleType is echoed back so the presenter can tell whether this result
						// belongs to a favourite or an unfavourite action.
						mElsDetailNewPresenter.collectionOrCancelCourseSuccess(aBoolean, handleType);
					}
				});
	}

	/**
	 * 课程点赞
	 * @param courseId
	 */
	public void praiseOrCancelCourse(String courseId) {
		ServiceManager.getService(ElsService.class).praiseOrCancelCourse(courseId)
				.compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError()).subscribe(new Observer<Boolean>() {
			@Override
			public void onCompleted() {}
			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.
						throwableToAppErrorInfo(e);
				mElsDetailNewPresenter.praisedOrCancelCourseFailed(appErrorInfo);
			}

			@Override
			public void onNext(Boolean aBoolean) {
				// The boolean from the server is forwarded unchanged; this method does not
				// interpret it.
				mElsDetailNewPresenter.praisedOrCancelCourseSuccess(aBoolean);
			}
		});
	}

	/**
	 * 获取播放器所需要的相关信息
	 * @param courseId 课程id
	 * @param scoId Sco或者Chapter的id
	 * @param currentStudyTime 当前学习时间
	 */
	public void getElsScoPlayerResult(final String courseId, final String scoId, final Double currentStudyTime) {
		// zip emits one combined result only after all four sources have each emitted; an error
		// from any one of them fails the whole call through getElsPlayerResultFailed. The
		// subscription is kept in the inherited mSubscription field. The second and fourth sources
		// each build and send their own sync request, so opening the player sends the sync twice.
		mSubscription = Observable.zip(getCourseInfoObservable(courseId),
				getElsCourseStudyRecordObservable(courseId, scoId),
				getElsScoInfoObservable(courseId, scoId),
				getElsScoStudyRecordObservable(courseId, scoId),
				new Func4<ElsCourseInfo,
						ElsCourseStudyRecord,
						ElsScoInfo,
						ElsScoStudyRecord,
						ElsPlayerResult>() {

			@Override
			public ElsPlayerResult call(ElsCourseInfo elsCourseInfo,
										ElsCourseStudyRecord elsCourseStudyRecord,
										ElsScoInfo elsScoInfo,
										ElsScoStudyRecord elsScoStudyRecord) {
				// Any of the four parts may be null, because the helper streams emit null when no
				// matching course record or SCO is found.
				ElsPlayerResult elsPlayerResult = new ElsPlayerResult();
				elsPlayerResult.setElsCourseInfo(elsCourseInfo);
				elsPlayerResult.setElsCourseStudyRecord(elsCourseStudyRecord);
				elsPlayerResult.setElsScoInfo(elsScoInfo);
				elsPlayerResult.setElsScoStudyRecord(elsScoStudyRecord);
				return elsPlayerResult;
			}
		})
				.compose(RxJavaUtil.<ElsPlayerResult>applySchedulers())
				.subscribe(new Observer<ElsPlayerResult>() {
					@Override
					public void onError(Throwable e) {
						mElsDetailNewPresenter.getElsPlayerResultFailed(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(ElsPlayerResult elsPlayerResult) {
						// currentStudyTime is not used to build the result; it is handed back
						// alongside it for the presenter.
						mElsDetailNewPresenter.getElsPlayerResultSuccess(elsPlayerResult, currentStudyTime);
					}

					@Override
					public void onCompleted() {
					}
				});
	}

	/**
	 * Fetches the course and writes each non-null result to the local course store before emitting
	 * it; a null result is passed through without being cached.
	 */
	private Observable<ElsCourseInfo> getCourseInfoObservable(final String courseId) {
		return ServiceManager.getService(ElsService.class).getCourseByIdForApp(courseId)
				.compose(RxJavaUtil.<ElsCourseInfo>applySchedulersAndHandleError())
				.flatMap(new Func1<ElsCourseInfo, Observable<ElsCourseInfo>>() {
					@Override
					public Observable<ElsCourseInfo> call(ElsCourseInfo elsCourseInfo) {
						if (null != elsCourseInfo) {
							ElsCourseLocalDataSource.saveElsCourseInfo(elsCourseInfo);
						}
						return Observable.just(elsCourseInfo);
					}
				});
	}

	/**
	 * The request body is built eagerly when this method is called, not when the stream is
	 * subscribed. If no local record exists for the course, a blank one for the current user is
	 * sent with rate 0, time 0 and no SCO list. Otherwise the stored SCO records for the course
	 * are attached.
	 */
	private Observable<ElsCourseStudyRecord> getElsCourseStudyRecordObservable(final String courseId, String scoId) {
		List<ElsCourseStudyRecord> clientRecords = new ArrayList<>();
		ElsCourseStudyRecord elsCourseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		if (null == elsCourseStudyRecord) {
			elsCourseStudyRecord = new ElsCourseStudyRecord();
			elsCourseStudyRecord.setCourseId(courseId);
			elsCourseStudyRecord.setUserId(MainApplication.getUserId_2());
			elsCourseStudyRecord.setScoStudyRecordList(null);
			elsCourseStudyRecord.setStudyRate(0F);
			elsCourseStudyRecord.setStudyTime(0L);
		} else {
			List<ElsScoStudyRecord> elsScoStudyRecordList = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(courseId);
			elsCourseStudyRecord.setScoStudyRecordList(elsScoStudyRecordList);
		}
		clientRecords.add(elsCourseStudyRecord);

		Map<String, List<ElsCourseStudyRecord>> recordMap = new HashMap<>();
		// The server expects the records under the key "clientRecords";
		// syncSingleCourseStudyRecord uses the same key.
		recordMap.put("clientRecords", clientRecords);
		return ServiceManager.getService(ElsService.class).syncForApp(recordMap,
				true, false, false)
				.compose(RxJavaUtil.<List<ElsCourseStudyRecord>>applySchedulersAndHandleError())
				.flatMap(new Func1<List<ElsCourseStudyRecord>, Observable<ElsCourseStudyRecord>>() {
					@Override
					public Observable<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> elsCourseStudyRecords) {
						if (null != elsCourseStudyRecords) {
							// Only the first returned record whose course id matches is saved
							// locally and emitted; other records in the response are ignored.
							for (int i = 0, size = elsCourseStudyRecords.size(); i < size; i++) {
								ElsCourseStudyRecord courseStudyRecord = elsCourseStudyRecords.get(i);
								if (courseId.equals(courseStudyRecord.getCourseId())) {
									ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecord(courseStudyRecord);
									return Observable.just(courseStudyRecord);
								}
							}
						}
						// Emits null rather than an error, so the zip in getElsScoPlayerResult
						// still completes when the server returns no matching record.
						return Observable.just(null);
					}
				});
	}

	private Observable<ElsScoInfo> getElsScoInfoObservable(final String courseId, final String scoId) {
		return ServiceManager.getService(ElsService.class).getCourseScoList(courseId)
				.compose(RxJavaUtil.<List<ElsScoInfo>>applySchedulersAndHandleError())
				.flatMap(new Func1<List<ElsScoInfo>, Observable<ElsScoInfo>>() {
					@Override
					public Observable<ElsScoInfo> call(List<ElsScoInfo> elsScoInfoList) {
						if (null != elsScoInfoList) {
							// The whole SCO list is cached even when none of its entries matches
							// scoId.
							ElsCourseLocalDataSource.saveScoList(elsScoInfoList);
							for (int i = 0, size = elsScoInfoList.size(); i < size; i++) {
								ElsScoInfo elsScoInfo = elsScoInfoList.get(i);
								// A null scoId never matches, so the stream emits null for it
								// after still caching the list.
								if (null != scoId && scoId.equals(elsScoInfo.getScoId())) {
									return Observable.just(elsScoInfo);
								}
							}
						}
						return Observable.just(null);
					}
				});
	}

	private Observable<ElsScoStudyRecord> getElsScoStudyRecordObservable(final String courseId, final String scoId) {

		// Reuses the course-sync stream, which sends its own sync request, and picks the requested
		// SCO's record out of the returned course record.
		return getElsCourseStudyRecordObservable(courseId, scoId).flatMap(new Func1<ElsCourseStudyRecord, Observable<ElsScoStudyRecord>>() {
					@Override
					public Observable<ElsScoStudyRecord> call(ElsCourseStudyRecord elsCourseStudyRecord) {
						ElsScoStudyRecord elsScoStudyRecord = null;
						if (null != elsCourseStudyRecord) {
							List<ElsScoStudyRecord> elsScoStudyRecordList = elsCourseStudyRecord.getScoStudyRecordList();
							if (null != elsScoStudyRecordList) {
								ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(elsScoStudyRecordList);
								// The loop does not stop at a match, so if several records share
								// scoId the last one wins.
								for (int i = 0, size = elsScoStudyRecordList.size(); i < size; i++) {
									ElsScoStudyRecord studyRecord = elsScoStudyRecordList.get(i);
									if (null != scoId && scoId.equals(studyRecord.getScoId())) {
										elsScoStudyRecord = studyRecord;
									}
								}
							}
						}
						if (null == elsScoStudyRecord) {
							// Falls back to the locally stored record when the server gave none
							// for this SCO; this lookup may also return null.
							elsScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(scoId);
						}
						return Observable.just(elsScoStudyRecord);
					}
				});
	}

	/**
	 * 同步这一门课程的学习记录
	 * @param remindStudyToOpenMobilePlan //第几次调用该方法
	 * @param activity
	 * @param courseId
	 * @param isvisible //当前章节列表界面是否可见
	 * @param isCourseFinished //本次学习的课程是否已经结束
	 * @param elsCourseInfo
	 */
	public void syncSingleCourseStudyRecord(final int remindStudyToOpenMobilePlan, final Activity activity, final String courseId, final boolean isvisible, final boolean isCourseFinished, final ElsCourseInfo elsCourseInfo) {

		// Reads the locally stored course record; this is what gets uploaded, so the local store
		// must already hold the latest progress.
		ElsCourseStudyRecord elsCourseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		// Only when the chapter list is hidden and the local rate is exactly 100 is the coin award
		// recorded for the course, before the sync starts.
		if (!isvisible && null != elsCourseStudyRecord && null != elsCourseStudyRecord.getStudyRate() && 100 == elsCourseStudyRecord.getStudyRate()) {
			ElsScoPlayerModel.addCoinAmountInfo(courseId);
		}

		List<ElsCourseStudyRecord> clientRecords = new ArrayList<>();
		clientRecords.add(elsCourseStudyRecord);
		// This check can never trigger, because one element has just been added; the real guard is
		// the null and empty-id check in the loop below.
		if (clientRecords.size() < 1) {
			return;
		}
		for (int i = 0, size = clientRecords.size(); i < size; i++) {
			ElsCourseStudyRecord courseStudyRecord = clientRecords.get(i);
			// A missing local record or one without a course id ends the method without syncing
			// and without calling the presenter.
			if (null == courseStudyRecord || StringUtils.isEmpty(courseStudyRecord.getCourseId())) {
				return;
			}
			List<ElsScoStudyRecord> list = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(courseStudyRecord.getCourseId());
			courseStudyRecord.setScoStudyRecordList(list);
		}
		Map<String, List<ElsCourseStudyRecord>> recordMap = new HashMap<>();
		recordMap.put("clientRecords", clientRecords);
		ServiceManager.getService(ElsService.class).syncForApp(recordMap, true, false, false)
				.compose(RxJavaUtil.<List<ElsCourseStudyRecord>>applySchedulersAndHandleError())
				.map(new Func1<List<ElsCourseStudyRecord>, List<ElsCourseStudyRecord>>() {
					@Override
					public List<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> elsCourseStudyRecords) {
						// For each SCO the server returns, a locally stored total time replaces
						// the server's value when one exists. For example, a local 120 over a
						// server 90 keeps 120. The merged lists are then saved, followed by the
						// course records.
						for (int i = 0, size = elsCourseStudyRecords.size(); i < size; i++) {
							ElsCourseStudyRecord courseStudyRecord = elsCourseStudyRecords.get(i);
							List<ElsScoStudyRecord> list = courseStudyRecord.getScoStudyRecordList();
							if (null != list) {
								for (int j = 0, s = list.size(); j < s; j++) {
									ElsScoStudyRecord netScoStudyRecord = list.get(j);
									ElsScoStudyRecord dbScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(netScoStudyRecord.getScoId());
									if (null != dbScoStudyRecord) {
										Integer totalTime = dbScoStudyRecord.getTotalTime();
										if (null != totalTime) {
											netScoStudyRecord.setTotalTime(totalTime);
										}
									}
								}
								ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(list);
							}
						}
						ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecordList(elsCourseStudyRecords);
						return elsCourseStudyRecords;
					}
				})
				.compose(RxJavaUtil.<List<ElsCourseStudyRecord>>applySchedulers())
				.subscribe(new Observer<List<ElsCourseStudyRecord>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(List<ElsCourseStudyRecord> elsCourseStudyRecords) {
						// The reward dialog appears only on the first call, while the chapter list
						// is visible, when the first returned record carries a score and an
						// activity is available.
						if (remindStudyToOpenMobilePlan == 1 && isvisible && ListUtil.isNotEmptyList(elsCourseStudyRecords) && null != elsCourseStudyRecords.get(0).getScore() && null != activity) {//首次同步且返回了积分时，弹出积分提示框
							// The course must also name "COURSE_COURSE_STUDY" as its step for
							// earning the score; the dialog shows the first record's score,
							// transfer amount and coin amount.
							if (null != elsCourseInfo && StringUtils.isNotEmpty(elsCourseInfo.getStepToGetScore()) && elsCourseInfo.getStepToGetScore().equals("COURSE_COURSE_STUDY")) {

								final ElsSuccessDialog elsSuccessDialog = new ElsSuccessDialog(activity, elsCourseStudyRecords.get(0).getScore(), elsCourseStudyRecords.get(0).getTransAmount(),elsCourseStudyRecords.get(0).getCoinAmount(), ResourcesUtils.getString(com.galmetra.android.defaults.R.string.i_know_that));
								elsSuccessDialog.show();
								elsSuccessDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										elsSuccessDialog.dismiss();
									}
								});
							}
						}
						// Runs after every successful sync whether or not the dialog was shown; a
						// failed sync reaches the empty onError and skips it.
						mElsDetailNewPresenter.changeChapterViewSuccess(isvisible, isCourseFinished);//更新章节列表
					}
				});
	}

	/**
	 * Asks the server whether the current user may open the course on mobile, sending the app
	 * version name and the platform flag "and".
	 */
	public void checkCourseIfLimited(final String courseId, final boolean isNeedApproval) {
		AppClientInfo info= new AppClientInfo();
		info.setClientVersion(AppInfoUtil.getVersionName());
		info.setOsFlag("and");
		ServiceManager.getService(ElsService.class).checkUserCanLoadCourseForMobile(courseId, info)
				.compose(RxJavaUtil.<ElsCourseVerification>applySchedulersAndHandleError())
				.subscribe(new Observer<ElsCourseVerification>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo info=ThrowableUtil.
								throwableToAppErrorInfo(e);
						mElsDetailNewPresenter.checkCourseIfLimitedFailed(info);
					}

					@Override
					public void onNext(ElsCourseVerification elsCourseVerification) {
						// The verification body is not inspected; any successful response counts
						// as allowed, and courseId and isNeedApproval are returned so the
						// presenter can continue its flow.
						mElsDetailNewPresenter.checkCourseIfLimitedSuccess(courseId, isNeedApproval);
					}
				});
	}

	/**
	 * Only a successful response reaches the presenter; errors are swallowed by the empty onError,
	 * so the caller gets no callback on failure.
	 */
	public void getSourseUrl(String courseId, String scoId, String resourceId) {
		ServiceManager.getService(ElsService.class).getSourseUrl(courseId, scoId, resourceId)
				.compose(RxJavaUtil.<String>applySchedulersAndHandleError())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(String s) {
						mElsDetailNewPresenter.getSourseUrlSuccess(s);
					}
				});
	}

}
