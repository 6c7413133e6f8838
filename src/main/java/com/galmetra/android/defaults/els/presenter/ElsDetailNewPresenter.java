/*
 * Drives the course detail screen. Each request method shows the view's progress indicator and
 * hands the work to ElsDetailNewModel. The matching Success or Failed method hides the indicator
 * and updates the view. Each method that touches the view first checks that it is still attached.
 * Selecting or applying for a course takes two steps: checkCourseIfLimited runs first, and its
 * success callback chooses applyCourse or selectCourse. getElsPlayerResultSuccess sends loaded
 * play data to one of several view players, chosen by course standard and by which video URL is
 * present.
 */
package com.galmetra.android.defaults.els.presenter;

import android.app.Activity;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.model.ElsDetailNewModel;
import com.galmetra.android.defaults.els.view.ElsDetailNewView;
import com.galmetra.android.mc.character.StringUtils;

public class ElsDetailNewPresenter extends BaseMVPPresenter<ElsDetailNewView, ElsDetailNewModel> {

	public ElsDetailNewPresenter(ElsDetailNewView view) {
		attachView(view);
	}

	@Override
	protected ElsDetailNewModel initModel() {
		return new ElsDetailNewModel(this);
	}

	//获取课程详情
	public void getCourseInfo(String courseId) {
		if (mView != null) {
			mView.showProgress();
		}
		// The model request runs even when no view is attached; only the progress indicator is
		// skipped.
		mModel.getCourseInfoById(courseId);
	}

	//获取课程详情失败
	public void getCourseInfoFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//获取课程详情成功
	public void getCourseInfoSuccess(ElsCourseInfo data) {
		if (mView != null) {
			mView.hideProgress();
			// The fragments are set up before the base info is shown, and the select state is
			// updated after both.
			mView.showFragments(data);
			mView.showCourseBaseInfo(data);
			// The first flag is true only when the course status is exactly "UNCHECKED", the
			// second mirrors getNeedApproval, and the apply status is passed through. For example,
			// status "CHECKED" with approval needed gives (false, true, applyStatus).
			mView.updateSelectState(data != null && data.getCourseStatus().equals("UNCHECKED"),
					data != null && data.getNeedApproval(), data.getApplyStatus());
		}
	}

	//选课成功
	public void selectCourseSuccess(ElsCourseInfo data) {
		if (mView != null) {
			mView.hideProgress();
			mView.updateCourseInfo(data);
			mView.updateSelectState(data != null && data.getCourseStatus().equals("UNCHECKED"),
					data != null && data.getNeedApproval(), data.getApplyStatus());
			//更新学习页
			mView.updateStudyFragment(true, true);
			// Select and apply success both show a tip and then call completeNewbieTask; removal
			// does neither of these.
			mView.showSelectCourseTip(data);
			mView.completeNewbieTask();
		}
	}

	//选课失败
	public void selectCourseFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//申请成功
	public void applyCourseSuccess(ElsCourseInfo data) {
		if (mView != null) {
			mView.hideProgress();
			mView.updateCourseInfo(data);
			mView.updateSelectState(data != null && data.getCourseStatus().equals("UNCHECKED"),
					data != null && data.getNeedApproval(), data.getApplyStatus());
			mView.showApplyCourseTip(data);
			//更新学习页
			mView.updateStudyFragment(false, true);
			mView.completeNewbieTask();
		}
	}

	//申请失败
	public void applyCourseFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//点赞或取消点赞
	public void praisedOrCancelCourse(String courseId) {
		if (mView != null) {
			mView.showProgress();
		}
		mModel.praiseOrCancelCourse(courseId);
	}

	//点赞或取消点赞成功
	public void praisedOrCancelCourseSuccess(Boolean data) {
		if (mView != null) {
			mView.hideProgress();
			mView.praisedOrCancelCourseSuccess(data);
		}
	}

	//点赞或取消点赞失败
	public void praisedOrCancelCourseFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//删除已选课程
	public void removeSelectedCourse(String courseId) {
		if (mView != null) {
			mView.showProgress();
		}
		mModel.removeSelectedCourse(courseId);
	}

	//删除已选课程失败
	public void removeSelectedCourseFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//删除已选课程成功
	public void removeSelectedCourseSuccess(ElsCourseInfo data) {
		if (mView != null) {
			mView.hideProgress();
			mView.showRemoveCourseTip(data);
			mView.updateCourseInfo(data);
			// The first flag is fixed at true rather than read from the course status, so the view
			// shows the unselected state right after removal whatever status comes back.
			mView.updateSelectState(true, data != null && data.getNeedApproval(), data.getApplyStatus());
			mView.updateStudyFragment(false, true);
		}
	}

