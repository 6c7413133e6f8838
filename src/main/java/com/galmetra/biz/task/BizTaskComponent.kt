/*
 * Registers the task module with the CC component bus under a fixed name and answers its calls by
 * action name. One action starts the unexpired study plans activity and reports success, another
 * returns a new task index fragment as result data, and any other name gets an unsupported-action
 * error.
 */
package com.galmetra.biz.task

import android.content.Context
import android.content.Intent

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.galmetra.biz.task.ui.TaskIndexFragment
import com.galmetra.biz.task.ui.TaskUnexpiredStudyPlansActivity
import com.galmetra.lib.base.utils.CCUtils

/**
 * 任务模块组件类
 */

class BizTaskComponent : IComponent {

    /**
     * 跳转到未过期学习计划页面
     */
    private fun intentTaskUnexpiredStudyPlans(cc: CC, context: Context) {
        // If the check returns true, the method returns at once, starting no activity and sending
        // no result from here.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return
        }
        context.startActivity(Intent(context, TaskUnexpiredStudyPlansActivity::class.java))
        CC.sendCCResult(cc.callId, CCResult.success())
    }

    override fun getName(): String = "biz_task"

    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        val context = cc.context
        when (actionName) {
            "task_intent_task_issued_courses" -> intentTaskUnexpiredStudyPlans(cc, context)
            "task_new_instance_task_index_fragment" -> CC.sendCCResult(
                    cc.callId,
                    CCResult.successWithNoKey(TaskIndexFragment())
            )
           else -> CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
        }

        return false
    }
}
