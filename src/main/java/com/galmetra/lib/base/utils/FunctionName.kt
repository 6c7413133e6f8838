/*
 * Lists the switchable features. An entry with a settingKey is open only when that boolean setting
 * is true, and stays closed when the setting is unset; entries without one, like NEW_INDEX or
 * LIVE, need no setting.
 */
package com.galmetra.lib.base.utils

/**
 * 可开放的功能。settingKey 为保存该功能开关的设置项（由登录后拉取的配置写入）；
 * 为 null 的功能在本应用中始终开放
 */
enum class FunctionName(val settingKey: String? = null) {
    NEW_INDEX,
    SHOW_HOME_PAGE(TbcSPUtils.Constant.SHOW_HOME_PAGE),
    CUSTOM_HOME_PAGE(TbcSPUtils.Constant.CUSTOM_HOME_PAGE),
    ENABLE_NEW_QA(TbcSPUtils.Constant.enableNewQA),
    LINK(TbcSPUtils.Constant.isShowLink),
    TBC_COIN_WELFARE(TbcSPUtils.Constant.isShowWelfare),
    TBC_COIN_REWARD,
    TBC_COIN_RANK,
    SVIDEO(TbcSPUtils.Constant.SHOW_ENDLESS),
    LIVE,
    COMMUNITY,
    COMMUNICATION,
    WECHAT_SHARE,
    AUTHORIZE_FUNCTION,
    AUTH_CENTER
}
