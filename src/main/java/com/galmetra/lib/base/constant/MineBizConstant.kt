/*
 * Holds the mine area name and action keys as const strings; the face-info and user-info values
 * match MainAppConstant ones minus the _provide suffix.
 */
package com.galmetra.lib.base.constant

/**
 * 我的模块组件化常量
 */
object MineBizConstant {
    const val NAME_MINE = "biz_mine"
    /**
     * 新建我的首页Fragment。
     */
    const val ACTION_MINE_NEW_INSTANCE_MINE_INDEX_FRAGMENT = "mine_new_instance_mine_index_fragment"
    /**
     * 资料认证。
     */
    const val ACTION_MINE_FACE_INFO_UPLOAD = "mine_face_info_upload"
    /**
     * 资料更新。
     */
    const val ACTION_MINE_UPDATE_USER_INFO = "mine_update_user_info"
    /**
     * 用户 TBC 币数量。
     */
    const val ACTION_MINE_USER_TBC_COIN_COUNT = "mine_user_tbc_coin_count"
    /**
     * 自动签到。
     */
    const val ACTION_MINE_AUTO_SIGN_IN = "mine_auto_sign_in"
}
