/*
 * Adds a nullable, mutable list of plan rows to PageBean's paging fields.
 */
package com.galmetra.biz.task.mvp.model.bean

import com.galmetra.lib.base.bean.PageBean

/**
 * 功能：适用计划bean
 *
 */
class UnexpiredStudyListBean : PageBean() {
    var rows: MutableList<UnexpiredStudyBean>? = null
}
