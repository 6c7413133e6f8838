/*
 * Registers the CC component biz_index, whose single action replies with the IndexTabActivity
 * class object rather than an instance; other action names get an unsupported-action error.
 */
package com.galmetra.biz.index

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.index.ui.IndexTabActivity

class BizIndexComponent : IComponent {

    override fun getName(): String {
        return "biz_index"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "index_intent_index_tab_activity" -> CC.sendCCResult(
                cc.callId,
                CCResult.successWithNoKey(IndexTabActivity::class.java)
            )
            else -> CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
        }
        // False: the result was already sent here.
        return false
    }

}
