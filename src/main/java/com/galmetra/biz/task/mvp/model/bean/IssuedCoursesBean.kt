/*
 * Holds one arranged course entry within a page of IssuedCoursesListBean.
 */
package com.galmetra.biz.task.mvp.model.bean

/**
 * Only terminal is mutable; it and stepToNextMap are the only nullable properties.
 */
data class IssuedCoursesBean(
    val id: String,             //计划课程id
    val courseId: String,
    val courseTitle: String,
    val coverImgUrl: String,    //课程封面图片
    val planStartTime: Long,    //培训开始时间
    val planEndTime: Long,    //培训结束时间
    var terminal: String?,
    val coverPath: String,
    val tagName: String,
    //课程地址
    val videoUrl: String,
    //课程文件id
    val storedFileId:String,

    val studyType: String,
    val stepToNextMap: Any?
)
