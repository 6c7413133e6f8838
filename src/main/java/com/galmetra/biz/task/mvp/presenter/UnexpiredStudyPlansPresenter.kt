/*
 * Requests a page of unexpired study plans from the model and reports the rows to the attached
 * view. Both an error and a completion that delivered no item are reported as null.
 */
package com.galmetra.biz.task.mvp.presenter

import com.galmetra.biz.task.mvp.contract.UnexpiredStudyPlansContract
import com.galmetra.biz.task.mvp.model.UnexpiredStudyPlansModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean

class UnexpiredStudyPlansPresenter : BasePresenter<UnexpiredStudyPlansContract.View>(),
    UnexpiredStudyPlansContract.Presenter {

    private val unexpiredStudyPlansModel by lazy { UnexpiredStudyPlansModel() }

    override fun getUnexpiredStudyPlans(page: PageBean) {
        checkViewAttached()

        // Set by onNext so the completion handler can tell whether any item arrived; it is local
        // to this call, so each request starts from false.
        var successOnNext = false

        val disposable = unexpiredStudyPlansModel.getUnexpiredStudyPlans(page)
            .subscribe({
                mRootView?.getUnexpiredStudyPlansResult(it.rows)
                successOnNext = true
            }, {
                it.printStackTrace()
                mRootView?.getUnexpiredStudyPlansResult(null)
            }) {
                // Completed without any item: report an empty result
                if (!successOnNext) {
                    mRootView?.getUnexpiredStudyPlansResult(null)
                }
                successOnNext = false
            }
        addSubscription(disposable)
        addSubscription(disposable)
    }
}
