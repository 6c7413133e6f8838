/*
 * Wraps the collected-course endpoints of MineApiService for the presenter. It fetches one page of
 * collected courses and cancels courses by id, adding the shared ioToMain transformer to each
 * Observable.
 */
package com.galmetra.biz.mine.mvp.model

import com.galmetra.biz.mine.api.MineApiService
import com.galmetra.biz.mine.mvp.model.bean.ElsCourseBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

class MineCollectedCoursesModel {

    /**
     * 延时初始化ApiService
     * */
    private val apiService: MineApiService by lazy {
        RetrofitManager.createApiService(MineApiService::class.java)
    }

    /**
     * 获取我的收藏课程
     */
    fun getMyCollectionCourse(page: PageBean): Observable<BaseResponse<MutableList<ElsCourseBean>>> {
        return apiService.searchMyCollectionCourse(page).compose(SchedulerUtils.ioToMain())
    }

    fun cancleCollection(courseIdList: ArrayList<String>): Observable<BaseResponse<String>> {
        // Builds a one-entry body: for example, ids ["c1","c2"] become {courseIds: ["c1","c2"]}.
        // No check is made here, so an empty list goes out unchanged.
        return apiService.cancelCollectionCourse(mapOf(Pair("courseIds", courseIdList))).compose(SchedulerUtils.ioToMain())
    }
}
