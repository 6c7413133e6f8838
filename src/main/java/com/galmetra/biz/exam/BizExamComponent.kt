/*
 * Exposes the exam module to the CC component bus under the name biz_exam. onCall maps each of two
 * action names to a helper that starts the exam or the exercise web activity, forwards a Bundle
 * parameter as an intent extra, and then sends a success result. Any other action gets an
 * unsupported-action error. Results are sent explicitly with CC.sendCCResult, so onCall returns
 * false in every branch.
 */
package com.galmetra.biz.exam

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.exam.ui.ExamJSBridgeWebActivity
import com.galmetra.biz.exam.ui.ExerJSBridgeWebActivity
import com.galmetra.lib.base.utils.CCUtils

/**
 * description : 考试业务组件
 */
class BizExamComponent : IComponent {

    override fun onCall(cc: CC): Boolean {
        return when (cc.actionName) {
            "exam_intent_to_exam_jsbridge_web_activity" -> {
                intent2ExamJSBridgeWebActivity(cc, cc.context)
                //不允许返回 true，不然 cc 内部会等待设置 result
                false
            }
            "exer_intent_to_exer_js_bridge_activity" -> {
                intent2ExerJSBridgeWebActivity(cc, cc.context)
                //不允许返回 true，不然 cc 内部会等待设置 result
                false
            }
            else -> {
                CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
                false
            }
        }
    }

    /**
     * 跳转到考试界面
     */
    private fun intent2ExamJSBridgeWebActivity(cc: CC, context: Context) {
        // When this check returns true, the method exits before starting an activity or sending
        // any result from here.
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        val intent = Intent(context, ExamJSBridgeWebActivity::class.java).apply {
            putExtra(
                "exam_jsbridge_intent_bundle_data",
                cc.getParamItem("exam_jsbridge_intent_bundle_data", Bundle())
            )
        }
        context.startActivity(intent)
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    /**
     * 跳转到练习界面
     */
    private fun intent2ExerJSBridgeWebActivity(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        val intent = Intent(context, ExerJSBridgeWebActivity::class.java).apply {
            putExtra(
                "exer_jsbridge_intent_bundle_data",
                cc.getParamItem("exer_jsbridge_intent_bundle_data", Bundle())
            )
        }
        context.startActivity(intent)
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    override fun getName(): String {
        return "biz_exam"
    }
}
