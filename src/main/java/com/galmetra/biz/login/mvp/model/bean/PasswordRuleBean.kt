package com.galmetra.biz.login.mvp.model.bean

/**
 * @Description 描述:重置密码——获取密码规则
 */
data class PasswordRuleBean(
    //密码包含内容
    val pwdContainContent: String = "",
    //密码至少长度
    val pwdMinLength: Int
)
