/*
 * Serves cross-module calls for the biz_mine component. onCall picks a branch by action name, and
 * each branch sends a CCResult for the call id. Branches that reply later from an Rx or component
 * callback return true so the call stays open; branches that reply at once return false. Several
 * actions read or refresh the shared user info in GlobalData, and face upload and user-info sync
 * go through the biz_mine_provide component.
 */
package com.galmetra.biz.mine

import android.annotation.SuppressLint
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.mine.mvp.model.MineIndexModel
import com.galmetra.biz.mine.mvp.model.MineUserInfoModel
import com.galmetra.biz.mine.ui.MineIndexFragment
import com.galmetra.biz.mine.ui.popup.MineSignInPopup
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.exception.ExceptionHandle
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import com.galmetra.lib.base.utils.CCUtils
import android.content.Context
import io.reactivex.Observable

/**
 * Description: 本地处理 - MineComponent
 */
class BizMineComponent : IComponent {

    /**
     * You will find birth to death, CC.sendCCResult(cc.getCallId(), CCResult.success(value)) can be call
     *
     *
     * or
     *
     * CC.sendCCResult(cc.getCallId(), CCResult.error(value)) can be call!!!!
     *
     */
    override fun onCall(cc: CC): Boolean {

        val actionName = cc.actionName

        val context = cc.context

        when (actionName) {
            "mine_new_instance_mine_index_fragment" -> {
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(MineIndexFragment()))
                // A new fragment is created for each call and returned without a key. The result
                // is already sent, hence false.
                return false
            }
            "mine_auto_sign_in" -> {
                autoSignIn(cc, context)
                return true
            }
            "mine_update_user_info" -> {
                updateUserInfo(cc)
                return false
            }
            "mine_face_info_upload" ->{
                uploadFaceInfo(cc)
                return true
            }
            "mine_user_tbc_coin_count" ->{
                getUserStatisticsInfo4TbcCoin(cc)
                return true
            }
            else -> CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
        }

        return false

    }

    private fun uploadFaceInfo(cc: CC) {

        // Passes the caller's unkeyed parameter on to biz_mine_provide and waits for its result
        // before saving anything.
        CC.obtainBuilder("biz_mine_provide")
                .setActionName("mine_face_info_upload_provide")
                .setParamWithNoKey(cc.getParamItemWithNoKey(""))
                .build()
                .callAsync(object : IComponentCallback {
                    override fun onResult(callbackCC: CC?, result: CCResult) {
                        if (result.isSuccess) {
                            val mineUserInfoModel = MineUserInfoModel()

                            val faceInfo = result.getDataItemWithNoKey("")

                            mineUserInfoModel.saveFaceDetect(faceInfo)
                                    .flatMap {
                                        // bizResult is compared with true, so null counts as
                                        // failure. The server msg then becomes an error that goes
                                        // straight to the error handler.
                                        if (it.bizResult == true) {
                                            MineUserInfoModel().getUserBaseInfo()
                                        } else {
                                            Observable.error<UserInfoBean>(Exception(it.msg))
                                        }
                                    }
                                    .subscribe({
                                        // GlobalData is updated and success reported only after
                                        // the refreshed profile arrives.
                                        GlobalData.getInstance().userInfo = it
                                        CC.sendCCResult(cc.callId, CCResult.success())
                                    }, {
                                        CC.sendCCResult(cc.callId, CCResult.error(it.message))
                                    })

                        } else {
                            CC.sendCCResult(cc.callId, CCResult.error(result.errorMessage))
                        }
                    }
                })


    }

    private fun getUserStatisticsInfo4TbcCoin(cc: CC){

        // The query runs only when the global user info has a userId. The reply carries only
        // coinAmount, and errors are turned into text by ExceptionHandle.
        GlobalData.getInstance().userInfo?.userId?.let {
            MineIndexModel()
                    .getUserStatisticsInfo(it)
                    .compose(SchedulerUtils.ioToMain())
                    .compose(ResponseUtils.handleResult())
                    .subscribe({
                        CC.sendCCResult(cc.callId, CCResult.successWithNoKey(it.coinAmount))
                    }, {
                        CC.sendCCResult(cc.callId, CCResult.error(ExceptionHandle.handleMessage(it)))
                    })
        }


    }

    /**
     * 更新用户信息
     * 从服务器获取用户基础信息并同步给 biz_mine_provide 组件
     *
     * @param cc 以便于完成返回。
     */
    @SuppressLint("CheckResult")
    private fun updateUserInfo(cc: CC){

        // subscribe has only a success handler, so a failed fetch leaves GlobalData unchanged.
        MineUserInfoModel()
                .getUserBaseInfo()
                .subscribe {
                    GlobalData.getInstance().userInfo = it

                    CC.obtainBuilder("biz_mine_provide")
                            .setActionName("mine_update_user_info_provide")
                            .setParamWithNoKey(GsonUtils.toJson(it))
                            .build()
                            .call()
                }

        // Success is sent at once, before the fetch above emits, so the caller learns nothing
        // about whether the refresh worked.
        CC.sendCCResult(cc.callId, CCResult.success())

    }

    /**
     * 启动每日签到
     */
    @SuppressLint("CheckResult")
    private fun autoSignIn(cc: CC, context: Context){

        // When this CCUtils check returns true, the method returns without sending a result here.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }

        MineIndexModel().saveSign().subscribe({
            // A popup built from the caller's context and the sign result is returned only when
            // haveSign is false. Otherwise the caller gets the error text 已签到 (already signed in).
            if (!it.haveSign) {
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(MineSignInPopup(context, it)))
            } else {
                CC.sendCCResult(cc.callId, CCResult.error("已签到"))
            }
        }, {
            CC.sendCCResult(cc.callId, CCResult.error(ExceptionHandle.handleMessage(it)))
        })
    }

    /**
     *  模块名
     */
    override fun getName(): String {
        // Name callers use to route CC calls to this component.
        return "biz_mine"
    }

}
