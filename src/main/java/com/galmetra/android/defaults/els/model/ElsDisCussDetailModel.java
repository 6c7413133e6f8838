/*
 * Sends discussion changes for a course to ElsService, either deleting a reply or posting a new
 * one, and reports outcomes to the ElsDiscussDetailPresenter given at construction. Reply text is
 * encoded with DecodeUtils before it is sent. The list positions or the CommentConfig passed in
 * are handed back to the presenter so it can update the right entry.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.presenter.ElsDiscussDetailPresenter;

import rx.Observer;

public class ElsDisCussDetailModel extends BaseMVPModel{

	private ElsDiscussDetailPresenter mPresenter;
	
	public ElsDisCussDetailModel(
			ElsDiscussDetailPresenter elsDiscussDetailPresenter) {
		this.mPresenter = elsDiscussDetailPresenter;
	}

	/**
	 * 删除评论回复
	 */
	public void deleteDiscuss(String replyId,final int position,final int circlePosition) {
		// On success the presenter gets position and circlePosition back unchanged to locate the
		// removed item. onError is empty, so the presenter is not told when the delete fails.
		ElsService elsService = ServiceManager.getService(ElsService.class);
		elsService.deleteDiscuss(replyId)
		.compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
		.subscribe(new Observer<Void>() {

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				
			}

			@Override
			public void onNext(Void t) {
				mPresenter.deleteReplySuccess(position, circlePosition);
			}
		});
	}


	/**
	 * 回复
	 * @param replyContent
	 * @param commentConfig
	 * @param courseId
	 */
	public void replyCourse(
			String replyContent,final CommentConfig commentConfig,String courseId) {
		ElsService elsService = ServiceManager.getService(ElsService.class);
		// The subscription is kept in the inherited mSubscription field. The reply targets
		// commentConfig.messageId within courseId. The same commentConfig is returned with the
		// created reply, so the presenter knows which comment was answered.
		mSubscription = elsService.replyCourse
				(DecodeUtils.encodeMessage(replyContent),commentConfig.messageId,courseId)
				.compose(RxJavaUtil.<ElsCourseCommentReply>applySchedulersAndHandleError())
				.subscribe(new Observer<ElsCourseCommentReply>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						AppErrorInfo appErrorInfo = ThrowableUtil
								.throwableToAppErrorInfo(e);
						mPresenter.addReplyCourseFailed(appErrorInfo);
					}

					@Override
					public void onNext(
							ElsCourseCommentReply elsCourseCommentReply) {
						mPresenter.addReplyCourseSuccess(elsCourseCommentReply,commentConfig);
					}
				});
	}

}
