/*
 * Declares the POST endpoints of the mine feature as a Retrofit interface. The endpoints cover
 * user base info and statistics, a paged list and a batch cancel for each of four collected item
 * types, an adapted link, sign-in and face detection. Every call returns an RxJava Observable of
 * BaseResponse wrapping its result type. The model classes get an implementation through
 * RetrofitManager.createApiService and add their scheduling transformer on top.
 */
package com.galmetra.biz.mine.api

import com.galmetra.biz.mine.mvp.model.bean.ElsCourseBean
import com.galmetra.biz.mine.mvp.model.bean.KmBean
import com.galmetra.biz.mine.mvp.model.bean.QaBean
import com.galmetra.biz.mine.mvp.model.bean.SignInInfoBean
import com.galmetra.biz.mine.mvp.model.bean.SvBean
import com.galmetra.biz.mine.mvp.model.bean.UserStatisticsBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.net.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Without this annotation, Kotlin would emit wildcard types such as List<? extends String> for the
 * Map and List parameters, and Retrofit rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards // 不生成通配符
interface MineApiService {

    @POST("user/get.do")
    fun getUserBaseInfo(): Observable<BaseResponse<UserInfoBean>>

    /**
     * The body is a string map, and MineIndexModel sends a single userId entry.
     */
    @POST("user/getUserStatisticsNew.do")
    fun getUserStatisticsInfo(@Body body: Map<String, String>): Observable<BaseResponse<UserStatisticsBean>>

    @POST("microCourse/searchMyCollectionCourse.do")
    fun searchMyCollectionCourse(@Body body: PageBean): Observable<BaseResponse<MutableList<ElsCourseBean>>>


    /**
     * Each cancel endpoint takes a one-entry map from a key to the ids to drop. The key differs
     * per type: courseIds, knowledgeIds, questionIds or videoIds, as the models build it.
     */
    @POST("course/cancelCollectionCourse.do")
    fun cancelCollectionCourse(@Body body: Map<String, List<String>>): Observable<BaseResponse<String>>


    @POST("km/searchMyCollectionKnowledge.do")
    fun searchMyCollectionKnowledge(@Body body: PageBean): Observable<BaseResponse<MutableList<KmBean>>>


    @POST("km/cancelCollectionKnowledge.do")
    fun cancelCollectionKnowledge(@Body body: Map<String, List<String>>): Observable<BaseResponse<String>>


    @POST("qa/searchMyCollectionQa.do")
    fun searchMyCollectionQa(@Body body: PageBean): Observable<BaseResponse<MutableList<QaBean>>>


    @POST("qa/cancelCollectionQuestion.do")
    fun cancelCollectionQuestion(@Body body: Map<String, List<String>>): Observable<BaseResponse<String>>


    @POST("video/getCollectionVideoList.do")
    fun getCollectionVideoList(@Body body: PageBean): Observable<BaseResponse<MutableList<SvBean>>>

    @POST("video/cancelCollection.do")
    fun cancelVideoCollection(@Body body: Map<String, List<String>>): Observable<BaseResponse<String>>

    /**
     * 获取线上服务的跳转链接
     * */
    @POST("mobile/getAdaptedLink.do")
    fun getAdaptedLink(): Observable<BaseResponse<String>>

    /**
     * 签到
     * */
    @POST("is/saveSign.do")
    fun saveSign(): Observable<BaseResponse<SignInInfoBean>>

    /**
     * 人脸信息更新
     * */
    @POST("face/saveFaceDetect.do")
    fun saveFaceDetect(@Body body: Map<String, String>): Observable<BaseResponse<Boolean>>
}
