/*
 * Handles CC calls to the "biz_web" component: the one known action forwards the caller's Bundle
 * to TbcWebActivity, and any other action name is answered with an unsupported-action error.
 */
package com.galmetra.biz.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.web.ui.TbcWebActivity
import com.galmetra.lib.base.constant.WebBizConstant
import com.galmetra.lib.base.utils.CCUtils

class BizWebComponent : IComponent {
    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        val context = cc.context
        when (actionName) {
            //跳转到WebActivity界面
            "web_intent_to_tbc_web_activity" -> {
                intent2TbcWebActivity(cc, context)
            }
            else -> {
                val callId = cc.callId
                val errorResult = CCResult.errorUnsupportedActionName()
                CC.sendCCResult(callId, errorResult)
            }
        }
        // onCall returns false on every path; the results shown here are sent with CC.sendCCResult
        // from inside the call.
        return false
    }

    private fun intent2TbcWebActivity(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        //获取传递过来的数据
        val bundle = cc.getParamItem("web_intent_data", Bundle())
        // The Bundle is forwarded under the same key it arrived with; when its type equals
        // ONLINE_VIDEO_COURSE, the intent is started for a result with request code 511, which
        // needs context to be an Activity.
        val intent = Intent(context, TbcWebActivity::class.java)
        intent.putExtra("web_intent_data", bundle)
        // 在线视频课程需要等待页面返回结果
        if (WebBizConstant.WebJSBridgeType.ONLINE_VIDEO_COURSE.value == bundle.getInt("web_intent_data_type")) {
            (context as Activity).startActivityForResult(intent, 511)
        }else{
            context.startActivity(intent)
        }
        val result = CCResult.success()
        CC.sendCCResult(cc.callId, result)
    }

    override fun getName() = "biz_web"
}
