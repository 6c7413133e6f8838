/*
 * Handles CC component calls for this module by action name. One action opens the endless video
 * screen, and another reports whether that screen is already in the activity stack. Any other
 * action gets an unsupported-action error. Results are sent through CC.sendCCResult using the
 * caller's call id, and onCall itself returns false.
 */
package com.galmetra.biz.endless

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.blankj.utilcode.util.ActivityUtils
import com.galmetra.biz.endless.ui.EndlessVideoActivity
import com.galmetra.lib.base.bean.PendingTransition
import com.galmetra.lib.base.utils.CCUtils

class BizEndlessComponent:IComponent {
    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        val context = cc.context
        when(actionName){
            "endless_intent_endless_video"->{
                intent2EndlessVideoListActivity(cc,context)
            }
            "endless_videoisexistsinstack"->{
                CC.sendCCResult(cc.callId, CCResult.successWithNoKey(ActivityUtils.isActivityExistsInStack(EndlessVideoActivity::class.java)))
            }
            else -> {
                CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
            }
        }
        return false
    }

    private fun intent2EndlessVideoListActivity(cc: CC, context: Context) {
        // When the CCUtils check returns true, this method stops here, without opening a screen or
        // sending a result itself.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        //ビデオのリソースID
        val resourceId:String = cc.getParamItemWithNoKey("")
        //入ってくるアニメーション
        val enterAnim:PendingTransition?= cc.getParamItem("pending_transition_enter_anim")
        //出たアニメーション
        val exitAnim = cc.getParamItem<PendingTransition>("pending_transition_exit_anim")
        val activity = context as Activity
        val intent = Intent(activity,EndlessVideoActivity::class.java)
        // With CLEAR_TOP together with SINGLE_TOP, an existing EndlessVideoActivity in the task is
        // reused and the activities above it are closed, instead of opening a second copy.
        intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("endless_video_resource_id",resourceId)
        // A left slide-in is matched with a left slide-out value, passed as an extra under the
        // exit-animation key for the opened screen to read.
        if (enterAnim==PendingTransition.SLIDE_IN_LEFT){
            intent.putExtra("pending_transition_exit_anim",PendingTransition.SLIDE_OUT_LEFT.value)
        }
        activity.startActivity(intent)

        // The transition is set only when both animations are given, and it must come after
        // startActivity to apply to that launch.
        if (enterAnim!=null && exitAnim!=null){
            activity.overridePendingTransition(enterAnim.value,exitAnim.value)
        }
        CC.sendCCResult(cc.callId, CCResult.success())
    }


    override fun getName(): String {
        return "biz_endless"
    }
}
