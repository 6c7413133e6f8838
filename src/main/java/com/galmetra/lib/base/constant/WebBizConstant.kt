/*
 * Holds the web area name, keys for the data passed to the web page and its type, URL and title, a
 * JS bridge type enum, and one action key.
 */
package com.galmetra.lib.base.constant

object WebBizConstant {
    const val NAME_WEB = "biz_web"

    const val WEB_INTENT_DATA = "web_intent_data"

    const val WEB_INTENT_DATA_TYPE = "web_intent_data_type"
    const val WEB_INTENT_DATA_URL = "web_intent_data_url"
    const val WEB_INTENT_DATA_TITLE = "web_intent_data_title"

    /**
     * Each type has a hand-set value that here equals its ordinal, 0 to 7, so reordering the
     * entries changes ordinal() but not value.
     */
    enum class WebJSBridgeType(val value: Int) {
        /**
         * 其他链接。
         */
        OTHER_LINK(0),
        /**
         * 线上视频课程。
         */
        ONLINE_VIDEO_COURSE(1),
        /**
         * 学习文件。
         */
        LEARNING_FILE(2),
        /**
         * 权限中心。
         */
        AUTH_CENTER(3),
        /**
         * 作业中心。
         */
        WORK_CENTER(4),
        /**
         * 年度账单。
         */
        ANNUAL_BILL(5),
        /**
         * 证书。
         */
        CERTIFICATION(6),
        /**
         * 问答。
         */
        QA(7)
    }

    /**
     * 打开 TBCWebActivity。
     */
    const val ACTION_WEB_INTENT_TO_TBC_WEB_ACTIVITY = "web_intent_to_tbc_web_activity"
}
