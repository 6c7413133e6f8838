/*
 * Models a comment list with each comment's replies as nested data classes, all Serializable so
 * the whole tree serializes together.
 */
package com.galmetra.biz.endless.mvp.model.bean

import java.io.Serializable

data class CommentInfoBean(
	val commentTotal: Int,
	val commentList: List<CommentListBean>
) : Serializable {

	/**
	 * Any nested type that stopped being Serializable would make serializing the outer bean fail.
	 */
	data class CommentListBean(
		val commentId: String,
		val contentId: String,
		val contentType: String,
		val comment: String,
		val createTime: String,
		val status: String,
		val agreeCount: Int,
		val commentUserId: String,
		val beforeTime: String,
		val commentUserName: String,
		val commentUserPic: String,
		var allReplyList: AllReplyListBean
	) : Serializable {

		/**
		 * Fields are var and replyList is an ArrayList, so replies can change in place; replyTotal
		 * is not tied to the list's size.
		 */
		data class AllReplyListBean constructor(
			var replyTotal: Int,
			var replyList: ArrayList<ReplyListBean>
		) : Serializable {

			data class ReplyListBean constructor(
				val replyCommentId: String,
				val replyId: String,
				val replyComment: String,
				val agreeCount: Int,
				val isRead: Int,
				val status: String,
				val createTime: String,
				val replyBeforeTime: String,
				val createBy: String,
				val createUserName: String,
				val createUserPic: String,
				val replyUserId: String,
				val replyUserName: String,
				val replyUserPic: String
			) : Serializable
		}
	}
}
