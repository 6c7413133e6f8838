/*
 * Describes one bottom tab: its kind, label, normal and selected icon ids, and an optional
 * fragment.
 */
package com.galmetra.lib.base.bean

import androidx.fragment.app.Fragment

/**
 * 首页底部标签
 */
class TabInfoBean(
    val type: TabType,
    val tabText: String,
    val normalIcon: Int,
    val selectIcon: Int,
    val fragment: Fragment? = null
) {
    enum class TabType {
        HOME, TASK, RESOURCES, ADD, DISCOVER, MINE
    }
}
