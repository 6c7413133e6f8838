/*
 * Loads a page of the user's collected courses and cancels collection of chosen ones, using a
 * lazily built model and reporting back to the view. A load hands the response's bizResult to
 * showMyCollectedCourses. A cancel turns the beans into ids and, on success, calls
 * refreshCollectedCourses.
 */
package com.galmetra.biz.mine.mvp.presenter

import com.galmetra.biz.mine.mvp.contract.MineCollectedCoursesContract
import com.galmetra.biz.mine.mvp.model.MineCollectedCoursesModel
import com.galmetra.biz.mine.mvp.model.bean.ElsCourseBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.bean.PageBean

class MineCollectedCoursesPresenter : BasePresenter<MineCollectedCoursesContract.View>(), MineCollectedCoursesContract.Presenter {
    private val mineCollectedCoursesModel by lazy {
        MineCollectedCoursesModel()
    }

    override fun getMyCollectionCourse(page: PageBean) {
        checkViewAttached()
        val disposable = mineCollectedCoursesModel.getMyCollectionCourse(page)
                .subscribe({
                    mRootView?.showMyCollectedCourses(it.bizResult)
                }, {
                    // Failures are only printed and the view gets no callback. Because of the safe
                    // call on mRootView, results are also dropped when no view is set.
                    it.printStackTrace()
                })
        addSubscription(disposable)
    }

    override fun cancelCollection(courseInfoList: List<ElsCourseBean>) {
        checkViewAttached()
        val disposable = mineCollectedCoursesModel.cancleCollection(getCourseIdList(courseInfoList))
                .subscribe({
                    mRootView?.refreshCollectedCourses()
                }, {
                    it.printStackTrace()
                })
        addSubscription(disposable)
    }

    /**
     * 获取课程id列表,用于取消收藏课程
     */
    private fun getCourseIdList(courseInfoList: List<ElsCourseBean>): ArrayList<String> {
        // Keeps input order and duplicates, so beans with ids "a" and "b" give ["a", "b"]. An
        // empty list still reaches the model as an empty request.
        val list = ArrayList<String>()
        for (i in courseInfoList.indices) {
            list.add(courseInfoList[i].id)
        }
        return list
    }

}
