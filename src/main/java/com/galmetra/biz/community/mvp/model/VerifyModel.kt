/*
 * Provides the verify screen's single paged request. requestSelfFeed posts the bean through
 * VerifyApiService to the system-page endpoint. It then composes SchedulerUtils.ioToMain and
 * ResponseUtils.handleResult, so the caller receives the OpenPage of ColleagueComment rather than
 * the BaseResponse.
 */
package com.galmetra.biz.community.mvp.model

import com.galmetra.biz.community.api.VerifyApiService
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

class VerifyModel {
    // Api 请求服务
    private val apiService: VerifyApiService =
        RetrofitManager.createApiService(VerifyApiService::class.java)

    fun requestSelfFeed(requestSelfFeedBean: RequestSelfFeedBean): Observable<OpenPage<ColleagueComment>> {
        // Nothing is sent until the returned Observable is subscribed.
        return apiService
            .searchImColleagueCommentPage(requestSelfFeedBean)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }
}
