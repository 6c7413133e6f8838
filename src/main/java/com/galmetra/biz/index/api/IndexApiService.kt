/*
 * Declares the Retrofit POST endpoints used by the index module. Each returns an RxJava Observable
 * of BaseResponse, which IndexTabModel unwraps. Four send a string map as the request body, while
 * hideVideoInfo and listPopUpInfo send no body.
 */
package com.galmetra.biz.index.api

import com.galmetra.biz.index.mvp.model.bean.AppVersionBean
import com.galmetra.biz.index.mvp.model.bean.PopUpInfoBean
import com.galmetra.lib.base.net.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface IndexApiService {
    /**
     * 检查是否开启无限列表
     */
    @POST("video/hideVideoInfo.do")
    fun hideVideoInfo(): Observable<BaseResponse<Boolean>>

    /**
     * Answers a Boolean; the model always sends an empty map as its body.
     */
    @POST("course/checkIsZoDZCorp.do")
    fun checkIsZoDZCorp(@Body body: Map<String, String>): Observable<BaseResponse<Boolean>>

    /**
     * 是否开启企业水印
     */
    @POST("course/getEnableWaterMark.do")
    fun getEnableWaterMark(@Body body: Map<String, String>): Observable<BaseResponse<Boolean>>

    /**
     * 直播是否开启直播水印
     */
    @POST("live/canEnableWatermark.do")
    fun getEnableLiveWaterMark(@Body body: Map<String, String>): Observable<BaseResponse<Boolean>>

    /**
     * 获取最新APP发布版本
     */
    @POST("mobile/getLatestAppVersion.do")
    fun getLatestAppVersion(@Body body: Map<String, String>): Observable<BaseResponse<AppVersionBean>>

    /**
     * 获取弹窗信息
     */
    @POST("csm/listPopUpInfo.do")
    fun listPopUpInfo(): Observable<BaseResponse<List<PopUpInfoBean>>>

}
