/*
 * Serializes the event bean to JSON and passes it as the keyless parameter of a CC call to the
 * main app's provider action; the call's result is discarded.
 */
package com.galmetra.lib.base.utils

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.lib.base.bean.EventStatisticsBean
import com.galmetra.lib.base.constant.MainAppConstant

object EventStatisticsUtils {

    /**
     * 统计事件交给主应用保存，由主应用的事件收集统一上报
     */
    fun eventStatistics(bean: EventStatisticsBean) {
        CC.obtainBuilder(MainAppConstant.PROVIDE_NAME_CHILD)
            .setActionName(MainAppConstant.PROVIDE_ACTION_CHILD_EVENT_STATISTICS)
            .setParamWithNoKey(GsonUtils.toJson(bean))
            .build()
            .call()
    }
}
