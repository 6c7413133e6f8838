/*
 * Requests one page of the courses arranged under a study plan from the task API. The paging bean
 * and the plan id go out as one parameter map, and the caller gets the list still wrapped in
 * BaseResponse.
 */
package com.galmetra.biz.task.mvp.model

import com.galmetra.biz.task.api.TaskApiService
import com.galmetra.biz.task.mvp.model.bean.IssuedCoursesListBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * 已安排课程列表
 */
class IssuedCoursesModel {

    /**
     * Kotlin lazy builds the service on first request, then reuses it.
     */
    private val apiService by lazy {
        RetrofitManager.createApiService(TaskApiService::class.java)
    }


    fun getPlanCourseList(
        page: PageBean,
        studyPlanId: String
    ): Observable<BaseResponse<IssuedCoursesListBean>> {
        val params = mutableMapOf<String, Any>(
            "page" to page.toMap(),
            "studyPlanId" to studyPlanId
        )
        return apiService.listUnstudiedCourseInfos(params)
            .compose(SchedulerUtils.ioToMain())
    }

}
