/*
 * Registers the CC component biz_home, whose single action replies at once with a new
 * HomeIndexFragment; any other action name gets an unsupported-action error.
 */
package com.galmetra.biz.home

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.home.ui.HomeIndexFragment

class BizHomeComponent : IComponent {

    override fun getName(): String {
        return "biz_home"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "home_new_instance_home_index_fragment" -> CC.sendCCResult(
                cc.callId,
                CCResult.successWithNoKey(HomeIndexFragment())
            )
            else -> CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
        }
        // False tells CC the result was already sent within this call.
        return false
    }
}
