/*
 * Holds one comment entry tied to a work-circle message and decides which list layout shows it.
 * Implementing MultiItemEntity lets a multi-type adapter read itemType for each row, and that
 * value comes only from messageContent, imColleagueShare and pictures.
 */
package com.galmetra.biz.community.mvp.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every field is nullable and defaults to null, so any subset can be filled in; the data class
 * derives equals and copy from all of them.
 */
data class ColleagueComment(
        var commentId: String? = null,
        var messageId: String? = null /*: 工作圈消息Id*/,
        var content: String? = null /*: 批示*/,
        var faceUrl: String? = null,
        var nickName: String? = null /*: 姓名*/,
        var read: Boolean? = null /*: 是否已读*/,
        var originalCommentId: String? = null /*: 消息被回复的评论id*/,
        var commentType: String? = null /*: 评论类型：微课、点赞、评论、绑定*/,
        var messageContent: String? = null /*: 消息内容*/,
        var originalCommentContent: String? = null /*: 消息被回复内容*/,
        var orgNickName: String? = null /*: 消息作者*/,
        var createDay: Long? = null,
        var createTime: Long? = null /*: Long	创建时间*/,
        var commentIsMy: String? = null /*: Y/N*/,
        var imColleagueShare: WorkmateCircleItem.ColleagueShare? = null,
        var messagePic: String? = null /*: 微课图片*/,
        var dateString: String? = null /*: 日期，供前端使用*/,
        var count: Int? = null /*: 消息浏览量*/,
        var showInHistory: Boolean? = null /*: 在历史中显示 true*/,
        var needUpdateRead: Boolean? = null /*: 需要更新未读*/,
        var microCourse: WorkmateCircleItem.UserMake? = null,
        var microVideo: WorkmateCircleItem.MicroVideo? = null,
        var pictures: List<String>? = null,
        var isShowOtherInfo: Boolean? = null /*: 展示顶级回复和更变时间*/,
        var colleagueMessagePublishType: String? = null /*: common 普通消息（头像正常点击，不可跳转回复）承诺消息（头像可点，可直接回复）*/,
        var colleagueMessageReferId: String? = null /*: 工作圈消息引用信息：如果是动态则该值为空，如果是承诺书则该值为承诺书Id*/,
        var corpCode: String? = null /*: 商户编码*/,
        var createBy: String? = null /*: 创建人*/,
        var deleted: Boolean? = null,
        var lastModifyBy: String? = null /*: 修改人*/,
        var lastModifyTime: Long? = null /*: Long	修改时间*/,
        var statusId: String? = null /*: 数据状态（D00103-正常  D00104-删除）*/,
        var statusType: Int? = null /*: 违规审核类型-状态：0正常 1违规待审核 2已通过 3已过滤 */,
        var theReviewer: String? = null /*: 审核人*/,
        var violationContent: String? = null /*: 敏感词过滤*/,
        var violationType: Int? = null /*: 0未被过滤 1部分过滤 2完全过滤*/,
        var storefileId: String? = null,
        var userName: String? = null
) : MultiItemEntity {
    // A non-null share always gives SHARE_URL, with or without text. For example, text "hi" with
    // no share and an empty pictures list gives ONLY_TEXT, while the same text with two pictures
    // gives PICS.
    override val itemType: Int
        get() = if (!messageContent.isNullOrEmpty()) {
            if (imColleagueShare == null) {
                if (pictures.isNullOrEmpty()) {
                    ONLY_TEXT
                } else PICS
            } else {
                SHARE_URL
            }
        } else {
            if (imColleagueShare != null) {
                SHARE_URL
            } else {
                // With no text and no share this returns PICS even when pictures is null or empty,
                // so the picture layout must cope with having nothing to show.
                PICS
            }
        }

    // These are the item-type keys an adapter matches to layouts, so changing a value changes
    // which layout a row gets.
    companion object {
        const val PICS = 1 // 带图片的消息
        const val SHARE_URL = 2 // 分享webview链接的消息
        const val ONLY_TEXT = 3 // 只有文字的消息
    }
}
