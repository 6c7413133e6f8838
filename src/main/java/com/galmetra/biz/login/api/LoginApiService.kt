/*
 * Declares four Retrofit POST endpoints for password rules and password changes. Each one takes a
 * string map as the request body and returns an Observable of BaseResponse, so the map keys built
 * in ModifyPasswordModel become the request fields.
 */
package com.galmetra.biz.login.api

import com.galmetra.biz.login.mvp.model.bean.PasswordRuleBean
import com.galmetra.lib.base.net.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApiService {

    //获取密码规则
    @POST("mobile/loadCorpConfig.do")
    fun loadCorpConfig(
            @Body body: Map<String, String>
    )
            : Observable<BaseResponse<PasswordRuleBean>>

    //修改密码
    @POST("user/modifyUserPasswordWithCipher.do")
    fun modifyUserPassword(@Body body: Map<String, String>)
            : Observable<BaseResponse<String>>

    // 忘记密码后重置密码
    @POST("user/resetPasswordByCode.do")
    fun resetPasswordByCode(@Body body: Map<String, String>)
            : Observable<BaseResponse<Boolean>>

    //管理员重置密码后或初次登录修改密码
    @POST("user/modifyPasswordByLoginNameWhenFirstLogin.do")
    fun modifyPasswordByLoginNameWhenFirstLogin(@Body body: Map<String, String>): Observable<BaseResponse<Boolean>>

}
