/*
 * Wraps the collected short-video endpoints of MineApiService for the presenter. It fetches one
 * page of collected videos and cancels videos by id, adding the shared ioToMain transformer to
 * each Observable.
 */
package com.galmetra.biz.mine.mvp.model

import com.galmetra.biz.mine.api.MineApiService
import com.galmetra.biz.mine.mvp.model.bean.SvBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

class MineCollectedSvsModel {

    /**
     * 延时初始化ApiService
     * */
    private val apiService: MineApiService by lazy {
        RetrofitManager.createApiService(MineApiService::class.java)
    }

    /**
     * 获取我的收藏短视频
     */
    fun getCollectionVideoList(page: PageBean): Observable<BaseResponse<MutableList<SvBean>>> {
        return apiService.getCollectionVideoList(page).compose(SchedulerUtils.ioToMain())
    }

    fun cancleCollection(videoIdList: ArrayList<String>): Observable<BaseResponse<String>> {
        // Builds a one-entry body: for example, ids ["v1","v2"] become {videoIds: ["v1","v2"]}. No
        // check is made here, so an empty list goes out unchanged.
        return apiService.cancelVideoCollection(mapOf(Pair("videoIds", videoIdList))).compose(SchedulerUtils.ioToMain())
    }
}
