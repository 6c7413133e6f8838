/*
 * Fetches one page of a study plan's courses from the model and passes the rows to the attached
 * view, registering the subscription with the base presenter.
 */
package com.galmetra.biz.task.mvp.presenter

import com.galmetra.biz.task.mvp.contract.IssuedCoursesContract
import com.galmetra.biz.task.mvp.model.IssuedCoursesModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean

class IssuedCoursesPresenter : BasePresenter<IssuedCoursesContract.View>(), IssuedCoursesContract.Presenter {

    private val issuedCoursesModel by lazy { IssuedCoursesModel() }

    override fun getPlanCourseList(page: PageBean, studyPlanId: String) {
        checkViewAttached()

        // An error is printed and reported to the view as a null result.
        addSubscription(issuedCoursesModel.getPlanCourseList(page, studyPlanId)
            .subscribe({
                // Only the rows inside bizResult are forwarded, and any other fields of the
                // response are dropped.
                mRootView?.getPlanCourseListResult(it.bizResult.rows)
            }, {
                it.printStackTrace()
                mRootView?.getPlanCourseListResult(null)
            }))
    }

}
