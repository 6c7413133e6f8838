/*
 * Decides whether a feature is available: fastMode wins, a null key means open, and otherwise the
 * stored boolean decides, false when unset.
 */
package com.galmetra.lib.base.utils

/**
 * 功能是否开放。极速模式（FastModeIndexActivity 存在期间）下所有功能都不开放
 */
object FunctionReleaseUtils {

    var fastMode: Boolean = false

    @JvmStatic
    fun isReleaseFunction(name: FunctionName): Boolean {
        if (fastMode) {
            return false
        }
        val key = name.settingKey ?: return true
        return TbcSPUtils.getSP().getBoolean(key, false)
    }
}
