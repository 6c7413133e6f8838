/*
 * Wraps Exam2Service so that callers pass plain arguments instead of request maps. Each method
 * builds the map with the exact key names the server expects, calls the matching endpoint, and
 * passes the Observable through SchedulerUtils.ioToMain() before returning it. Nothing is sent
 * until a caller subscribes.
 */
package com.galmetra.android.defaults.exam.model

import com.galmetra.android.defaults.exam.api.Exam2Service
import com.galmetra.android.defaults.exam.domain.ExamPagerBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

class ExamDetail2Model {
    /**
     * The Retrofit service is created on the first call to any method and is then reused by every
     * later call on this instance.
     */
    private val apiService by lazy { RetrofitManager.createApiService(Exam2Service::class.java) }

    fun enterMyExamPaper(
        confirmCode: String,
        examId: String
    ): Observable<BaseResponse<ExamPagerBean>> {
        // The keys "confirmCode" and "examId" must match the server's parameter names, because a
        // renamed key is sent as an unknown field.
        return apiService.enterMyExamPaper(mapOf("confirmCode" to confirmCode, "examId" to examId))
            .compose(SchedulerUtils.ioToMain())
    }

    fun myExamPaperView(
        examId: String
    ): Observable<BaseResponse<ExamPagerBean>> {
        return apiService.myExamPaperView(
            mapOf(
                "examId" to examId
            )
        )
            .compose(SchedulerUtils.ioToMain())
    }

    fun getEnterMyExercisePaper(
        exerciseId: String?, version: String?
    ): Observable<BaseResponse<ExamPagerBean>> {
        // Either exerciseId or version may be null, and it still goes into the map as an entry
        // with a null value. How that entry appears in the body depends on the Retrofit converter.
        return apiService.getEnterMyExercisePaper(
            mapOf(
                "exerciseId" to exerciseId, "version" to version
            )
        )
            .compose(SchedulerUtils.ioToMain())
    }

    fun getExercisePaperErrorView(
        exerciseId: String?, version: String?
    ): Observable<BaseResponse<ExamPagerBean>> {
        return apiService.getExercisePaperErrorView(
            mapOf(
                "exerciseId" to exerciseId, "version" to version
            )
        )
            .compose(SchedulerUtils.ioToMain())
    }
}
