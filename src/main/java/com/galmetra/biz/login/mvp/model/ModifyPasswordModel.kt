/*
 * Builds request bodies for the password endpoints and returns their Observables for a caller to
 * subscribe to. Each method packs its string arguments into a map whose keys become the request
 * fields, then applies the scheduler transformer. Only getPasswordRule also passes the response
 * through ResponseUtils.handleResult, so it emits a PasswordRuleBean where the other methods emit
 * a raw BaseResponse.
 */
package com.galmetra.biz.login.mvp.model

import com.galmetra.biz.login.api.LoginApiService
import com.galmetra.biz.login.mvp.model.bean.PasswordRuleBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

/**
 * 功能描述: 修改密码的数据
 */
class ModifyPasswordModel {

    /**
     * LoginApiService
     *
     */
    private val apiService: LoginApiService by lazy {
        // Created lazily once and shared by all four request methods.
        RetrofitManager.createApiService(LoginApiService::class.java)
    }

    /**
     * 获取密码规则
     *
     * @param corpCodeOrDomainName 域名
     * @return PasswordRuleBean
     */
    fun getPasswordRule(corpCodeOrDomainName: String):
            Observable<PasswordRuleBean> {

        val map = mapOf(Pair("corpCodeOrDomainName", corpCodeOrDomainName))

        // handleResult is applied after the scheduler transformer and turns the
        // BaseResponse<PasswordRuleBean> stream into the Observable<PasswordRuleBean> this method
        // returns.
        return apiService.loadCorpConfig(map)
                .compose(SchedulerUtils.ioToMain())
                .compose(ResponseUtils.handleResult())

    }

    /**
     * 修改密码
     *
     * @param loginName 登录名
     * @param psw       新密码
     * @param oldPsw    旧密码
     * @return String
     */
    fun modifyUserPassword(loginName: String, psw: String, oldPsw: String):
            Observable<BaseResponse<String>> {
        // psw carries the new password and oldPsw the old one. Arguments passed in the wrong order
        // are sent under swapped keys, since nothing here checks them.
        val map = mapOf(Pair("loginName", loginName), Pair("psw", psw)
                , Pair("oldPsw", oldPsw))

        return apiService.modifyUserPassword(map)
                .compose(SchedulerUtils.ioToMain())
    }

    //////////////////忘记密码重置密码接口////////////////////////////

    /**
     * 忘记密码后重置密码
     * @param corpCodeOrDomainName 组织编码或域名
     * @param loginName            登录名
     * @param validateCode         验证码
     * @param pwd                  新密码
     * @param rePwd                确认密码
     * @return Boolean
     */
    fun forgetPasswordAndReset(
            corpCodeOrDomainName: String, loginName: String, validateCode: String, pwd: String, rePwd: String
    ): Observable<BaseResponse<Boolean>> {

        // pwd and rePwd are sent exactly as given. They are not compared here, so a mismatch is
        // left for the server to reject.
        val map = mapOf(
                Pair("corpCodeOrDomainName", corpCodeOrDomainName),
                Pair("loginName", loginName),
                Pair("validateCode", validateCode),
                Pair("pwd", pwd),
                Pair("rePwd", rePwd)
        )

        return apiService.resetPasswordByCode(map)
                .compose(SchedulerUtils.ioToMain())
    }

    //管理员重置密码后或初次登录修改密码
    fun resetPasswordWhenFirstLoginAndAdminReset(
            corpCode: String,
            loginName: String,
            oldPassword: String,
            newPassword: String
    ): Observable<BaseResponse<Boolean>> {
        // This endpoint uses different field names: corpCode, oldPassword and newPassword, where
        // modifyUserPassword uses psw and oldPsw.
        val map = mapOf(
                Pair("corpCode", corpCode),
                Pair("loginName", loginName),
                Pair("oldPassword", oldPassword),
                Pair("newPassword", newPassword)
        )
        // The raw BaseResponse<Boolean> is returned, so the caller must read the result flag
        // itself.
        return apiService.modifyPasswordByLoginNameWhenFirstLogin(map)
                .compose(SchedulerUtils.ioToMain())
    }
}
