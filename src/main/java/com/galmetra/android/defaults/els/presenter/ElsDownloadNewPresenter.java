/*
 * Prepares course downloads. loadData fetches chapter and SCO info through ElsDownloadNewModel for
 * display. checkAndSaveCourseAndScoList makes sure a local DmCourse record exists before telling
 * the view to download one SCO or all of them. getDownloadCount reports how many unfinished
 * download tasks a course has. The two inner AsyncTask classes do their database lookup in
 * doInBackground and call the view in onPostExecute. As inner classes, they read the presenter's
 * current mView at that moment.
 */
package com.galmetra.android.defaults.els.presenter;

import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.defaults.els.model.ElsDownloadNewModel;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.view.ElsDownloadNewView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.Date;
import java.util.List;

public class ElsDownloadNewPresenter extends BaseMVPPresenter<ElsDownloadNewView, ElsDownloadNewModel> {

	public ElsDownloadNewPresenter(ElsDownloadNewView view) {
		attachView(view);
	}

	@Override
	protected ElsDownloadNewModel initModel() {
		return new ElsDownloadNewModel(this);
	}

	//获取课程章节和sco信息
	public void loadData(ElsCourseInfo courseInfo) {
		mView.showProgress();
		mModel.getCompleteChapterAndScoInfo(courseInfo);
	}

	//获取课程章节和sco信息成功
	public void getChapterAndScoInfoSuccess(List<ElsCourseChapterItem> data, List<ElsScoInfo> scoInfoList) {
		if (mView != null) {
			mView.hideProgress();
			// The list is shown only when both lists are non-null; otherwise only progress is
			// hidden.
			if (data != null && scoInfoList != null) {
				mView.showChapterList(data, scoInfoList);
			}
		}
	}

	//获取课程章节和sco信息失败
	public void getCourseAndScoInfoFailed(AppErrorInfo errorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
	}

	//章节列表加载失败
	public void listCourseStepAndItemsFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//获取本地数据库中的DmCourse
	public class GetDmCourseAsyncTask extends AsyncTask<String, Void, DmCourse> {

		/**
		 * The constructor stores these four values for onPostExecute, since doInBackground
		 * receives only the course id.
		 */
		private ElsCourseInfo mCourseInfo;

		private List<ElsScoInfo> mElsScoInfos;

		private String mUrl;

		private ElsScoInfo mElsScoInfo;

		public GetDmCourseAsyncTask(ElsCourseInfo courseInfo, List<ElsScoInfo> scoInfoList, String url, ElsScoInfo scoInfo) {
			mCourseInfo = courseInfo;
			mElsScoInfos = scoInfoList;
			mUrl = url;
			mElsScoInfo = scoInfo;
		}

		@Override
		protected DmCourse doInBackground(String... params) {
			// params[0] is the course id supplied by checkAndSaveCourseAndScoList.
			return DmCourseLocalDataSource.getDmCourse(params[0]);
		}

		@Override
		protected void onPostExecute(DmCourse dmCourse) {
			super.onPostExecute(dmCourse);
			// The course and SCO list are saved only when no local record exists, so downloading
			// again from the same course does not save them a second time.
			if (dmCourse == null) {
				saveCourseAndScoList(mCourseInfo, mElsScoInfos);
			}
			// An empty url means the whole course is downloaded; otherwise only mUrl is downloaded
			// with its SCO info.
			if (StringUtils.isEmpty(mUrl)) {
				//下载全部
				mView.downloadAll();
			} else {
				//下载单个
				mView.dowloadSingle(mUrl, mElsScoInfo);
			}
		}
	}

	//数据库保存DmCourse
	public void checkAndSaveCourseAndScoList(ElsCourseInfo courseInfo, List<ElsScoInfo> scoInfoList, String url, ElsScoInfo scoInfo) {
		// The course id is the key for the local DmCourse lookup.
		new GetDmCourseAsyncTask(courseInfo, scoInfoList, url, scoInfo).execute(courseInfo.getId());
	}

	//获取下载任务列表数量
	public void getDownloadCount(String courseId) {
		// courseId becomes params[0] of the count task.
		new GetDownoadTaskCountAsyncTask().execute(courseId);
	}

	//课程和sco列表保存
	public void saveCourseAndScoList(final ElsCourseInfo courseInfo, final List<ElsScoInfo> scoInfoList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With a null course, no course record is written, but a non-empty SCO list is
				// still saved.
				if (courseInfo != null) {
					DmCourse dmCourse = new DmCourse();
					dmCourse.setCourseId(courseInfo.getId());//课程id
					dmCourse.setCourseName(courseInfo.getCourseTitle());//课程名称
					// The SCO count is the list size, so five SCOs give 5, and a null or empty
					// list gives 0.
					dmCourse.setScoSize(ListUtil.isNotEmptyList(scoInfoList) ? scoInfoList.size() : 0);//sco的数量
					dmCourse.setCoverImgUrl(courseInfo.getCoverPath());//课程封面
					// Creation time is stored as milliseconds since the epoch.
					dmCourse.setCreateTime(new Date().getTime());//记录创建时间
					DmCourseLocalDataSource.saveDmCourse(dmCourse);//save courseInfo' info for download
					ElsCourseLocalDataSource.saveElsCourseInfo(courseInfo); // let dm courserInfo to be reference
				}
				if (ListUtil.isNotEmptyList(scoInfoList)) {
					ElsCourseLocalDataSource.saveScoList(scoInfoList);//save the list of scoInfo for download
				}
			}
		}).run();
	}

	//获取下载的任务数
	public class GetDownoadTaskCountAsyncTask extends AsyncTask<String, Void, Long> {

		@Override
		protected Long doInBackground(String... params) {

			return DmCourseLocalDataSource.getUnCompletedTaskListSize(params[0]);
		}

		@Override
		protected void onPostExecute(Long size) {
			super.onPostExecute(size);
			// The count is delivered only if a view is attached when the task finishes.
			if (mView != null) {
				mView.updateDownloadCount(size);
			}
		}
	}

}
