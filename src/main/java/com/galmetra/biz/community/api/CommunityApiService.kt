package com.galmetra.biz.community.api

import com.galmetra.biz.community.mvp.model.bean.CommunityListBean
import com.galmetra.biz.community.mvp.model.bean.OpenColleagueMessage
import com.galmetra.biz.community.mvp.model.bean.SendColleagueBean
import com.galmetra.biz.community.mvp.model.bean.ShortVideoBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 同伴圈接口
 */
interface CommunityApiService {
    /**
     * 获取同伴圈列表
     */
    @POST("im/searchColleagueMessagePage.do")
    fun searchColleagueMessagePage(@Body params: Map<String, @JvmSuppressWildcards PageBean>): Observable<BaseResponse<CommunityListBean>>


    /**
     * 发表同伴圈
     */
    @POST("im/publishColleagueMsgWithShare.do")
    fun publishColleagueMsgWithShare(@Body params: Map<String, SendColleagueBean>)
            : Observable<BaseResponse<Boolean>>


    /**
     * 同伴转发
     */
    @POST("im/updateColleagueAndStatus.do")
    fun updateColleagueAndStatus(@Body params: Map<String, OpenColleagueMessage>)
            : Observable<BaseResponse<Boolean>>


    /**
     * 保存小视频
     */
    @POST("microVideo/saveMicroVideo.do")
    fun saveMicroVideo(
        @Body params: Map<String, ShortVideoBean>
    ): Observable<BaseResponse<String>>

}
