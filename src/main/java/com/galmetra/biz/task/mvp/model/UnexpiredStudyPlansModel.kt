/*
 * Requests one page of study plans that have not expired. Unlike the other task models, it chains
 * ResponseUtils.handleResult after the scheduler transformer, so callers receive the
 * UnexpiredStudyListBean itself instead of a BaseResponse.
 */
package com.galmetra.biz.task.mvp.model

import com.galmetra.biz.task.api.TaskApiService
import com.galmetra.biz.task.mvp.model.bean.UnexpiredStudyListBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * 未过期学习计划列表
 */
class UnexpiredStudyPlansModel {

    private val apiService by lazy {
        RetrofitManager.createApiService(TaskApiService::class.java)
    }


    /**
     * 获取未过期学习计划列表
     */
    fun getUnexpiredStudyPlans(page: PageBean): Observable<UnexpiredStudyListBean> {

        // Only the paging map is sent; no plan or other filter is passed.
        val params = mutableMapOf<String,Any>(
            "page" to page.toMap()
        )
        return apiService.listUnexpiredStudyPlans(params)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

}
