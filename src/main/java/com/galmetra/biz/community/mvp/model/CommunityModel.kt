/*
 * Fetches one page of the community list. It wraps the PageBean in a map, calls
 * CommunityApiService, and composes SchedulerUtils.ioToMain and then ResponseUtils.handleResult,
 * which turns the BaseResponse stream into a stream of CommunityListBean.
 */
package com.galmetra.biz.community.mvp.model

import com.galmetra.biz.community.api.CommunityApiService
import com.galmetra.biz.community.mvp.model.bean.CommunityListBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

/**
 * 描述：  同伴圈列表数据
 *
 */
class CommunityModel {

    // Api 请求服务
    private val apiService: CommunityApiService =
        RetrofitManager.createApiService(CommunityApiService::class.java)

    /**
     * 获取同伴圈列表
     */
    fun getCommunityList(pageBean: PageBean): Observable<CommunityListBean> {
        // The page goes under the openPage key, matching the map body the service expects.
        return apiService
            .searchColleagueMessagePage(params = mapOf("openPage" to pageBean))
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

}
