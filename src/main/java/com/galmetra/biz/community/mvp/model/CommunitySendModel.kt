/*
 * Publishes, forwards and saves community posts through CommunityApiService. Each method wraps its
 * bean in a one-key map and composes SchedulerUtils.ioToMain. None of them applies
 * ResponseUtils.handleResult, so each returns the raw BaseResponse and the caller must read the
 * result itself.
 */
package com.galmetra.biz.community.mvp.model

import com.galmetra.biz.community.api.CommunityApiService
import com.galmetra.biz.community.mvp.model.bean.OpenColleagueMessage
import com.galmetra.biz.community.mvp.model.bean.SendColleagueBean
import com.galmetra.biz.community.mvp.model.bean.ShortVideoBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * 描述：  同伴圈发送数据
 *
 */
class CommunitySendModel {

    // Api 请求服务
    private val apiService: CommunityApiService =
        RetrofitManager.createApiService(CommunityApiService::class.java)


    /**
     * 保存小视频
     */
    fun saveMicroVideo(bean: ShortVideoBean): Observable<BaseResponse<String>> {
        // The bean goes under the microVideo key, and the String result stays inside the
        // BaseResponse.
        return apiService
            .saveMicroVideo(params = mapOf("microVideo" to bean))
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 发表同伴圈
     */
    fun sendColleague(bean: SendColleagueBean): Observable<BaseResponse<Boolean>> {
        return apiService
            .publishColleagueMsgWithShare(params = mapOf("openColleagueMessage" to bean))
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 同伴圈转发
     */
    fun sendUpdateColleagueAndStatus(bean: OpenColleagueMessage): Observable<BaseResponse<Boolean>> {
        // Uses the same openColleagueMessage key as sendColleague but posts to the update
        // endpoint.
        return apiService
            .updateColleagueAndStatus(params = mapOf("openColleagueMessage" to bean))
            .compose(SchedulerUtils.ioToMain())
    }


}
