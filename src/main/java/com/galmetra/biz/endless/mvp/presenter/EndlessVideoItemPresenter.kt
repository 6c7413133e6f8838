/*
 * Presenter for a single video item that sends counter and cancel requests, loads, saves and
 * deletes comments, and checks course authorization. Each method first calls checkViewAttached,
 * then either subscribes to a call on the shared EndlessVideoModel through addSubscription or
 * makes a CC component call. Results go back to mRootView through the contract's callbacks.
 * Comment requests show the loading indicator before subscribing and close it on completion or on
 * error.
 */
package com.galmetra.biz.endless.mvp.presenter

import android.app.Activity

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.endless.mvp.contract.EndlessVideoItemContract
import com.galmetra.biz.endless.mvp.model.EndlessVideoModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.exception.ExceptionHandle

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class EndlessVideoItemPresenter : BasePresenter<EndlessVideoItemContract.View>(), EndlessVideoItemContract.Presenter {
    private val model = EndlessVideoModel()

    override fun countAgreeCollectionShare(type: Int, videoId: String) {
        checkViewAttached()
        // Fire-and-forget: subscribe() has no callbacks, so whatever the request returns is
        // discarded and the view is never told.
        addSubscription(model.countAgreeCollectionShare(type, videoId).subscribe())
    }

    override fun cancelCollectionOrAgree(type: Int, videoId: String) {
        checkViewAttached()
        // Same fire-and-forget pattern as countAgreeCollectionShare: the response is ignored and
        // the view gets no callback.
        addSubscription(model.cancelCollectionOrAgree(type, videoId).subscribe())
    }

    override fun getCommentList(pageBean: PageBean, contentId: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // On error RxJava skips the onComplete Action, so the error path closes the loading
        // indicator itself.
        addSubscription(model.getCommentList(pageBean, contentId).subscribe(Consumer {
            mRootView?.getCommentListResult(it.bizResult)
        }, Consumer {
            mRootView?.dismissLoading()
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
        }, Action {
            mRootView?.dismissLoading()
        }))
    }

    override fun saveComment(contentId: String, comment: String, commentType: String, commentId: String?, replyUserId: String?, replyCommentId: String?) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(model.saveComment(contentId, comment, commentType, commentId, replyUserId, replyCommentId)
            .subscribe(Consumer {
                // The view receives the bizResult serialized back to a JSON string by GsonUtils,
                // alongside the commentType and commentId it passed in.
                mRootView?.saveCommentResult(commentType, commentId, GsonUtils.toJson(it.bizResult))
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.showToast(ExceptionHandle.handleMessage(it))
            }, Action {
                mRootView?.dismissLoading()
            }))
    }

    override fun deleteComment(commentId: String, commentType: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(model.deleteComment(commentId, commentType)
            .subscribe(Consumer {
                // Only code 1001 means the server deleted it: the view then receives the commentId it
                // asked to delete and drops that entry locally. Any other code shows the server message.
                if (it.code == 1001) {
                    mRootView?.deleteCommentResult(commentId)
                } else {
                    mRootView?.showToast(it.msg)
                }
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.showToast(ExceptionHandle.handleMessage(it))
            }, Action {
                mRootView?.dismissLoading()
            }))
    }

    override fun checkCourseHasAuth(resourceId: String?, act: Activity) {
        this.checkViewAttached()
        // Reaches the provider through a CC component call rather than the model.
        // cancelOnDestroyWith(act) ties the call to the activity's destruction, and the callback
        // runs on the main thread so the view can be touched directly.
        CC.obtainBuilder("biz_endless_provide")
            .setActionName("endless_check_course_has_auth_provide")
            .cancelOnDestroyWith(act)
            .addParam("endless_course_resourceId", resourceId)
            .build()
            .callAsyncCallbackOnMainThread(object : IComponentCallback {
                override fun onResult(cc: CC?, result: CCResult) {
                    // The four items are read from the result by key and forwarded to the view
                    // unchanged, in this order; the result's success flag is not inspected here.
                    val hasAuth = result.getDataItem<Boolean>("checkCourseHasAuth_hasAuth")
                    val protocol = result.getDataItem<String>("checkCourseHasAuth_protocol")
                    val authCause = result.getDataItem<String>("checkCourseHasAuth_authCause")
                    val courseStandard = result.getDataItem<String>("checkCourseHasAuth_courseStandard")
                    mRootView?.checkCourseHasAuthResult(hasAuth, protocol, authCause, courseStandard)
                }
            })
    }
}
