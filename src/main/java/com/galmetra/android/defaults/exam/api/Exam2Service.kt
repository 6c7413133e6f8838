/*
 * Declares the Retrofit endpoints for entering and viewing an exam paper, and for loading an
 * exercise paper and its wrong-answer view. Each one POSTs its parameter map as the request body
 * and returns an Observable of a BaseResponse that wraps ExamPagerBean. The exam endpoints take
 * non-null values, while the exercise endpoints allow null values.
 */
package com.galmetra.android.defaults.exam.api

import com.galmetra.android.defaults.exam.domain.ExamPagerBean
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface Exam2Service {
    /**
     * 进入考试
     */
    @POST("exam/enterMyExamPaper.do")
    fun enterMyExamPaper(
        @Body params: Map<String, String>
    ): Observable<BaseResponse<ExamPagerBean>>


    /**
     * 获得考试试卷
     */
    @POST("exam/myExamPaperView.do")
    fun myExamPaperView(
        @Body params: Map<String, String>
    ): Observable<BaseResponse<ExamPagerBean>>

    /**
     * 获得练习试卷
     */
    @POST("exercise/enterMyExercisePaper.do")
    fun getEnterMyExercisePaper(
        @Body params: Map<String, String?>
    ): Observable<BaseResponse<ExamPagerBean>>

    /**
     * 获得练习错题
     */
    @POST("exercise/getExercisePaperErrorView.do")
    fun getExercisePaperErrorView(
        @Body params: Map<String, String?>
    ): Observable<BaseResponse<ExamPagerBean>>
}
