/*
 * Builds one statistics event record whose defaults are read at the moment of construction: id and
 * createTime from the clock, corpCode and userId from the current GlobalData user (null when no
 * user is set), the app version, OS and device strings, and the session id kept in shared
 * preferences under "SESSIONID". Callers supply channel, eventId and the generic param slots, and
 * the companion factories preset these for two events.
 */
package com.galmetra.lib.base.bean

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.utils.TbcSPUtils

/**
 * 统计事件消息
 */
data class EventStatisticsBean(
        var id: String = System.currentTimeMillis().toString(),
        var createTime: Long = System.currentTimeMillis(),
        var appId: String = "CloudStudy20",
        var corpCode: String? = GlobalData.getInstance().userInfo?.corpCode,
        var version: String = AppUtils.getAppVersionName(),
        var osVersion: String = "Android ${Build.VERSION.RELEASE}",
        var terminal: String = "APP_ANDROID",
        var deviceInfo: String = "${Build.BRAND} ${Build.MODEL}",
        var userId: String? = GlobalData.getInstance().userInfo?.userId,
        var sessionId: String? = TbcSPUtils.getSP().getString("SESSIONID", ""),
        var channel: String? = null,
        var eventId: String? = null,
        var param1: String? = null,
        var param2: String? = null,
        var param3: String? = null,
        var param4: String? = null,
        var param5: String? = null,
        var paramInt: Long? = null,
        var paramFloat: Float? = null,
        var paramBool: Boolean? = null
) {
    /**
     * Each factory sets only channel, eventId and params; every other field keeps its default. The
     * app-square event sets a channel only when isFromDis is true, otherwise null.
     */
    companion object {
        /**
         * 签到分享
         */
        fun createSignInShareEvent(channel: String) = EventStatisticsBean(
                channel = channel,
                eventId = "sign_in_share",
                param1 = "daily_check_in_sharing",
                param2 = "每日签到分享"
        )

        /**
         * 打开应用广场
         */
        fun createOpenAppSquareEvent(
                isFromDis: Boolean,
                appCode: String?,
                defaultName: String?
        ) = EventStatisticsBean(
                channel = if (isFromDis) "app_find_all_application_page" else null,
                eventId = "module_enter",
                param1 = appCode,
                param2 = defaultName
        )
    }
}
