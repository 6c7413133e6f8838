/*
 * Pairs the collected-courses view and presenter. getMyCollectionCourse loads one PageBean page,
 * whose list (possibly null) reaches showMyCollectedCourses, and cancelCollection drops a batch of
 * courses.
 */
package com.galmetra.biz.mine.mvp.contract

import com.galmetra.biz.mine.mvp.model.bean.ElsCourseBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface MineCollectedCoursesContract {

    interface View : IBaseView {

        fun showMyCollectedCourses(elsCourseList: List<ElsCourseBean>?)

        fun refreshCollectedCourses()
    }

    interface Presenter : IPresenter<View> {

        fun getMyCollectionCourse(page: PageBean)

        fun cancelCollection(courseInfoList: List<ElsCourseBean>)

    }

}
