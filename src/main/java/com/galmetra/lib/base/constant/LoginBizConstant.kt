/*
 * Holds the string keys for the login area: an area name, the action and data keys for the modify
 * or forgot password page, a password-type enum, and the action and key for the QR code page.
 * Every entry is a const string or an enum, so nothing here changes at run time.
 */
package com.galmetra.lib.base.constant

/**
 * 登录相关常量。
 */
object LoginBizConstant {
    const val NAME_LOGIN = "biz_login"
    //修改密码页面
    /**
     * 打开修改或忘记密码页面的 Intent。
     */
    const val ACTION_LOGIN_INTENT_MODIFY_PASSWORD = "login_intent_modify_password"

    /**
     * 附加数据的键。
     */
    const val LOGIN_INTENT_MODIFY_PWD_DATA = "login_intent_pwd_data"
    /**
     * 单位名称。
     */
    const val LOGIN_INTENT_MODIFY_PWD_CORP_CODE = "data_name_modify_pwd_corp_code"
    /**
     * 登录名。
     */
    const val LOGIN_INTENT_MODIFY_PWD_LOGIN_NAME = "data_name_modify_pwd_login_name"
    /**
     * 旧密码。
     */
    const val LOGIN_INTENT_MODIFY_PWD_OLD_PWD = "data_name_modify_pwd_old_pwd"
    /**
     * 重置密码类型。
     */
    const val LOGIN_INTENT_MODIFY_PWD_TYPE = "data_name_modify_pwd_type"
    /**
     * 验证码。
     */
    const val LOGIN_INTENT_MODIFY_PWD_VALIDATE_CODE = "data_name_modify_pwd_validate_code"

    /**
     * Each type has a hand-set value that here equals its ordinal, 0 to 2, so reordering the
     * entries changes ordinal() but not value.
     */
    enum class ModifyPwdType(val value: Int) {
        /**
         * 重置密码。
         */
        MODIFY_PWD_TYPE_RESET(0),
        /**
         * 修改密码。
         */
        MODIFY_PWD_TYPE_CHANGE(1),
        /**
         * 忘记密码。
         */
        MODIFY_PWD_TYPE_FORGET(2)
    }

    //二维码页面
    /**
     * 跳转扫码页面的Action
     */
    const val ACTION_LOGIN_INTENT_QRCODE_RESULT = "action_login_intent_qrcode_result"
    /**
     * key值
     */
    const val LOGIN_INTENT_QRCODE_KEY = "login_intent_qrcode_key"
}
