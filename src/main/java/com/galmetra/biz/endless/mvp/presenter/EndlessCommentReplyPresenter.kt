package com.galmetra.biz.endless.mvp.presenter

import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.endless.mvp.contract.EndlessCommentReplyContract
import com.galmetra.biz.endless.mvp.model.EndlessVideoModel
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.exception.ExceptionHandle

/**
 * Presenter for posting, deleting and paging comment replies; each request shows loading first and
 * hides it when the stream completes or fails.
 */
class EndlessCommentReplyPresenter : BasePresenter<EndlessCommentReplyContract.View>(), EndlessCommentReplyContract.Presenter {

    private val model = EndlessVideoModel()

    override fun saveComment(contentId: String, comment: String, commentType: String, commentId: String?, replyUserId: String?, replyCommentId: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.saveComment(contentId, comment, commentType, commentId, replyUserId, replyCommentId)
                .subscribe({
                    // bizResult is serialized to JSON and parsed back so it reaches the view as a
                    // ReplyListBean, whatever type the model declares.
                    mRootView?.saveCommentResult(GsonUtils.fromJson(GsonUtils.toJson(it.bizResult), CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean::class.java))
                }, {
                    // On error the onComplete callback never runs, so dismissLoading is called
                    // on this path.
                    mRootView?.dismissLoading()
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }, {
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun deleteComment(commentId: String, commentType: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.deleteComment(commentId, commentType)
                .subscribe({
                    // Only code 1001 means the server deleted it: the view then gets the id that was
                    // passed in and removes that entry locally. Any other code shows the server message.
                    if (it.code == 1001) {
                        mRootView?.deleteCommentResult(commentId)
                    } else {
                        mRootView?.showToast(it.msg)
                    }
                }, {
                    mRootView?.dismissLoading()
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }, {
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

    override fun getMoreReplyCommentList(pageBean: PageBean, commentId: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = model.getMoreReplyCommentList(pageBean, commentId)
                .subscribe({
                    mRootView?.getMoreReplyCommentListResult(it.bizResult)
                }, {
                    mRootView?.dismissLoading()
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }, {
                    mRootView?.dismissLoading()
                })
        addSubscription(disposable)
    }

}
