/*
 * Carries paging parameters and one page of results; the defaults ask for the first page of ten
 * rows, with total counting turned on.
 */
package com.galmetra.biz.community.mvp.model.bean

data class OpenPage<T>(

        var pageNo: Int = 1,//当前页

        var sortName: String? = null, //排序字段

        var pageSize: Int = 10, //每页的数量。

        var autoCount: Boolean = true,  //是否自动查询总数, 默认开启

        var autoPaging: Boolean = true,

        var rows: List<T>? = ArrayList(),//当前页的数据

        //获取总记录数目。
        var total: Long = 0,

        //获取是否有下一页
        var hasNext: Boolean = false,

        //获取是否有上一页
        var hasPre: Boolean = false,

        //获取前一页.
        var prePage: Int? = null,

        //获取下一页.
        var nextPage: Int? = null,

        //排序方式
        var sortOrder: String? = null,

        // 获取总页数
        var totalPages: Int? = null,

        // 获取任一页第一条数据的位置.
        var first: Int? = null
)
