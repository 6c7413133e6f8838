/*
 * Sends the video and user search queries through one EndlessApiService that Retrofit creates.
 * Each call applies ioToMain and then handleResult, so callers get the bare list bean instead of a
 * BaseResponse. Both searches nest the paging fields under a "page" key.
 */
package com.galmetra.biz.endless.mvp.model

import com.galmetra.biz.endless.api.EndlessApiService
import com.galmetra.biz.endless.mvp.model.bean.UserListBean
import com.galmetra.biz.endless.mvp.model.bean.VideoListBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

/**
 * @desc: 查询视频/用户-数据层
 */
class EndlessSearchVideoUserModel {

    private val apiService: EndlessApiService =
            RetrofitManager.createApiService(EndlessApiService::class.java)

    fun getVideoList(pageBean: PageBean, userName: String): Observable<VideoListBean> {
        val params = mutableMapOf<String, Any>()
        params["keyword"] = userName
        params["page"] = pageBean.toMap()
        return apiService.listVideoByCondition(params)
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseUtils.handleResult())
    }

    fun getUserList(pageBean: PageBean, userName: String): Observable<UserListBean> {
        val params = mutableMapOf<String, Any>()
        // The name is wrapped in its own map. For example, "li" is sent as {"user": {"userName":
        // "li"}, "page": {...}}, while getVideoList sends the same text flat under "keyword".
        params["user"] = mutableMapOf("userName" to userName)
        params["page"] = pageBean.toMap()
        return apiService.listUserByCondition(params)
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseUtils.handleResult())
    }

}
