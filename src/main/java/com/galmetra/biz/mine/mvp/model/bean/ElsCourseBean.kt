/*
 * Holds one course record as a data class with no behaviour of its own. The compiler derives
 * equals, hashCode, toString, copy and componentN functions from every constructor property.
 */
package com.galmetra.biz.mine.mvp.model.bean

/**
 * Four properties are var: defaultCover, scoSize, isSelected and terminal. All of them count in
 * equals and hashCode, so toggling isSelected on an instance already stored as a HashSet element
 * or HashMap key changes its hash. Only defaultCover and isSelected have defaults, so callers must
 * pass scoSize and pass terminal even when it is null.
 */
data class ElsCourseBean(
    val pageType: String,
    val id: String,
    val categoryId: String,
    val categoryName: String,
    val courseCode: String,
    val courseTitle: String,
    val courseType: String,
    val coursePeriod: Double,
    val accessUrl: String,
    val language: String,
    val score: Double,
    val defaultScore: Double,
    val minStudyTime: Double,
    val stepToGetScore: String,
    val online: Boolean,
    val teacher: String,
    val courseSource: String,
    val avgPoint: Float,
    val commentCount: Int,
    val pointCountsum: Int,
    val coverPath: String,
    val openDsc: Boolean,
    val courseStandard: String,
    val tagName: String,
    val objectives: String,
    val outline: String,
    val orientObj: String,
    val meaning: String,
    val teacherIntroduction: String,
    val videoUrl: String,
    val courseModifyType: String,
    val allSteps: String,
    val applyStatus: String,
    val lastUploadTime: Long,
    val lastModifyTime: Long,
    val needApproval: Boolean,
    val templateId: String,
    val selectCount: Int,
    val courseStatus: String,
    val coverImgUrl: String,
    val canDownload: Boolean,
    val praiseCount: Long,
    val hasPraised: Boolean,
    val hasCollect: Boolean,
    val createCorpCode: String,
    var defaultCover: Boolean? = null,
    var scoSize: Int,
    var isSelected: Boolean = false,
    var terminal: String?
) {

}
