package com.galmetra.biz.task.mvp.model.bean

/**
 * 功能：适用计划bean
 *
 */
data class UnexpiredStudyBean(
        var endDate: Long?,
        var planId: String?,
        var planName: String?,
        var startDate: Long?,
        var studyLimitSet: String?,
        var totalMustCourses: Int?,
        var totalSelectiveCourses: Int?,
        var unfinishedMustCourses: Int?,
        var unfinishedSelectiveCourses: Int?

)
