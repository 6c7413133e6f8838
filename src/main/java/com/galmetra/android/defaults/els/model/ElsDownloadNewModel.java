/*
 * Builds the chapter list for a course's download screen. It combines the chapter tree and SCO
 * list from ElsService, keeps the SCO list that fits the course standard, then marks each child
 * item with its local download status. The status lookup runs in an AsyncTask that reads
 * DmCourseLocalDataSource in the background and, on completion, pushes items and SCO infos to the
 * ElsDownloadNewPresenter. Control thus passes from zip to onNext to the AsyncTask and then to the
 * presenter, so success is reported only after both the network calls and the local read finish.
 */
package com.galmetra.android.defaults.els.model;

import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseChapter;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.defaults.els.presenter.ElsDownloadNewPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.util.ElsMobileUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func2;

public class ElsDownloadNewModel extends BaseMVPModel {

	private ElsDownloadNewPresenter mElsDownloadNewPresenter;

	public ElsDownloadNewModel(ElsDownloadNewPresenter elsDownloadNewPresenter) {
		mElsDownloadNewPresenter = elsDownloadNewPresenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}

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

	public void getCompleteChapterAndScoInfo(final ElsCourseInfo elsCourseInfo) {

		// Made final so the subscriber's onNext can hand it to the AsyncTask.
		final String courseId = elsCourseInfo.getId();

		Observable.zip(listStepAndItems(elsCourseInfo),
				getElsScoInfoObservable(elsCourseInfo.getId()),
				new Func2<ElsCourseChapter, List<ElsScoInfo>, ElsCourseChapter>() {
					@Override
					public ElsCourseChapter call(ElsCourseChapter elsCourseChapter,
							List<ElsScoInfo> elsScoInfos) {

						ElsCourseChapter elsCourseChapters = ElsMobileUtil.makeChapters(
								elsCourseChapter, elsCourseInfo, elsScoInfos);
						// 数据处理
						String courseStandard = elsCourseInfo.getCourseStandard();

						// For these four standards only the SCO of the first chapter item is kept,
						// giving a one-element list. This needs getItems() to be non-empty;
						// otherwise get(0) throws inside the zip function and onError reports
						// failure. Every other standard keeps the full fetched list.
						if ("ONESCREEN".equals(courseStandard)
								|| "ONLINEPACKAGE".equals(courseStandard)
								|| "ONLINEDOC".equals(courseStandard)
								|| "OLINEURL".equals(courseStandard)) {
							List<ElsScoInfo> scoInfos = new ArrayList<ElsScoInfo>();
							scoInfos.add(elsCourseChapters.getItems().get(0).getScoInfo());
							elsCourseChapters.setElsScoInfos(scoInfos);
						} else {
							elsCourseChapters.setElsScoInfos(elsScoInfos);
						}

						return elsCourseChapters;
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
						mElsDownloadNewPresenter.listCourseStepAndItemsFailed(appErrorInfo);
					}

					@Override
					public void onNext(ElsCourseChapter elsCourseChapter) {

						// If the chapter is null or has no items list, no presenter callback
						// happens at all.
						if (elsCourseChapter != null && elsCourseChapter.getItems() != null) {
							getElsChapterWithDownLoadStatus(elsCourseChapter, courseId);
						}
					}
				});
	}

	private void getElsChapterWithDownLoadStatus(ElsCourseChapter elsCourseChapter,
			String courseId) {
		new GetDownoadScosAsyncTask(elsCourseChapter).execute(courseId);
	}

	/**
	 * A non-static inner class, so onPostExecute can reach mElsDownloadNewPresenter. The chapter
	 * it holds is changed in place.
	 */
	public class GetDownoadScosAsyncTask extends AsyncTask<String, Void, List<DmSco>> {

		private ElsCourseChapter elsCourseChapter;

		public GetDownoadScosAsyncTask(ElsCourseChapter elsCourseChapter) {

			this.elsCourseChapter = elsCourseChapter;
		}

		@Override
		protected List<DmSco> doInBackground(String... params) {
			// params[0] is the course id given to execute(). The query runs on the AsyncTask
			// background thread.
			return DmCourseLocalDataSource.getDmScoSumByCourseId(params[0]);
		}

		@Override
		protected void onPostExecute(List<DmSco> dmScos) {
			super.onPostExecute(dmScos);
			// A null result skips the presenter call entirely. An empty list still reaches the
			// presenter, with every download status left unchanged.
			if (dmScos != null) {

				List<ElsCourseChapterItem> elsCourseChapterItems = elsCourseChapter.getItems();
				for (int i = 0; i < elsCourseChapterItems.size(); i++) {
					ElsCourseChapterItem mElsCourseChapterItem = elsCourseChapterItems.get(i);
					List<ElsCourseChapterItem> elsCourseChapterItemChildren = mElsCourseChapterItem
							.getChildren();

					// For each child of each top-level item, scans every DmSco and copies the
					// status of any whose scoId equals the child's resourceId. With duplicate
					// scoIds the last match wins. Top-level items are never updated. The cost is
					// items × children × dmScos.
					for (int y = 0; y < elsCourseChapterItemChildren.size(); y++) {
						ElsCourseChapterItem mElsCourseChapterItemChildrenItem = elsCourseChapterItemChildren
								.get(y);
						for (int j = 0; j < dmScos.size(); j++) {
							DmSco mDmSco = dmScos.get(j);
							if (mDmSco.getScoId().equals(
									mElsCourseChapterItemChildrenItem.getResourceId())) {
								mElsCourseChapterItemChildrenItem.setDownloadStatus(mDmSco
										.getStatus());
							}
						}
					}
				}

				if (mElsDownloadNewPresenter != null) {
					mElsDownloadNewPresenter.getChapterAndScoInfoSuccess(
							elsCourseChapter.getItems(), elsCourseChapter.getElsScoInfos());
				}
			}
		}
	}
}
