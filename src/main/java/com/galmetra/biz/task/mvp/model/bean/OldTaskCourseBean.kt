/*
 * Carries the data of one course card in the task list, from course details and progress step to
 * plan dates and credit time. Because equals and hashCode are written by hand, Kotlin does not
 * generate them for this data class, so equality rests only on the eight fields the two overrides
 * read, while copy, toString and componentN stay generated.
 */
package com.galmetra.biz.task.mvp.model.bean

/**
 * 我的任务-任务卡片-数据模型
 */
data class OldTaskCourseBean(
    val collected: Boolean,                                     // 是否收藏
    val corpCode: String,
    val courseCode: String,
    val courseCreateType: String,
    val courseId: String,                                       // 课程id
    val courseInfo: CourseInfo,                                 // 课程详情
    val courseName: String,                                     // 课程名称（学习任务标题）
    val coursePeriod: Double,                                   // 课程时长
    val courseStatus: String,
    val courseStudyType: String,                                // 课程学习类型
    val couserImage: String,                                    // 课程图标
    val createTime: Long,                                       // 课程分配时间
    val currentStep: String?,                                   // 当前步骤（阶段）
    val currentStepRate: String?,                               // 当前进度
    val examCount: Int,
    val expectedScore: Double,                                  // 预期分数
    val finishCondition: String,                                // 完成条件（阶段）
    val getScoreTime: Long?,                                    // 获得学分时间
    val getWay: String,                                         // 获取途径
    val getWayId: String,                                       // 获取任务id
    val inLearning: Boolean,                                    // 是否正在学习（是否“继续学习”）
    val lastModifyTime: Long,                                   // 最后更新时间
    val limitInPack: Boolean,
    val originalSystem: String,
    val planEndTime: Long,                                      // 任务截止日期
    val planStartTime: Long,                                    // 任务开始日期
    val recordId: String,                                       // 任务id
    val resource: String,
    val terminal: String?,                                      // 课程终端分类
    val userId: String                                          // 用户id
) {
    // Two beans are equal when the eight compared fields match, even if others such as collected,
    // createTime or planEndTime differ; an object of any other type gives false.
    override fun equals(other: Any?): Boolean {
        if (other is OldTaskCourseBean) {
            // For the nullable currentStep, terminal and getScoreTime, == treats two nulls as
            // equal and a null against a value as unequal.
            return courseId == other.courseId &&
                    courseName == other.courseName &&
                    getScoreTime == other.getScoreTime &&
                    currentStep == other.currentStep &&
                    finishCondition == other.finishCondition &&
                    couserImage == other.couserImage &&
                    terminal == other.terminal &&
                    courseStudyType == other.courseStudyType
        }
        return false
    }

    // Hashes exactly the fields equals compares, though in a different order, so equal beans
    // always share a hash. A null nullable field counts as 0: with all three null, the last three
    // steps only multiply by 31 and add 0.
    override fun hashCode(): Int {
        var result = courseId.hashCode()
        result = 31 * result + courseName.hashCode()
        result = 31 * result + courseStudyType.hashCode()
        result = 31 * result + couserImage.hashCode()
        result = 31 * result + (currentStep?.hashCode() ?: 0)
        result = 31 * result + finishCondition.hashCode()
        result = 31 * result + (terminal?.hashCode() ?: 0)
        result = 31 * result + (getScoreTime?.hashCode() ?: 0)
        return result
    }
}
