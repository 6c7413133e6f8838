/*
 * Declares the Retrofit calls behind the personal feed. There are two paged queries that post a
 * RequestSelfFeedBean and return an OpenPage of ColleagueComment, two delete calls, a detail
 * lookup and an unread call. Each call returns an Observable of BaseResponse, and the request is
 * only sent once that Observable is subscribed.
 */
package com.galmetra.biz.community.api

import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.biz.community.mvp.model.bean.WorkmateCircleItem
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface SelfFeedApiService {
    @POST("im/searchImColleagueCommentPage.do")
    fun searchImColleagueCommentPage(@Body requestSelfFeedBean: RequestSelfFeedBean): Observable<BaseResponse<OpenPage<ColleagueComment>>>

    /**
     * Takes no body parameter, so the request carries no id and is not limited to one item.
     */
    @POST("im/emptyAllPromoteMsg.do")
    fun emptyAllPromoteMsg(): Observable<BaseResponse<Void>>

    /**
     * Posts a one-key map; SelfFeedModel puts the id under commentId, and the value may be null.
     */
    @POST("im/fakeDeleteCommentMsg.do")
    fun fakeDeleteCommentMsg(@Body params: Map<String, String?>): Observable<BaseResponse<Void>>

    @POST("im/getColleagueDetail.do")
    fun getColleagueDetail(@Body params: Map<String, String?>): Observable<BaseResponse<WorkmateCircleItem>>

    @POST("im/searchImColleagueSystemPage.do")
    fun requestSystemFeed(@Body requestSelfFeedBean: RequestSelfFeedBean): Observable<BaseResponse<OpenPage<ColleagueComment>>>

    @POST("im/getUnreadCountFace.do")
    fun getUnreadCountFace(@Body params: Map<String, String?>): Observable<BaseResponse<Void>>
}
