/*
 * Sends an exercise answer from the view to a lazily built ExerJSBridgeModel. The view must be
 * attached, a loading indicator is shown, then the submitExer stream delivers bizResult to
 * showExerAnswerResult. ExceptionHandle turns errors into toast text, and the subscription is
 * handed to addSubscription.
 */
package com.galmetra.biz.exam.mvp.presenter

import com.galmetra.biz.exam.mvp.contract.ExerJSBridgeContract
import com.galmetra.biz.exam.mvp.model.ExerJSBridgeModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

class ExerJSBridgePresenter :BasePresenter<ExerJSBridgeContract.View>(),ExerJSBridgeContract.Presenter{

    private val exerJSBridgeModel by lazy {
        ExerJSBridgeModel()
    }

    override fun submitExerAnswer(exerInfo: Any) {
        checkViewAttached()
        mRootView?.showLoading()
        // Loading closes on completion or on error; a failed submit also shows a toast.
        val subscription=exerJSBridgeModel.submitExer(exerInfo).subscribe({
            mRootView?.showExerAnswerResult(it.bizResult)
        },{
            mRootView?.dismissLoading()
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
        },{
            mRootView?.dismissLoading()
        })
        addSubscription(subscription)
    }

}