	//收藏或取消收藏课程
	public void collectionOrCancelCourse(String courseId, String favoriteUrl) {
		if (mView != null) {
			mView.showProgress();
		}
		mModel.collectionOrCancelCourse(courseId, favoriteUrl);
	}

	//收藏或取消收藏课程成功
	public void collectionOrCancelCourseSuccess(Boolean isFavorite, String msg) {
		if (mView != null) {
			mView.hideProgress();
			// The favorite flag updates the view's state first, and then the model's message is
			// shown.
			mView.collectionOrCancelCourse(isFavorite);
			mView.collectionOrCancelCourseSuccess(msg);
		}
	}

	//收藏或取消收藏课程失败
	public void collectionOrCancelCourseFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	//课程播放
	public void loadCoursePlayData(String courseId, String scoId, Double finishTime) {
		if (mView != null) {
			mView.showProgress();
		}
		// finishTime goes with the request; the success callback receives it again and passes it
		// only to playNoVideoUrlCourse.
		mModel.getElsScoPlayerResult(courseId, scoId, finishTime);
	}

	//播放课程成功
	public void getElsPlayerResultSuccess(ElsPlayerResult data, Double finishTime) {
		if (mView == null) {
			return;
		}
		mView.hideProgress();
		// A null result only hides the indicator and nothing plays.
		if (data != null) {
			String courseStandard = data.getElsCourseInfo().getCourseStandard();
			// Branch order decides the player. The three document, URL and package standards and
			// the audio standard win even when a video URL exists. The video URL checks come
			// before the micro-course check, so a "MOBILEMICROCOURSE" course with a non-empty
			// course video URL goes to playSco, not showMicroCourse.
			if (courseStandard.equals("ONLINEDOC")
					|| courseStandard.equals("OLINEURL")
					|| courseStandard.equals("ONLINEPACKAGE")) {
				mView.playNoVideoUrlCourse(data, finishTime);
			} else if (courseStandard.equals("AUDIOCOURSE")) {
				mView.playAudioCourse(data);
			} else if (data.getElsCourseInfo() != null && StringUtils.isNotEmpty(data.getElsCourseInfo().getVideoUrl())) {
				mView.playSco(data);
			} else if (data.getElsCourseInfo() != null && data.getElsScoInfo() != null && StringUtils.isNotBlank(data.getElsScoInfo().getVideoUrl())) {
				mView.playSco(data);
			} else if (courseStandard.equals("MOBILEMICROCOURSE")) {
				mView.showMicroCourse(data);
			} else {
				// Reached when no standard matched and neither video URL is present.
				mView.playNoVideoUrlScoCourse(data);
			}
		}
	}

	//播放课程失败
	public void getElsPlayerResultFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}
	}

	public void changeChapterView(int number, Activity activity, String courseId, boolean isRegister, boolean coursePlay, ElsCourseInfo courseInfo) {
		// No progress indicator is shown here; the model syncs this course's study record, and
		// changeChapterViewSuccess passes the two flags on to the view.
		mModel.syncSingleCourseStudyRecord(number, activity, courseId, isRegister, coursePlay, courseInfo);
	}

	public void changeChapterViewSuccess(boolean coursePlay, boolean isRegister) {
		if (mView != null) {
			mView.changeChapterView(coursePlay, isRegister);
		}
	}

	public void checkCourseIfLimited(String courseId, boolean needApply) {
		if (mView != null) {
			mView.showProgress();
		}
		mModel.checkCourseIfLimited(courseId, needApply);
	}

	public void checkCourseIfLimitedFailed(AppErrorInfo errorInfo) {
		if (mView != null) {
			mView.hideProgress();
			mView.showErrorMessage(errorInfo);
		}

	}

	public void checkCourseIfLimitedSuccess(String courseId, boolean isApply) {
		// The progress indicator from checkCourseIfLimited is not hidden here; the select and
		// apply result callbacks above hide it.
		if (isApply) {
			mModel.applyCourse(courseId);
		} else {
			mModel.selectCourse(courseId);
		}
	}

	public void getSourseUr(String courseId, String scoId, String fileId) {
		// No progress indicator is shown for this request; the result reaches the view only
		// through getSourseUrlSuccess.
		mModel.getSourseUrl(courseId, scoId, fileId);
	}

	/**
	 * Like the other callbacks, this one checks for a detached view.
	 */
	public void getSourseUrlSuccess(String sourseUrl) {
		if (mView != null) {
			mView.showSourseUrl(sourseUrl);
		}
	}

}
