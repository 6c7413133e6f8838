/*
 * Forwards exam actions from the view to ExamJSBridgeModel: each method checks that a view is
 * attached, subscribes to one model stream and passes its bizResult to a matching view callback.
 * Each subscription is handed to addSubscription from BasePresenter. The model is built lazily on
 * first use and shared by all calls. Failures are shown as a toast, printed, or dropped, depending
 * on the call.
 */
package com.galmetra.biz.exam.mvp.presenter

import com.galmetra.biz.exam.mvp.contract.ExamJSBridgeContract
import com.galmetra.biz.exam.mvp.model.ExamJSBridgeModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

class ExamJSBridgePresenter :BasePresenter<ExamJSBridgeContract.View>(),ExamJSBridgeContract.Presenter{

    private val examJSBridgeModel  by lazy {
         ExamJSBridgeModel()
    }

    override fun holdExamAnswer(examInfo: Any) {
        checkViewAttached()
        // Both callbacks are empty, so neither the outcome of the save nor a failure reaches the
        // view.
        val subscription=examJSBridgeModel.saveMyExam(examInfo).subscribe({

        },{

        })
        addSubscription(subscription)
    }

    override fun submitExamAnswer(examInfo:Any) {
        checkViewAttached()
        mRootView?.showLoading()
        // On success control passes to the view's result handler; only the error path closes
        // loading here.
        val subscription=examJSBridgeModel.submitExam(examInfo).subscribe({
            mRootView?.submitExamAnswerResult(it.bizResult)
        },{
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
            mRootView?.dismissLoading()
        })
        addSubscription(subscription)
    }

    override fun getExamInvigilateInfo(examId: String) {
        checkViewAttached()
        // Failures are only printed; the view gets no callback or toast.
        val subscription=examJSBridgeModel.invigilateInfo(examId).subscribe({
            mRootView?.getExamInvigilateInfoResult(it.bizResult)
        },{
            it.printStackTrace()
        })
        addSubscription(subscription)
    }

    override fun getExamScoreWhenSubmitSuccess(resultId: String) {
        checkViewAttached()
        // Loading is closed on completion, and also on error since an error ends the stream
        // without completion.
        val subscription=examJSBridgeModel.viewSubmitExamScore(resultId).subscribe({
            mRootView?.getExamScoreWhenSubmitSuccessResult(it.bizResult)
        },{
            it.printStackTrace()
            mRootView?.showToast(ExceptionHandle.handleMessage(it))
            mRootView?.dismissLoading()
        },{
            mRootView?.dismissLoading()
        })
        addSubscription(subscription)
    }

}
