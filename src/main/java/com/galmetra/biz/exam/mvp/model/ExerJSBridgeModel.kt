/*
 * Gives the exercise page one call, submitExer, which posts the answer through ExamApiService and
 * composes the reply with SchedulerUtils.ioToMain.
 */
package com.galmetra.biz.exam.mvp.model

import com.galmetra.biz.exam.api.ExamApiService
import com.galmetra.biz.exam.mvp.model.bean.ExamPagerBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * description : ExerJSBridge MVP Model
 */
class ExerJSBridgeModel {

    /**
     * Holds this model's own lazily created service instance, built on the first submitExer call.
     */
    private val apiService: ExamApiService by lazy {
        RetrofitManager.createApiService(ExamApiService::class.java)
    }

    fun submitExer(exerInfo: Any): Observable<BaseResponse<ExamPagerBean>>{
        return apiService.submitExer(exerInfo).compose(SchedulerUtils.ioToMain())
    }
}
