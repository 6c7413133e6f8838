/*
 * Presenter for the endless video feed that loads a page of videos, loads one video by id and
 * reports viewing time. Every call uses the shared EndlessVideoModel and registers its
 * subscription through addSubscription. Results and error toasts go back to mRootView.
 */
package com.galmetra.biz.endless.mvp.presenter

import com.galmetra.biz.endless.mvp.contract.EndlessVideoContract
import com.galmetra.biz.endless.mvp.model.EndlessVideoModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.exception.ExceptionHandle

import io.reactivex.functions.Consumer

class EndlessVideoPresenter : BasePresenter<EndlessVideoContract.View>(), EndlessVideoContract.Presenter {
    private val model = EndlessVideoModel()

    override fun getVideoInfoList(pageBean: PageBean) {
        checkViewAttached()
        mRootView?.showLoading()
        // No onComplete Action is passed here, so the loading indicator is closed inside onNext
        // and again in the error consumer.
        addSubscription(model.getVideoInfoList(pageBean).subscribe(Consumer {
            mRootView?.dismissLoading()
            mRootView?.getVideoInfoListResult(it.bizResult)
        }, Consumer {
            mRootView?.dismissLoading()
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
        }))
    }

    override fun getVideoInfoById(videoId: String) {
        checkViewAttached()
        // doOnSubscribe and doFinally bracket the request: the indicator appears when the
        // subscription starts and closes on success, error or disposal.
        addSubscription(model.getVideoInfoById(videoId)
                .doOnSubscribe { mRootView?.showLoading() }
                .doFinally { mRootView?.dismissLoading() }
                .subscribe(Consumer {
                    mRootView?.getVideoInfoByIdResult(it)
                }, Consumer {
                    mRootView?.showToast(ExceptionHandle.handleMessage(it))
                }))
    }

    override fun saveVideoViewedAndTime(time: Int, videoId: String) {
        checkViewAttached()
        // Fire-and-forget report of viewing time; the result is discarded and the view gets no
        // callback.
        addSubscription(model.saveVideoViewedAndTime(time, videoId).subscribe())
    }

}
