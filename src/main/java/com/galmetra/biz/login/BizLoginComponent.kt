/*
 * Routes component calls for the login module by action name. The QR action posts the scanned code
 * from the caller's bundle and, once the server replies, opens LoginQRCodeResultActivity. The
 * modify-password action opens ModifyPasswordActivity with the same bundle. Each branch replies
 * with a CCResult under the call's callId, and unknown actions get an unsupported-action error.
 */
package com.galmetra.biz.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.login.api.LoginQRCodeApi
import com.galmetra.biz.login.mvp.model.bean.RequestQRCode
import com.galmetra.biz.login.ui.LoginQRCodeResultActivity
import com.galmetra.biz.login.ui.ModifyPasswordActivity
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.net.exception.ExceptionHandle
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import com.galmetra.lib.base.utils.CCUtils
import io.reactivex.functions.Consumer

/**
 * 描述：用户登录模块提供的服务
 */
class BizLoginComponent : IComponent {

    override fun getName(): String {
        return "biz_login"
    }

    override fun onCall(cc: CC): Boolean {
        // Set to true only for the QR action, whose result is sent later from the subscribe
        // callbacks; the other branches send their result before onCall returns, so they return
        // false.
        var callBack: Boolean = false
        val actionName = cc.actionName
        val context = cc.context

        when (actionName) {

            //扫码的结果
            "action_login_intent_qrcode_result" -> {
                callBack = true
                qrcodeResult(cc, context)
            }

            //修改密码
            "login_intent_modify_password" -> {
                intent2ModifyPasswordActivity(cc, context)
            }

            //不支持的操作
            else -> CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())

        }
        return callBack
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so this
     * method never cancels the request.
     */
    @SuppressLint("CheckResult")
    private fun qrcodeResult(cc: CC, context: Context) {
        // When checkContextInstanceOfActivity returns true, the method stops here: no request is
        // made and no result is sent from this method.
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        //二维码
        val qrcodeData = cc.getParamItem("login_intent_pwd_data", Bundle())
        // A missing bundle or key yields an empty string, and that empty string is still posted in
        // RequestQRCode.
        val qrCode = qrcodeData.getString("login_intent_qrcode_key", "")

        //执行网络请求
        val apiService = RetrofitManager.createApiService(LoginQRCodeApi::class.java)
        val body = RequestQRCode(qrCode)
        apiService.qrCodeResult(body)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(
                        Consumer {

                            // Comparing with == true treats a null bizResult like false, so a
                            // response whose bizResult is null takes the else branch and reports
                            // msg as the error.
                            if (it.bizResult == true) {
                                val intent =
                                        Intent(context, LoginQRCodeResultActivity::class.java)
                                // Only the success branch forwards the caller's bundle. If the
                                // param is absent, getParamItem gives a new empty Bundle.
                                intent.putExtra(
                                        "login_intent_pwd_data",
                                        cc.getParamItem("login_intent_pwd_data", Bundle())
                                )
                                context.startActivity(intent)
                                CC.sendCCResult(cc.callId, CCResult.success())
                            } else {
                                val intent =
                                        Intent(context, LoginQRCodeResultActivity::class.java)
                                context.startActivity(intent)
                                CC.sendCCResult(
                                        cc.callId,
                                        CCResult.error(it.msg)
                                )
                            }

                        },
                        Consumer { CC.sendCCResult(cc.callId, CCResult.error(ExceptionHandle.handleMessage(it))) }
                )

    }

    /**
     * Reports success right after startActivity, without waiting for any outcome from the password
     * screen.
     */
    private fun intent2ModifyPasswordActivity(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        val intent = Intent(context, ModifyPasswordActivity::class.java)
        intent.putExtra(
                "login_intent_pwd_data",
                cc.getParamItem("login_intent_pwd_data", Bundle())
        )
        context.startActivity(intent)
        CC.sendCCResult(cc.callId, CCResult.success())
    }

}
