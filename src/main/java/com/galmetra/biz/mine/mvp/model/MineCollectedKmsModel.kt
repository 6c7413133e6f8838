/*
 * Wraps the collected-knowledge endpoints of MineApiService for the presenter. It fetches one page
 * of collected knowledge items and cancels items by id, adding the shared ioToMain transformer to
 * each Observable.
 */
package com.galmetra.biz.mine.mvp.model

import com.galmetra.biz.mine.api.MineApiService
import com.galmetra.biz.mine.mvp.model.bean.KmBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

class MineCollectedKmsModel {

    /**
     * 延时初始化ApiService
     * */
    private val apiService: MineApiService by lazy {
        // Kotlin's lazy builds the service on first access and reuses that instance for every
        // later call from this model.
        RetrofitManager.createApiService(MineApiService::class.java)
    }

    /**
     * 获取我的收藏知识点
     */
    fun getMyCollectionKnowledges(page: PageBean): Observable<BaseResponse<MutableList<KmBean>>> {
        // The PageBean is passed through unchanged as the request body.
        return apiService.searchMyCollectionKnowledge(page).compose(SchedulerUtils.ioToMain())
    }

    /**
     * The ids are sent under the key knowledgeIds.
     */
    fun cancleCollection(knowledgeIdList: ArrayList<String>): Observable<BaseResponse<String>> {
        return apiService.cancelCollectionKnowledge(mapOf(Pair("knowledgeIds", knowledgeIdList))).compose(SchedulerUtils.ioToMain())
    }
}
