package com.galmetra.biz.login.mvp.contract

import com.galmetra.biz.login.mvp.model.bean.PasswordRuleBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

/**
 * 功能描述: 修改密码的行为契约
 */
interface ModifyPasswordContract {

    /**
     * Implemented by the password screens; each callback receives one request's outcome.
     */
    interface View : IBaseView {

        /**
         * 获取密码规则
         *
         * @param ruleBean 密码规则实体类
         */
        fun getPasswordRuleResult(ruleBean: PasswordRuleBean)

        /**
         * 密码修改结果
         *
         * @param success 是否成功
         */
        fun modifyPasswordResult(success: Boolean)

    }

    /**
     * Covers four flows with different field names per endpoint: normal change, forgotten-password
     * reset by code, and forced change after admin reset or first login.
     */
    interface Presenter : IPresenter<View> {

        /**
         * 获取密码规则
         *
         * @param corpCodeOrDomainName 组织标识
         */
        fun getPasswordRule(corpCodeOrDomainName: String)

        /**
         * 修改密码
         *
         * @param loginName 登录名
         * @param psw       新密码
         * @param oldPsw    旧密码
         */
        fun modifyUserPassword(loginName: String, psw: String, oldPsw: String)

        /**
         * 忘记密码后重置密码
         *
         * @param corpCodeOrDomainName 组织编码或域名
         * @param loginName            登录名
         * @param validateCode         验证码
         * @param pwd                  新密码
         * @param rePwd                确认密码
         */
        fun forgetPasswordAndReset(
                corpCodeOrDomainName: String, loginName: String, validateCode: String,
                pwd: String, rePwd: String
        )

        //管理员重置密码后或初次登录修改密码
        fun resetPasswordWhenFirstLoginAndAdminReset(
                corpCode: String, loginName: String, oldPassword: String, newPassword: String
        )

    }
}
