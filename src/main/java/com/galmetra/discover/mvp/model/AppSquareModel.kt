/*
 * Builds the app square request from three filters and exposes its result as an Observable list of
 * MobileApp.
 */
package com.galmetra.discover.mvp.model

import com.galmetra.discover.api.AppSquareApiService
import com.galmetra.discover.mvp.model.bean.MobileApp
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

class AppSquareModel{

    private val apiService: AppSquareApiService = RetrofitManager.createApiService(AppSquareApiService::class.java)


    fun getListMobileAppByConditionNew(showWhere: String?, platform: String?, cloudVersion: String?): Observable<List<MobileApp>> {
        // The three arguments go into the body under their own names, nulls included;
        // SchedulerUtils.ioToMain is composed before ResponseUtils.handleResult, which turns
        // BaseResponse<List<MobileApp>> into List<MobileApp>.
        return apiService.listMobileAppByConditionNew(mapOf("showWhere" to showWhere,"platform" to platform,"cloudVersion" to cloudVersion))
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseUtils.handleResult())
    }
}
