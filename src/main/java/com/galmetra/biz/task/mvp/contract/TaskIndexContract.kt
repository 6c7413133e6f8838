/*
 * Declares the task home page's presenter calls, each answered by one view callback that delivers
 * a non-null result.
 */
package com.galmetra.biz.task.mvp.contract

import com.galmetra.biz.task.mvp.model.bean.HeadlineNewsBean
import com.galmetra.biz.task.mvp.model.bean.TaskModuleBean
import com.galmetra.biz.task.mvp.model.bean.UnCompleteCountMapBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

/**
 * 任务首页V/P接口类
 */

interface TaskIndexContract {

    // 用于V层实现的接口
    interface View : IBaseView {

        // 获取所有任务列表结果回调
        fun getAllTaskResult(taskList: MutableList<TaskModuleBean>)

        // 获取头条新闻结果回调
        fun getHeadlineNewsResult(headlineNewsList: MutableList<HeadlineNewsBean>)

        // 获取我的任务列表结果回调
        fun getUnCompleteCountMapResult(unCompleteCountMapBean: UnCompleteCountMapBean)

    }

    // 用于P层实现的接口
    interface Presenter : IPresenter<View> {

        /**
         * The task module list comes back through getAllTaskResult.
         */
        fun getAllTask()

        /**
         * The news list comes back through getHeadlineNewsResult.
         */
        fun getHeadlineNews()

        /**
         * The count map comes back through getUnCompleteCountMapResult.
         */
        fun getUnCompleteCountMap()

    }
}
