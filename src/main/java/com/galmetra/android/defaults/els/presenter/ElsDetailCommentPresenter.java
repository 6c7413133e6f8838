/*
 * Presenter for course comments, handling adding a comment, replying to a comment and deleting a
 * reply. Each request shows progress and delegates to ElsDetailCommentModel, whose callbacks hide
 * progress and update the view's list. The comment and reply positions are passed to the model and
 * come back in the success callbacks, so the view can update the matching item.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.model.ElsDetailCommentModel;
import com.galmetra.android.defaults.els.view.ElsDetailCommentView;

/**
 * Presenter for course comments and replies. Like ElsDetailAliPresenter, the reply and delete
 * callbacks check for a detached view.
 */
public class ElsDetailCommentPresenter extends
    BaseMVPPresenter<ElsDetailCommentView, ElsDetailCommentModel> {

    public ElsDetailCommentPresenter(ElsDetailCommentView elsDetailCommentView) {
        attachView(elsDetailCommentView);
    }

    @Override
    protected ElsDetailCommentModel initModel() {
        return new ElsDetailCommentModel(this);
    }


    /**
     * The request methods and addCommentSuccess use mView without a null check, so the view must
     * be attached when they run.
     */
    public void deleteReply(String commentId,final int commentPosition,final int replyPosition){
        mView.showProgress();
        mModel.deleteDiscuss(commentId,commentPosition,replyPosition);
    }


    public void deleteReplySuccess(final int commentPosition,final int replyPosition){
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.updateListAfterRemoveReply(commentPosition,replyPosition);
    }

    public void deleteReplyFailed(AppErrorInfo appErrorInfo){
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    public void addComment(String content,String courseId){
        mView.showProgress();
        mModel.commentCourse(content,courseId);
    }

    /**
     * Resets the comment input after the list is updated, as addReplySuccess also does.
     */
    public void addCommentSuccess(ElsCourseCommentReply data){
        mView.hideProgress();
        mView.updateListAfterAddComment(data);
        mView.initCommentEtState();
    }

    /**
     * position is forwarded to the model, and addReplySuccess receives a position for placing the
     * reply.
     */
    public void addReply(String content,String courseId,String currentCommentId,int position){
        mView.showProgress();
        mModel.replyCourse(content,courseId,currentCommentId,position);
    }

    public void addReplySuccess(ElsCourseCommentReply commentReply,int position){
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.updateListAfterAddReply(commentReply,position);
        mView.initCommentEtState();
    }

    /**
     * A single failure callback serves both comment and reply requests.
     */
    public void addCommentAndReplyFailed(AppErrorInfo appErrorInfo){
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

}
