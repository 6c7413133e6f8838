/*
 * Declares the task module's Retrofit endpoints, each a POST to a path relative to the client's
 * base URL, whose reply arrives as an RxJava Observable of the shared BaseResponse wrapper. Two
 * calls send a key-value map as the request body, and the other two send no body.
 */
package com.galmetra.biz.task.api

import com.galmetra.biz.task.mvp.model.bean.HeadlineNewsBean
import com.galmetra.biz.task.mvp.model.bean.IssuedCoursesListBean
import com.galmetra.biz.task.mvp.model.bean.UnCompleteCountMapBean
import com.galmetra.biz.task.mvp.model.bean.UnexpiredStudyListBean
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps Java wildcards out of the generated Map parameter types that Retrofit reads.
 */
@JvmSuppressWildcards // 不生成通配符
interface TaskApiService {

    // 获取客户端学习计划列表参数
    @POST("course/listUnstudiedCourseInfos.do")
    fun listUnstudiedCourseInfos(@Body body: Map<String, Any>): Observable<BaseResponse<IssuedCoursesListBean>>

    // 获取所有未过期学习计划参数
    @POST("course/listUnexpiredStudyPlans.do")
    fun listUnexpiredStudyPlans(@Body body: Map<String, Any>): Observable<BaseResponse<UnexpiredStudyListBean>>

    // 获取头条新闻列表
    @POST("index/listLatestInfoContent.do")
    fun listLatestInfoContent(): Observable<BaseResponse<MutableList<HeadlineNewsBean>>>

    // 获取我的任务列表
    @POST("tam/newUnCompleteCountMap.do")
    fun unCompleteCountMap(): Observable<BaseResponse<UnCompleteCountMapBean>>
}
