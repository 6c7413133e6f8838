/*
 * Routes component-bus calls to community screens: onCall picks a launcher by action name, and
 * each launcher starts its Activity from the call's context, then sends a success result on the
 * call id. If the CCUtils context check returns true, a launcher returns before starting or
 * replying. Unknown action names get an unsupported-action error result.
 */
package com.galmetra.biz.community

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.community.ui.CommunityActivity
import com.galmetra.biz.community.ui.CommunitySendActivity
import com.galmetra.biz.community.ui.SelfFeedsActivity
import com.galmetra.biz.community.ui.VerifyActivity
import com.galmetra.lib.base.utils.CCUtils

class BizCommunityComponent : IComponent {

    override fun onCall(cc: CC): Boolean {
        // A null action name becomes an empty string, which matches no case and lands in the
        // unsupported-action branch.
        val actionName = (cc.actionName.orEmpty())
        val context = cc.context
        when(actionName){
            "community_intent_send_activity" -> {
                intent2CommunitySendActivity(cc,context)
                return false
            }
            "community_intent_activity" -> {
                intent2CommunityActivity(cc,context)
                return false
            }
            "community_intent_self_feed_activity" -> {
                intent2SelfFeedActivity(cc,context)
                return false
            }
            "community_intent_verify_activity" -> {
                intent2VerifyActivity(cc,context)
                return false
            }
            else -> {
                CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
                return false
            }
        }
    }

    private fun intent2CommunityActivity(cc : CC, context : Context){
        // A true result from this check stops the launch here, and this method sends no result on
        // that path.
        if(CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        context.startActivity(Intent(context,CommunityActivity::class.java))
        CC.sendCCResult(cc.callId,CCResult.success())
    }

    private fun intent2VerifyActivity(cc : CC, context : Context){
        if(CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        context.startActivity(Intent(context,VerifyActivity::class.java))
        CC.sendCCResult(cc.callId,CCResult.success())
    }

    private fun intent2SelfFeedActivity(cc : CC, context : Context){
        if(CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        val intent : Intent = Intent(context,SelfFeedsActivity::class.java)
        // Missing params fall back to an empty name and a count of 0, so both extras are always
        // set.
        intent.putExtra("ActivityName",cc.getParamItem("ActivityName",""))
        intent.putExtra("SystemCount",cc.getParamItem("SystemCount",0))
        context.startActivity(intent)
        CC.sendCCResult(cc.callId,CCResult.success())
    }

    private fun intent2CommunitySendActivity(cc : CC, context : Context){
        if(CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        val intent : Intent = Intent(context,CommunitySendActivity::class.java)
        // Without a COMMUNITY_SEND_INTENT_DATA param an empty Bundle is forwarded, so the started
        // screen always finds a Bundle under this key.
        intent.putExtra("COMMUNITY_SEND_INTENT_DATA",cc.getParamItem("COMMUNITY_SEND_INTENT_DATA", Bundle()))
        context.startActivity(intent)
        CC.sendCCResult(cc.callId,CCResult.success())
    }

    override fun getName(): String {
        // Callers address this component by this name.
        return "biz_community"
    }
}
