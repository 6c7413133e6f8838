/*
 * Exposes two Rx calls on a MineApiService built by RetrofitManager. Both switch threads with
 * ioToMain, but only getUserBaseInfo also applies handleResult, so its subscribers receive a
 * UserInfoBean directly.
 */
package com.galmetra.biz.mine.mvp.model

import com.galmetra.biz.mine.api.MineApiService
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import java.util.HashMap

/**
 * 获取用户基本信息数据
 */
class MineUserInfoModel {
    //发起网络请求
    private val apiService = RetrofitManager.createApiService(MineApiService::class.java)

    fun getUserBaseInfo(): Observable<UserInfoBean> {
        return apiService.getUserBaseInfo()
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseUtils.handleResult())
    }

    /**
     * Skips handleResult, so callers get the whole BaseResponse<Boolean> and must check it
     * themselves.
     */
    fun saveFaceDetect(storeFileId: String): Observable<BaseResponse<Boolean>> {
        val params = HashMap<String, String>()
        params["storeFileId"] = storeFileId
        // Only storeFileId varies per call; source is always PERSONAL and description is always
        // empty.
        params["source"] = "PERSONAL"
        params["description"] = ""
        return apiService.saveFaceDetect(params)
                .compose(SchedulerUtils.ioToMain())
    }
}
