/*
 * Exposes two parameterless task-home requests: the latest headline items, and a count map of
 * courses and plans still to study. Both return the BaseResponse-wrapped Observable after the
 * ioToMain transformer, so the subscriber does its own unwrapping.
 */
package com.galmetra.biz.task.mvp.model

import com.galmetra.biz.task.api.TaskApiService
import com.galmetra.biz.task.mvp.model.bean.HeadlineNewsBean
import com.galmetra.biz.task.mvp.model.bean.UnCompleteCountMapBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * 任务首页模型
 */
class TaskIndexModel {

    /**
     * The service instance is built on first use and shared by both requests.
     */
    private val apiService by lazy {
        RetrofitManager.createApiService(TaskApiService::class.java)
    }


    /**
     * 获取最新头条数据
     */
    fun getHeadlineNews(): Observable<BaseResponse<MutableList<HeadlineNewsBean>>> {
        return apiService.listLatestInfoContent()
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 获取待学习的课程、计划数
     */
    fun getUnCompleteCountMap(): Observable<BaseResponse<UnCompleteCountMapBean>> {
        return apiService.unCompleteCountMap()
            .compose(SchedulerUtils.ioToMain())
    }

}
