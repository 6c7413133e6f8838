/*
 * Pairs a view and a presenter for the issued course list: the presenter fetches one page of
 * courses for a study plan and hands the list, which may be null, back through the view's result
 * callback.
 */
package com.galmetra.biz.task.mvp.contract

import com.galmetra.biz.task.mvp.model.bean.IssuedCoursesBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

/**
 * 客户端学习计划页面V/P接口类
 */

interface IssuedCoursesContract {

    interface View : IBaseView {

        // 获取客户端学习计划结果
        fun getPlanCourseListResult(issuedCoursesList: MutableList<IssuedCoursesBean>?)
    }

    interface Presenter : IPresenter<View> {

        // 获取客户端学习计划
        fun getPlanCourseList(page: PageBean, studyPlanId: String)
    }
}
