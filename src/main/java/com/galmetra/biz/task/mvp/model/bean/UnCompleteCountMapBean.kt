/*
 * Holds four Int counts and compares beans field by field, hashing the same four values.
 */
package com.galmetra.biz.task.mvp.model.bean

data class UnCompleteCountMapBean(
    val PLAN_COURSE: Int,
    val TAM_ACTIVITY: Int,
    val TMS_PROJECT: Int,
    val QLF_PROJECT: Int
) {
    override fun equals(other: Any?): Boolean {
        // Identical references return true before any field is checked.
        if (this === other)
            return true
        if (other is UnCompleteCountMapBean) {
            return this.PLAN_COURSE == other.PLAN_COURSE &&
                    this.TAM_ACTIVITY == other.TAM_ACTIVITY &&
                    this.TMS_PROJECT == other.TMS_PROJECT &&
                    this.QLF_PROJECT == other.QLF_PROJECT
        }
        return false
    }

    override fun hashCode(): Int {
        // Overflow in 31 * result just wraps around, which is harmless for a hash; for example,
        // counts 1, 0, 0, 0 give 29791.
        var result = PLAN_COURSE
        result = 31 * result + TAM_ACTIVITY
        result = 31 * result + TMS_PROJECT
        result = 31 * result + QLF_PROJECT
        return result
    }
}
