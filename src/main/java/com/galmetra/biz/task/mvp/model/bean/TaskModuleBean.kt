package com.galmetra.biz.task.mvp.model.bean

/**
 * 学习任务模板对象
 *
 * @param sort      排序，降序
 * @param type      course, exam, survey, evaluation, study_map
 * @param data      模块数据列表
 */
data class TaskModuleBean(
    var sort: Int,
    var type: String/*course, exam, survey, evaluation, study_map*/,
    var data: List<Any>
) : Comparable<TaskModuleBean> {
    companion object{
        const val TYPE_COURSE = "course"
        const val TYPE_EXAM = "exam"
        const val TYPE_SURVEY = "survey"
        const val TYPE_EVALUATION = "evaluation"
        const val TYPE_STUDY_MAP = "study_map"
    }
    /**
     * Sorts by sort descending: sort 5 comes before sort 2 because 2 - 5 is negative. Subtraction
     * can overflow for values far apart near the Int limits.
     */
    override fun compareTo(other: TaskModuleBean): Int {
        return other.sort - this.sort
    }

    /**
     * Two modules with the same sort and type are equal even when their data lists differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TaskModuleBean) {
            this.sort == other.sort && this.type == other.type
        } else false
    }

    override fun hashCode(): Int {
        var result = sort
        result = 31 * result + type.hashCode()
        return result
    }
}
