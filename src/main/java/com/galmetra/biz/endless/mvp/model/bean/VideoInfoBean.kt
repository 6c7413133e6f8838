/*
 * Holds one video record with its author, its counters and the current viewer's flags. It is
 * Serializable so it can be serialized whole, and the nested constants are its type names.
 */
package com.galmetra.biz.endless.mvp.model.bean

import java.io.Serializable

/**
 * The two flags and four counters are var, so a held instance can be changed in place. The other
 * fields are fixed at construction.
 */
data class VideoInfoBean(
    val videoId: String,
    val videoName: String,
    val description: String,
    val storeFileId: String,
    val videoStatus: String,
    val viewCount: Long,
    val resourceId: String?,
    val resourceName: String,
    val resourceType: String,
    val createTime: Long,
    val videoUrl: String,
    val linkUrl: String,
    var isCollection: Boolean,
    var isAgree: Boolean,
    var commentCount: Long,
    var collectCount: Long,
    var shareCount: Long,
    var likeCount: Long,
    val subType: String,
    val videoCover: String?,
    val createBy: String?,
    val faceUrl: String?,
    val userId: String?,
) : Serializable {

    object Constants {
        const val MICRO_VIDEO = "MICRO_VIDEO"

        /** 课程视频 */
        const val COURSE = "COURSE"

        /** 知识宝库视频 */
        const val KNOWLEDGE = "KNOWLEDGE"

        const val LINK = "LINK"
    }

}
