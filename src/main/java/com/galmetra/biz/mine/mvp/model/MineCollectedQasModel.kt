/*
 * Wraps the collected-question endpoints of MineApiService for the presenter. It fetches one page
 * of collected questions and cancels questions by id, adding the shared ioToMain transformer to
 * each Observable.
 */
package com.galmetra.biz.mine.mvp.model

import com.galmetra.biz.mine.api.MineApiService
import com.galmetra.biz.mine.mvp.model.bean.QaBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

class MineCollectedQasModel {

    /**
     * 延时初始化ApiService
     * */
    private val apiService: MineApiService by lazy {
        RetrofitManager.createApiService(MineApiService::class.java)
    }

    /**
     * 获取我的收藏问题讨论
     */
    fun getMyCollectionQuestions(page: PageBean): Observable<BaseResponse<MutableList<QaBean>>> {
        return apiService.searchMyCollectionQa(page).compose(SchedulerUtils.ioToMain())
    }

    fun cancleCollection(questionIdList: ArrayList<String>): Observable<BaseResponse<String>> {
        // Builds a one-entry body: for example, ids ["q1","q2"] become {questionIds: ["q1","q2"]}.
        // No check is made here, so an empty list goes out unchanged.
        return apiService.cancelCollectionQuestion(mapOf(Pair("questionIds", questionIdList))).compose(SchedulerUtils.ioToMain())
    }
}
