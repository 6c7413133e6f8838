/*
 * Wraps ExamApiService for the exam page: each method forwards to the matching endpoint and
 * composes the result with SchedulerUtils.ioToMain. The service is created lazily through
 * RetrofitManager on the first call to any of these methods, and the Observables go back to the
 * caller unsubscribed.
 */
package com.galmetra.biz.exam.mvp.model

import com.galmetra.biz.exam.api.ExamApiService
import com.galmetra.biz.exam.mvp.model.bean.ExamInvigilateInfoBean
import com.galmetra.biz.exam.mvp.model.bean.ExamScoreInfoBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

class ExamJSBridgeModel {

    private val apiService: ExamApiService by lazy {
        RetrofitManager.createApiService(ExamApiService::class.java)
    }

    fun saveMyExam(examInfo: Any): Observable<BaseResponse<Boolean>> {
        return apiService.saveMyExam(examInfo).compose(SchedulerUtils.ioToMain())
    }

    fun submitExam(examInfo: Any): Observable<BaseResponse<Boolean>> {
        return apiService.submitExam(examInfo).compose(SchedulerUtils.ioToMain())
    }

    fun invigilateInfo(examId: String): Observable<BaseResponse<ExamInvigilateInfoBean>> {
        // The bare id becomes a one-entry body, so "42" becomes {examId: "42"}.
        return apiService.invigilateInfo(mapOf("examId" to examId))
            .compose(SchedulerUtils.ioToMain())
    }

    fun viewSubmitExamScore(resultId: String): Observable<BaseResponse<ExamScoreInfoBean>> {
        return apiService.viewSubmitExamScore(mapOf("resultId" to resultId))
            .compose(SchedulerUtils.ioToMain())
    }
}
