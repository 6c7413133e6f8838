/*
 * Pairs a view and a presenter for unexpired study plans: the presenter loads one page per call
 * and the view receives that page's list, which may be null, so the view must handle a null
 * result.
 */
package com.galmetra.biz.task.mvp.contract

import com.galmetra.biz.task.mvp.model.bean.UnexpiredStudyBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

/**
 * 未过期学习针对页面V/P接口类
 */

interface UnexpiredStudyPlansContract {

    // 用于V层实现的接口
    interface View : IBaseView {

        // 获取未过期学习计划结果回调
        fun getUnexpiredStudyPlansResult(unexpiredStudyPlansList: MutableList<UnexpiredStudyBean>?)
    }

    interface Presenter : IPresenter<View> {

        // 获取未过期学习计划
        fun getUnexpiredStudyPlans(page: PageBean)
    }
}
