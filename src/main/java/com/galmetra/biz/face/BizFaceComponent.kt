/*
 * Routes CC component calls for "biz_face" by action name. One action opens the face detection
 * screen, another opens the face entry screen, and any other action gets an unsupported-action
 * error result. Each open first passes the call to CCUtils.checkContextInstanceOfActivity. If that
 * check does not stop it, the method starts the activity from the call's context and then reports
 * success.
 */
package com.galmetra.biz.face

import android.content.Context
import android.content.Intent

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.face.ui.FaceDetectorActivity
import com.galmetra.biz.face.ui.FaceInfoActivity
import com.galmetra.lib.base.utils.CCUtils

/**
 *@desc : 人脸识别模块组件,用于跳转识别、录入界面
 */
class BizFaceComponent:IComponent {
    override fun getName(): String {
        return "biz_face"
    }

    override fun onCall(cc: CC): Boolean {
        val cAction = cc.actionName
        val context = cc.context
        when (cAction) {
            //人脸识别Activity
            "face_intent_to_face_detector" -> {
                intent2FaceDetectorActivity(cc, context)
            }
            //人脸录入Activity
            "face_intent_to_face_info" -> {
                intent2FaceInfoActivity(cc, context)
            }
            else -> {
                CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
            }
        }
        // Returns false on every path, including the one where the Activity check makes a helper
        // return before any result is sent from here.
        return false
    }

    /**
     * 人脸录入Activity
     */
    private fun intent2FaceInfoActivity(cc: CC, context: Context) {
        // When this check returns true, neither the activity start nor the success result below
        // takes place.
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        context.startActivity(Intent(context, FaceInfoActivity::class.java))
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    /**
     * 人脸识别Activity
     */
    private fun intent2FaceDetectorActivity(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        context.startActivity(Intent(context, FaceDetectorActivity::class.java))
        CC.sendCCResult(cc.callId, CCResult.success())
    }
}
