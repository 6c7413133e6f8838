/*
 * Binds a full reply row: circular avatar with a default image, author name, relative time, and
 * styled reply text. Each item's replyCommentId is compared with the parentCommentId passed at
 * construction, and that decides whether the text starts with the target user's name.
 */
package com.galmetra.biz.endless.ui.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.lib.base.glide.ImageLoaderUtils

/**
 * Describe: 评论 回复 列表 适配器
 *
 */

class EndlessCommentReplyAdapter(
    data: List<CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean>?,
    val parentCommentId: String
) :
    BaseQuickAdapter<CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean, BaseViewHolder>(
        R.layout.biz_endless_comment_reply_item_layout,
        data
    ){


    /**
     * Fills one reply row each time it is bound.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean
    ) {


        ImageLoaderUtils.loadImageCircle(
            mContext,
            helper.itemView.findViewById(R.id.ivEndlessCommentReplyItemAvatar),
            item.createUserPic,
            R.drawable.ic_avatar_default
        )


        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentReplyItemNickname).text =
            item.createUserName

        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentReplyItemTime).text =
            item.replyBeforeTime


        val spanBuilder = SpannableStringBuilder()

        //父评论和回复的id一样 就说明自己手动评论了楼主
        if (parentCommentId != item.replyCommentId) {
            // Prefixes "@name：" only when the reply answers another reply rather than the parent
            // comment itself. For example, a reply to B shows "@B：text", and a direct reply shows
            // just "text".
            spanBuilder.append(
                SpanUtils()
                    .append("@${item.replyUserName}")
                    .setForegroundColor(Color.parseColor("#194AA6"))
                    .append("：")
                    .setForegroundColor(Color.parseColor("#151515"))
                    .create()
            )
        }


        //评论正文
        spanBuilder.append(
            SpanUtils()
                .append(item.replyComment)
                .setForegroundColor(Color.parseColor("#151515"))
                .create()
        )

        // The body always ends with the reply text in dark grey, so a direct reply shows only that
        // text.
        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentReplyItem).text =spanBuilder

    }


}
