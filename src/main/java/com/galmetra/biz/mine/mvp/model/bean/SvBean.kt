/*
 * Holds one video record with its resource, view and interaction counts, and mutable flags for
 * course selection, collection, liking and list selection.
 */
package com.galmetra.biz.mine.mvp.model.bean

/**
 * Every property is a constructor var, so changing a flag such as isSelected also changes equals
 * and hashCode.
 */
data class SvBean(

    var videoId: String,
    var videoName: String,
    var description: String,
    var storeFileId: String,
    var videoStatus: String,
    var viewCount: Long,
    var resourceId: String,
    var resourceName: String,
    var resourceType: String,
    var createTime: Long,
    var videoUrl: String,
    var linkUrl: String,
    var selectedCourse: Boolean = false, //是否选中课程
    var isCollection: Boolean = false, //是否收藏
    var isAgree: Boolean = false, //是否点赞
    var commentCount: Long = 0, //评论数
    var collectCount: Long = 0, //收藏数
    var shareCount: Long = 0, //课程分享
    var likeCount: Long = 0,
    var subType: String,

    var isSelected: Boolean = false, //是否选中

)
