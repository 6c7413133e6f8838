/*
 * Declares the Retrofit endpoints for saving and submitting an exam, fetching invigilation info,
 * looking up a submitted score, and submitting an exercise. Every call is a POST whose argument is
 * sent as the request body and whose reply is a BaseResponse wrapped in an RxJava Observable.
 * Any-typed bodies leave their shape to callers.
 */
package com.galmetra.biz.exam.api

import com.galmetra.biz.exam.mvp.model.bean.ExamInvigilateInfoBean
import com.galmetra.biz.exam.mvp.model.bean.ExamPagerBean
import com.galmetra.biz.exam.mvp.model.bean.ExamScoreInfoBean
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ExamApiService {

    /**
     * 保存考试信息
     */
    @POST("exam/saveMyExam.do")
    fun saveMyExam(@Body examInfo: Any): Observable<BaseResponse<Boolean>>

    /**
     * 提交考试信息
     */
    @POST("exam/submitExam.do")
    fun submitExam(@Body examInfo: Any): Observable<BaseResponse<Boolean>>

    /**
     * 获取考试监考信息
     */
    @POST("exam/invigilateInfo.do")
    fun invigilateInfo(@Body body: Map<String, String>): Observable<BaseResponse<ExamInvigilateInfoBean>>

    /**
     * 获取已提交化用户的考试分数信息
     */
    @POST("exam/viewSubmitExamScore.do")
    fun viewSubmitExamScore(@Body body: Map<String, String>): Observable<BaseResponse<ExamScoreInfoBean>>

    /**
     * 练习信息提交
     */
    @POST("exercise/submitExercise.do")
    fun submitExer(@Body exerInfo: Any): Observable<BaseResponse<ExamPagerBean>>
}
