/*
 * Loads the study tab's chapter list and the pre-course and post-course test papers. Each load
 * shows progress and calls ElsDetailStudyModel. The Success or Failed callback hides progress and
 * updates the view if it is still attached. The needRegister and coursePlay flags given with the
 * chapter request come back in its success callback, where they decide whether the view checks
 * that every step is completed.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseChapter;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.model.ElsDetailStudyModel;
import com.galmetra.android.defaults.els.view.ElsDetailStudyView;
import com.galmetra.android.defaults.home.util.ListUtil;

public class ElsDetailStudyPresenter extends BaseMVPPresenter<ElsDetailStudyView, ElsDetailStudyModel> {

	public ElsDetailStudyPresenter(ElsDetailStudyView view) {
		attachView(view);
	}

	@Override
	protected ElsDetailStudyModel initModel() {
		return new ElsDetailStudyModel(this);
	}

	//加载章节列表数据
	public void getChapterListData(ElsCourseInfo courseInfo, boolean needRegister, boolean coursePlay) {
		if (mView != null) {
			mView.showProgress();
		}
		// Both flags go to the model unchanged and return in listCourseStepAndItemsSuccess.
		mModel.getCompleteChapterAndScoInfo(courseInfo, needRegister, coursePlay);

	}

	//章节列表加载失败
	public void listCourseStepAndItemsFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//章节列表加载成功
	public void listCourseStepAndItemsSuccess(ElsCourseChapter data, String courseId, boolean needRegister, boolean coursePlay) {
		if (mView != null) {
			mView.hideProgress();
			// A null chapter result only hides progress; the step layouts and list are left as
			// they were.
			if (data != null) {
				mView.showStepLayouts(data, courseId);
				mView.showChapterList(data);
				// The completion check runs only when the chapters were loaded for playback, and
				// needRegister is passed to it.
				if (coursePlay) {
					mView.checkIfAllCompleted(data.getStep(), needRegister);
				}
			}
		}
	}

	//加载试前测试卷数据
	public void loadPretestData(String courseId) {
		if (mView != null) {
			mView.showProgress();
		}
		mModel.loadBeforeData(courseId);
	}

	//加载试前测试卷数据失败
	public void loadBeforeDataFailed(AppErrorInfo errorinfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorinfo);
		}
	}

	//加载试前测试卷数据成功
	public void loadBeforeDataSuccess(OpenCoursePaper data) {
		if (mView != null) {
			mView.hideProgress();
			//调用考试阶段控件
			if (ListUtil.isNotEmptyList(data.getQuestions())) {
				mView.loadPretestData(data);
			} else {
				mView.showNoExamDialog();
			}
		}
	}

	//加载试后测试卷数据
	public void loadPosttestData(String courseId) {
		if (mView != null) {
			mView.showProgress();
		}
		mModel.loadDataAfter(courseId);
	}

	//加载试后测试卷数据失败
	public void loadDataAfterFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//加载试后测试卷数据成功
	public void loadDataSuccess(OpenCoursePaper data) {
		if (mView != null) {
			mView.hideProgress();
			// The post-test paper goes to the view without the question-list check used for the
			// pretest.
			mView.loadPosttestData(data);
		}
	}

	//播放课程失败
	public void getElsPlayerResultFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	/**
	 * On success only the progress indicator is cleared; the play data is not passed to the view.
	 */
	public void getElsPlayerResultSuccess(ElsPlayerResult data) {
		if (mView != null) {
			mView.hideProgress();
		}
	}
}
