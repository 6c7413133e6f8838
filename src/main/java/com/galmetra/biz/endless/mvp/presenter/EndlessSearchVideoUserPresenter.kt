/*
 * Searches videos and users by a name through the model and passes each page to the view along
 * with the caller's type. getUserVideoList runs both searches: it shows loading, waits for the
 * video stream, then starts the user search as its own subscription. Loading is hidden by that
 * search's doFinally or by the video error path.
 */
package com.galmetra.biz.endless.mvp.presenter

import com.galmetra.biz.endless.mvp.contract.EndlessSearchVideoUserContract
import com.galmetra.biz.endless.mvp.model.EndlessSearchVideoUserModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.exception.ExceptionHandle

import io.reactivex.Observable

class EndlessSearchVideoUserPresenter : BasePresenter<EndlessSearchVideoUserContract.View>(), EndlessSearchVideoUserContract.Presenter {


    private val model = EndlessSearchVideoUserModel()

    override fun getVideoList(pageBean: PageBean, userName: String, type: Int) {
        checkViewAttached()
        val disposable = model.getVideoList(pageBean, userName)
                .subscribe({
                    mRootView?.getVideoListResult(it, type)
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                })
        addSubscription(disposable)
    }

    override fun getUserList(pageBean: PageBean, userName: String, type: Int) {
        checkViewAttached()
        val disposable = model.getUserList(pageBean, userName)
                .doFinally {
                    mRootView?.dismissLoading()
                }
                .subscribe({
                    mRootView?.getUserListResult(it, type)
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }, {})
        addSubscription(disposable)
    }

    override fun getUserVideoList(videoPageBean: PageBean, userPageBean: PageBean, userName: String, type: Int) {
        checkViewAttached()
        // Set once the video stream emits; if the stream completes empty, onComplete must still
        // start the user search.
        var successOnNext = false
        mRootView?.showLoading()
        val disposable = model.getVideoList(videoPageBean, userName)
                .flatMap {
                    // Started as a side effect, not merged into the stream, so user results arrive
                    // independently of the video result.
                    getUserList(userPageBean, userName, 1)
                    successOnNext = true
                    Observable.just(it)
                }
                .subscribe({
                    mRootView?.getVideoListResult(it, 1)
                }, {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                    mRootView?.dismissLoading()
                },{
                    if(!successOnNext) {
                        getUserList(userPageBean, userName, 1)
                        // A null list tells the view that no video page came back.
                        mRootView?.getVideoListResult(null, 1)
                    }
                })
        addSubscription(disposable)
    }

}
