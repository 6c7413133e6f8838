/*
 * Posts and deletes replies in a course discussion. addReplyCourse and deleteReply start model
 * requests and show progress. The results come back through the callbacks, which pass any values
 * they carry to the view and then clear progress. Values given with each request, the comment
 * config and the list positions, are returned in the success callbacks.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.model.ElsDisCussDetailModel;
import com.galmetra.android.defaults.els.view.ElsDiscussDetailView;

/**
 * Like the other presenters, the callbacks check for a detached view.
 */
public class ElsDiscussDetailPresenter extends BaseMVPPresenter<ElsDiscussDetailView, ElsDisCussDetailModel> {

	private ElsDiscussDetailView elsDiscussDetailView;

	public ElsDiscussDetailPresenter(ElsDiscussDetailView elsDiscussDetailView) {
		attachView(elsDiscussDetailView);
		this.elsDiscussDetailView = elsDiscussDetailView;
	}

	@Override
	protected ElsDisCussDetailModel initModel() {
		return new ElsDisCussDetailModel(this);
	}

	//添加回复
	public void addReplyCourse(String content, CommentConfig commentConfig, String courseId) {
		// commentConfig goes to the model with the reply text and comes back to
		// commentReplySuccess together with the created reply.
		mModel.replyCourse(content, commentConfig, courseId);
		mView.showProgress();
	}

	//回复成功
	public void addReplyCourseSuccess(ElsCourseCommentReply data, CommentConfig commentConfig) {
		if (mView == null) {
			return;
		}
		// The view receives the new reply before the progress indicator is hidden.
		mView.commentReplySuccess(data, commentConfig);
		mView.hideProgress();
	}

	//回复失败
	public void addReplyCourseFailed(AppErrorInfo errorInfo) {
		if (mView == null) {
			return;
		}
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
	}

	//删除回复
	public void deleteReply(String discussId, int groupPosition, int replyPosition) {
		// The group and reply positions go to the model and come back unchanged in
		// deleteReplySuccess, so the view gets the same positions it started with.
		mModel.deleteDiscuss(discussId, groupPosition, replyPosition);
		mView.showProgress();
	}

	//删除成功
	public void deleteReplySuccess(int groupPosition, int replyPosition) {
		if (mView == null) {
			return;
		}
		mView.deleteReplySuccess(groupPosition, replyPosition);
		mView.hideProgress();
	}

}
