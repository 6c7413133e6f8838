/*
 * A PageBean subclass that carries the arranged course rows.
 */
package com.galmetra.biz.task.mvp.model.bean

import com.galmetra.lib.base.bean.PageBean

/**
 * 已安排的课程数据
 */
class IssuedCoursesListBean(
) : PageBean() {

    /**
     * Stays null when no rows were set.
     */
    var rows: MutableList<IssuedCoursesBean>? = null
}
