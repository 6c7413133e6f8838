/*
 * Declares the single Retrofit call used by the verify screen; VerifyModel wraps it.
 */
package com.galmetra.biz.community.api

import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface VerifyApiService {
    /**
     * Posts to the system-page endpoint, the same path SelfFeedApiService.requestSystemFeed uses.
     */
    @POST("im/searchImColleagueSystemPage.do")
    fun searchImColleagueCommentPage(@Body requestSelfFeedBean: RequestSelfFeedBean): Observable<BaseResponse<OpenPage<ColleagueComment>>>
}
