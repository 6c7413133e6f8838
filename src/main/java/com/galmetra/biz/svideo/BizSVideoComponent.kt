/*
 * Serves as the component that CC calls by name, and sends action names to three short-video
 * screens. Each call first runs a one-time setup, which calls Common.copyAll and requests
 * recording permission. It then matches cc.actionName and starts the recorder, player or import
 * activity from the caller's context, reporting success through CC.sendCCResult. Any other name
 * gets an unsupported-action error result.
 */
package com.galmetra.biz.svideo

import android.content.Context
import android.content.Intent
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.svideo.demo.SVideoMediaActivity
import com.galmetra.biz.svideo.ui.SVideoPlayActivity
import com.galmetra.biz.svideo.ui.SVideoRecorderActivity
import com.galmetra.lib.base.utils.CCUtils
import com.galmetra.lib.base.utils.PermissionUtils
import com.galmetra.lib.svideo.utils.Common

class BizSVideoComponent : IComponent {

    /**
     * Flag for the one-time setup. It lives on this component instance, so setup runs on the first
     * call of any action, including an unsupported one.
     */
    private var isInitAliyunSVideo =
        false // 是否已初始化视频录制sdk

    override fun onCall(cc: CC): Boolean {
        initAliyunSVideo(cc)

        val actionName: String? = cc.actionName
        val context = cc.context
        when (actionName) {
            "svideo_intent_to_recorder" -> {
                intent2SVideoRecorderActivity(cc, context)
                return false
            }

            "svideo_intent_to_play" -> {
                intent2SVideoPlayActivity(cc, context)
                return false
            }
            "svideo_intent_to_import" -> {
                intent2SVideoImportActivity(cc, context)
                return false
            }
            else -> {}
        }
        // Reached only when no branch matched, because every matched branch returns first.
        CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
        return false
    }

    /**
     * 初始化视频录制sdk,权限相关
     * */
    private fun initAliyunSVideo(cc: CC) {
        if (!isInitAliyunSVideo) {
            Common.copyAll(cc.context)
            PermissionUtils.requestRecord()
        }
        isInitAliyunSVideo = true
    }

    /**
     * 跳转视频的录制界面
     * */
    private fun intent2SVideoRecorderActivity(cc: CC, context: Context) {
        // When this check returns true the method returns at once, so no activity starts and no
        // success result is sent from here.
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        context.startActivity(Intent(context, SVideoRecorderActivity::class.java))
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    /**
     * 跳转视频的导入界面
     * */
    private fun intent2SVideoImportActivity(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        context.startActivity(Intent(context, SVideoMediaActivity::class.java))
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    /**
     * 跳转视频的播放界面
     * */
    private fun intent2SVideoPlayActivity(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) return
        // The address is read from the call's parameters and passed on under "video_source_url",
        // the extra that SVideoPlayActivity reads in initData.
        val videoUrl =
            cc.getParamItemWithNoKey("")
        val intent = Intent(context, SVideoPlayActivity::class.java)
        intent.putExtra("video_source_url", videoUrl)
        context.startActivity(intent)
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    override fun getName(): String {
        return "biz_svideo"
    }
}
