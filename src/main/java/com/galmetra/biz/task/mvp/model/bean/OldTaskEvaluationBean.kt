/*
 * Carries one evaluation project card with its time window, status and completion counts. Its
 * hand-written equals and hashCode replace the generated ones, and both use only projectId,
 * projectName, startTime, endTime and progress.
 */
package com.galmetra.biz.task.mvp.model.bean

/**
 * 我的任务-任务卡片-评估项目-数据模型
 */
data class OldTaskEvaluationBean(
    var projectId: String?,                 // 项目id
    var projectName: String?,               // 项目名称
    var startTime: Long = 0,                // 开始时间
    var endTime: Long = 0,                  // 结束时间
    var startTimeText: String?,             // 开始时间文本
    var endTimeText: String?,               // 结束时间文本
    var status: String?,                    // 任务状态
    var objectNum: Int = 0,                 // 任务人数
    var hasFinishedNum: Int = 0,            // 完成人数
    var progress: Double = 0.0              // 进度（完成率）
) {
    /**
     * Status, the time texts, objectNum and hasFinishedNum are ignored, so beans that differ only
     * there compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is OldTaskEvaluationBean) {
            return projectId == other.projectId &&
                    projectName == other.projectName &&
                    startTime == other.startTime &&
                    endTime == other.endTime &&
                    progress == other.progress
        }
        return false
    }

    override fun hashCode(): Int {
        // A null projectId or projectName contributes 0, which matches equals, where two nulls
        // count as equal.
        var result = projectId?.hashCode() ?: 0
        result = 31 * result + (projectName?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + progress.hashCode()
        return result
    }
}
