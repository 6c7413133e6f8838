/*
 * Publishes an audio course in two chained requests. The model first uploads and saves the course,
 * then shares it to the colleague circle. Progress is shown when saving starts and stays up across
 * both requests. It is hidden only by a share success or by a failure of either request.
 * updateColleagueAndStatus is a separate request that shows progress and delegates to the model.
 */
package com.galmetra.android.defaults.ugc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.OpenColleagueMessage;
import com.galmetra.android.defaults.ugc.model.UgcAudioMicroPublishModel;
import com.galmetra.android.defaults.ugc.view.UgcAudioMicroPublishView;

import java.util.List;

public class UgcAudioMicroPublishPresenter extends BaseMVPPresenter<UgcAudioMicroPublishView, UgcAudioMicroPublishModel> {

	public UgcAudioMicroPublishPresenter(UgcAudioMicroPublishView ugcAudioMicroPublishView) {
		attachView(ugcAudioMicroPublishView);
	}

	@Override
	protected UgcAudioMicroPublishModel initModel() {
		return new UgcAudioMicroPublishModel(this);
	}

	public void saveAndShare(List<AudioMicroRel> relList, String content, String topicContent, String topicId) {
		// saveAudioCourse also calls showProgress, so on this path the view is asked to show
		// progress twice.
		mView.showProgress();
		saveAudioCourse(relList, content, topicContent, topicId);
	}

	public void saveAudioCourse(List<AudioMicroRel> relList, String content, String topicContent, String topicId) {
		mView.showProgress();
		mModel.uploadPicsAudioAndSaveHarvestMake(relList, content, topicContent, topicId);
	}

	public void saveAudioCourseFailed(AppErrorInfo appErrorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

	/**
	 * Progress is not hidden here, because the share request begins at once. The indicator stays
	 * up until shareToColleagueCircleSuccess or shareToColleagueCircleFailed.
	 */
	public void saveAudioCourseSuccess(String title, String referId, String topicContent, String topicId) {
		// The save result's title and referId become the shared item, and the topic values are
		// forwarded unchanged.
		shareToColleagueCircle(title, referId, topicContent, topicId);
	}

	public void shareToColleagueCircle(String title, String referId, String topicContent, String topicId) {
		mModel.shareToColleagueCircle(title, referId, topicContent, topicId);
	}

	public void shareToColleagueCircleFailed(AppErrorInfo appErrorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(appErrorInfo);
	}

	/**
	 * This is the only path that reports a finished publish to the view.
	 */
	public void shareToColleagueCircleSuccess() {
		mView.hideProgress();
		mView.onPublishSuccess();
	}

	public void updateColleagueAndStatus(OpenColleagueMessage openColleageMessage) {
		mView.showProgress();
		mModel.updateColleagueAndStatus(openColleageMessage);
	}
}
