package com.galmetra.biz.task.mvp.presenter

import com.galmetra.biz.task.mvp.contract.IssuedCoursesContract
import com.galmetra.biz.task.mvp.model.IssuedCoursesModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean

class IssuedCoursesPresenter : BasePresenter<IssuedCoursesContract.View>(), IssuedCoursesContract.Presenter {

    private val issuedCoursesModel by lazy { IssuedCoursesModel() }

    override fun getPlanCourseList(page: PageBean, studyPlanId: String) {
        checkViewAttached()

        // Only successful results reach the view; an error is printed and the view receives no
        // callback at all.
        addSubscription(issuedCoursesModel.getPlanCourseList(page, studyPlanId)
            .subscribe({
                // Passes only the rows of the business result; paging metadata in the response is
                // not used here.
                mRootView?.getPlanCourseListResult(it.bizResult.rows)
            }, {
                it.printStackTrace()
            }))
    }

}
