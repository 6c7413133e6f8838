/*
 * Wraps SelfFeedApiService for the personal feed presenter. The data calls (the two feed pages,
 * the detail item and the unread call) compose SchedulerUtils.ioToMain and then
 * ResponseUtils.handleResult, so the caller gets the payload type. The two delete calls stop after
 * ioToMain and hand back the BaseResponse of Void, which the caller must check itself.
 */
package com.galmetra.biz.community.mvp.model

import com.galmetra.biz.community.api.SelfFeedApiService
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.biz.community.mvp.model.bean.WorkmateCircleItem
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

class SelfFeedModel {
    // Api 请求服务
    private val apiService: SelfFeedApiService =
        RetrofitManager.createApiService(SelfFeedApiService::class.java)

    fun requestSelfFeed(requestSelfFeedBean: RequestSelfFeedBean): Observable<OpenPage<ColleagueComment>> {
        return apiService
            .searchImColleagueCommentPage(requestSelfFeedBean)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

    fun deleteAll(): Observable<BaseResponse<Void>> {
        return apiService
            .emptyAllPromoteMsg()
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The id goes under commentId and is passed through unchecked, so it may be null.
     */
    fun deleteSingleItem(commentId: String?): Observable<BaseResponse<Void>> {
        return apiService
            .fakeDeleteCommentMsg(mapOf("commentId" to commentId))
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * The id is sent under the messageId key, not commentId.
     */
    fun getColleagueDetail(messageId: String?): Observable<WorkmateCircleItem> {
        return apiService
            .getColleagueDetail(mapOf("messageId" to messageId))
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

    /**
     * Posts the same RequestSelfFeedBean type as requestSelfFeed, but to the system-page endpoint.
     */
    fun requestSystemFeed(requestSelfFeedBean: RequestSelfFeedBean): Observable<OpenPage<ColleagueComment>> {
        return apiService
            .requestSystemFeed(requestSelfFeedBean)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

    /**
     * isRead is sent as a one-key map and may be null.
     */
    fun getUnreadCountFace(isRead: String?): Observable<Void> {
        return apiService
            .getUnreadCountFace(mapOf("isRead" to isRead))
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }
}
