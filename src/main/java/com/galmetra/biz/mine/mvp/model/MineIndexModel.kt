/*
 * Supplies Observables for user base info, user statistics, sign-in and the online service link,
 * each from MineApiService with the shared ioToMain transformer. All but saveSign return the raw
 * BaseResponse. saveSign also composes ResponseUtils.handleResult(), so its subscribers get
 * SignInInfoBean itself instead of the wrapper.
 */
package com.galmetra.biz.mine.mvp.model

import com.galmetra.biz.mine.api.MineApiService
import com.galmetra.biz.mine.mvp.model.bean.SignInInfoBean
import com.galmetra.biz.mine.mvp.model.bean.UserStatisticsBean
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

class MineIndexModel {
    /**
     * 延时初始化ApiService
     * */
    private val apiService: MineApiService by lazy {
        // Created on first use by Kotlin's lazy and shared by all four methods of this instance.
        RetrofitManager.createApiService(MineApiService::class.java)
    }

    /**
     * 获取用户的基本信息
     * */
    fun getUserBaseInfo(): Observable<BaseResponse<UserInfoBean>> {
        return apiService.getUserBaseInfo().compose(SchedulerUtils.ioToMain())
    }

    /**
     * 获取用户的统计信息
     * */
    fun getUserStatisticsInfo(userId: String): Observable<BaseResponse<UserStatisticsBean>> {
        // The userId becomes the only body entry: for example, "42" is sent as {userId: "42"}.
        return apiService.getUserStatisticsInfo(mapOf(Pair("userId", userId))).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 签到
     * */
    fun saveSign(): Observable<SignInInfoBean> =
            apiService.saveSign().compose(SchedulerUtils.ioToMain()).compose(ResponseUtils.handleResult())
    /**
     * 获取线上服务的链接
     * */
    fun getOnlineService(): Observable<BaseResponse<String>> {
        // Although this method is named getOnlineService, it calls the getAdaptedLink endpoint and
        // returns its BaseResponse of String unchanged.
        return apiService.getAdaptedLink().compose(SchedulerUtils.ioToMain())
    }

}
