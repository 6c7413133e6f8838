package com.galmetra.lib.base.bean

/**
 * 切换tab事件
 */
class EventToggleTab(val tabType: TabInfoBean.TabType)
