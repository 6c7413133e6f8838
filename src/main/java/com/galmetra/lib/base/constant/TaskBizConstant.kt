/*
 * Const string keys for the task area: its name, biz_task, and two action keys.
 */
package com.galmetra.lib.base.constant

object TaskBizConstant {
    const val NAME_TASK = "biz_task"
    //返回任务页面的fragment
    const val ACTION_TASK_NEW_INSTANCE_TASK_INDEX_FRAGMENT = "task_new_instance_task_index_fragment"
    //Intent到待学计划页面
    const val ACTION_TASK_INTENT_TASK_UNEXPIRED_STUDY_PLANS = "task_intent_task_issued_courses"
}
