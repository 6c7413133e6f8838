/*
 * Posts, replies to and deletes course comments, routing each result to the
 * ElsDetailCommentPresenter set in the constructor. Comment and reply text is passed through
 * DecodeUtils.encodeMessage before it goes to ElsService. List positions supplied by the caller
 * are captured in the observers and returned on success; they are never sent to the service. Both
 * posting methods store their Subscription in the inherited mSubscription, and they share one
 * failure callback.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.presenter.ElsDetailCommentPresenter;

import rx.Observer;

/**
 * 课程评论
 */
public class ElsDetailCommentModel extends BaseMVPModel {

    /**
     * Presenter for delete, comment and reply outcomes.
     */
    private ElsDetailCommentPresenter mElsDetailCommentPresenter;
    public ElsDetailCommentModel(ElsDetailCommentPresenter mElsDetailCommentPresenter){
        this.mElsDetailCommentPresenter = mElsDetailCommentPresenter;
    }
    @Override
    protected void detachModel() {
       super.detachModel();
    }

    /**
     * position and circlePosition only come back through deleteReplySuccess so the caller can find
     * the removed item. The request itself carries just discussionId.
     */
    public void deleteDiscuss(String discussionId, final int position, final int circlePosition) {

      ServiceManager
          .getService(ElsService.class)
          .deleteDiscuss(discussionId)
          .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
          .subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              mElsDetailCommentPresenter.deleteReplyFailed(ThrowableUtil.throwableToAppErrorInfo(e));
            }

            @Override
            public void onNext(Void aVoid) {
              // The success callback runs only when the Void stream emits an item. A completion
              // with no item would trigger no presenter call.
              mElsDetailCommentPresenter.deleteReplySuccess(position, circlePosition);
            }
          });
    }

    public void commentCourse(String content, String courseId) {

        // The text is encoded before sending. Saving the Subscription in mSubscription replaces
        // any handle from an earlier comment or reply.
        mSubscription = ServiceManager.getService(ElsService.class).commentCourse(DecodeUtils.encodeMessage(content), courseId)
            .compose(RxJavaUtil.<ElsCourseCommentReply>applySchedulersAndHandleError())
            .subscribe(new Observer<ElsCourseCommentReply>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Comment and reply failures share addCommentAndReplyFailed, so the callback
                    // alone does not say which request failed.
                    mElsDetailCommentPresenter.addCommentAndReplyFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                }

                @Override
                public void onNext(ElsCourseCommentReply elsCourseCommentReply) {
                    mElsDetailCommentPresenter.addCommentSuccess(elsCourseCommentReply);
                }
            });
    }

    /**
     * Replies to one comment on a course; circlePosition is handed back on success to locate the
     * thread.
     */
    public void replyCourse(String content, final String courseId,final String commentIdPath, final int circlePosition) {

        // The service takes commentIdPath before courseId, the reverse of this method's parameter
        // order.
        mSubscription = ServiceManager.getService(ElsService.class).replyCourse(DecodeUtils.encodeMessage(content), commentIdPath, courseId)
            .compose(RxJavaUtil.<ElsCourseCommentReply>applySchedulersAndHandleError())
            .subscribe(new Observer<ElsCourseCommentReply>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mElsDetailCommentPresenter.addCommentAndReplyFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                }

                @Override
                public void onNext(ElsCourseCommentReply elsCourseCommentReply) {
                    // The new reply is returned with the circlePosition captured at call time.
                    mElsDetailCommentPresenter.addReplySuccess(elsCourseCommentReply,circlePosition);
                }
            });

    }
}
