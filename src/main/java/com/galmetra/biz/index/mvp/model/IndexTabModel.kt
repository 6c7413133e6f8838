/*
 * Wraps IndexApiService calls for the index tab, turning each endpoint into an Observable that
 * runs on the io scheduler and delivers on the main thread. Every method applies the scheduler
 * switch first and then a ResponseUtils transformer that unwraps BaseResponse, so subscribers
 * receive the payload type directly. getPopUpInfo uses the nullable variant and yields a
 * BizResultNullable wrapper instead of the bare list.
 */
package com.galmetra.biz.index.mvp.model

import com.galmetra.biz.index.api.IndexApiService
import com.galmetra.biz.index.mvp.model.bean.AppVersionBean
import com.galmetra.biz.index.mvp.model.bean.PopUpInfoBean
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.net.BizResultNullable
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

class IndexTabModel {

    /**
     * Shared by every method of this model.
     */
    private val apiService = RetrofitManager.createApiService(IndexApiService::class.java)

    /**
     * 检查是否开启无限列表
     */

    fun isShowEndless(): Observable<Boolean> {
        return apiService.hideVideoInfo()
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }


    fun checkIsZoDZCorp(): Observable<Boolean> {
        return apiService.checkIsZoDZCorp(emptyMap())
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

    /**
     * 是否开启水印
     */

    fun getEnableWaterMark(): Observable<Boolean> {
        return apiService.getEnableWaterMark(emptyMap())
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

    /**
     * 是否开启直播水印
     */
    fun getEnableLiveWaterMark(): Observable<Boolean> {
        // If user info or corpCode is missing, corpCode is sent as an empty string rather than
        // leaving the key out.
        val map = mapOf("corpCode" to (GlobalData.getInstance().userInfo?.corpCode ?: ""))
        return apiService.getEnableLiveWaterMark(map)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

    /**
     * 获取最新APP发布版本
     */
    fun getLatestAppVersion(appId: String, terminal: String, clientVersion: String): Observable<AppVersionBean> {
        // The three arguments go into the body unchanged under the keys appId, terminal and
        // clientVersion.
        val param = mapOf("appId" to appId, "terminal" to terminal, "clientVersion" to clientVersion)
        return apiService.getLatestAppVersion(param)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

    /**
     * 获取弹窗信息
     */
    fun getPopUpInfo() : Observable<BizResultNullable<List<PopUpInfoBean>>> {
        return apiService.listPopUpInfo()
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResultNullable())

    }
}
