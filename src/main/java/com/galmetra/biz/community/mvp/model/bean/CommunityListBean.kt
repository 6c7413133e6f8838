/*
 * Holds one page of workmate circle items on top of PageBean's paging fields.
 */
package com.galmetra.biz.community.mvp.model.bean

import com.galmetra.lib.base.bean.PageBean

class CommunityListBean : PageBean() {
    var rows:List<WorkmateCircleItem>? = null
}
