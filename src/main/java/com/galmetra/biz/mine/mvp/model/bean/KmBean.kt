/*
 * Holds one mutable record of a knowledge item's identifiers, counters, file details and reading
 * time, plus a selection flag.
 */
package com.galmetra.biz.mine.mvp.model.bean

/**
 * Equality covers every property, isSelected included. Omitting allowComment gives true, but an
 * explicit null stays null, as with stick and recommend.
 */
data class KmBean(
    var knowledgeId: String,
    var knowledgeCode: String,
    var knowledgeName: String,
    var categoryName: String,
    var knowledgeType: String,
    var totalPage: Int,
    var stick: Boolean?,
    var recommend: Boolean?,
    var allowComment: Boolean? = true,
    var externalLink: String,
    var viewCnt: Int,
    var downloadCnt: Int,
    var collectCnt: Int,
    var commentCnt: Int,
    var introduction: String,
    var avgPoint: Float,
    var userId: String,
    var userName: String,
    var collect: Boolean,
    var fileName: String,
    var fileType: String,
    var lastReadTime: Long,
    var downloadSetting: String,
    var storedFileId: String,
    var categoryId:String,
    var coverUrl: String,
    var isSelected: Boolean = false
)
