/*
 * Holds a page number and size; toMap gives both under their field names.
 */
package com.galmetra.lib.base.bean

/**
 * 分页请求参数，列表结果 bean 继承它
 */
open class PageBean(
    var pageNo: Int = 1,
    var pageSize: Int = 10
) {
    fun toMap(): Map<String, Any> = mapOf("pageNo" to pageNo, "pageSize" to pageSize)
}
