/*
 * Handles CC calls to the "biz_discover" component with three actions: two open AppSquareActivity,
 * one with an "isFromDis" flag and one without, and one inflates the square item layout and
 * returns its view ids along with the view itself. Unknown action names get an unsupported-action
 * error, and onCall returns false on every path.
 */
package com.galmetra.discover

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.discover.ui.AppSquareActivity
import com.galmetra.lib.base.utils.CCUtils

class BizDiscoverComponent : IComponent {
    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        val context = cc.context
        when (actionName) {
            //获取Item中控件的id
            "discover_action_obtain_layout_item" -> {
                obtainViewId(cc, context)
            }
            //跳转到AppSquareActivity界面
            "discover_intent_activity" -> {
                intent2AppSquareActivity(cc, context)
            }
            //跳转到AppSquareActivity界面所有应用模块页面
            "discover_action_home_open_other_app_module_all" -> {
                openOtherAppModuleAll(cc, context)
            }
            else -> {
                val callId = cc.callId
                val errorResult = CCResult.errorUnsupportedActionName()
                CC.sendCCResult(callId, errorResult)
            }
        }
        return false
    }

    private fun obtainViewId(cc: CC, context: Context) {
        // Stops before inflating anything when CCUtils.checkContextInstanceOfActivity returns
        // true.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        // With a null root the inflated view is unattached, so the caller can add the view from
        // the map to any parent.
        val view = View.inflate(context, R.layout.biz_discover_app_square_items, null)
        val tvDiscoverAppSquareName = view.findViewById<TextView>(R.id.tvDiscoverAppSquareName)
        val ivDiscoverAppSquareIcon = view.findViewById<ImageView>(R.id.ivDiscoverAppSquareIcon)
        val clParent = view.findViewById<ConstraintLayout>(R.id.clParent)
        // "textId", "imageId" and "parentId" carry the name, icon and root ids from
        // biz_discover_app_square_items, and "view" carries the inflated instance, so the map
        // mixes Int and View values.
        val map = mapOf(
            "textId" to tvDiscoverAppSquareName.id,
            "imageId" to ivDiscoverAppSquareIcon.id,
            "parentId" to clParent.id,
            "view" to view
        )
        val result = CCResult.success(map)
        CC.sendCCResult(cc.callId, result)
    }

    private fun intent2AppSquareActivity(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        val intent = Intent(context, AppSquareActivity::class.java)
        // Sets "isFromDis" to true; openOtherAppModuleAll starts the same activity with no extras,
        // so this flag is what tells the two launches apart.
        intent.putExtra("isFromDis", true)
        context.startActivity(intent)
        val result = CCResult.success()
        CC.sendCCResult(cc.callId, result)
    }

    private fun openOtherAppModuleAll(cc: CC, context: Context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        context.startActivity(Intent(context, AppSquareActivity::class.java))
        val result = CCResult.success()
        CC.sendCCResult(cc.callId, result)
    }

    override fun getName() = "biz_discover"
}
