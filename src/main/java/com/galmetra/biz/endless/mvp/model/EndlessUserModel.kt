/*
 * Fetches one user's videos of a given type. Callers receive the whole BaseResponse, after only
 * the ioToMain transform, and must check its status themselves.
 */
package com.galmetra.biz.endless.mvp.model

import com.galmetra.biz.endless.api.EndlessApiService
import com.galmetra.biz.endless.mvp.model.bean.UserVideoListBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

/**
 * @desc: 用户信息-数据层
 */
class EndlessUserModel {

    private val apiService: EndlessApiService =
            RetrofitManager.createApiService(EndlessApiService::class.java)

    fun getUserVideoList(pageBean: PageBean, type: Int, userId: String): Observable<BaseResponse<UserVideoListBean>> {
        val params = mutableMapOf<String, Any>()
        params["type"] = type
        params["userId"] = userId
        // putAll places the paging fields next to type and userId at the top level, unlike the
        // nested "page" key in the search model.
        params.putAll(pageBean.toMap())
        return apiService.listMyVideoOrAgreeVideoList(params)
                .compose(SchedulerUtils.ioToMain())
    }

}
