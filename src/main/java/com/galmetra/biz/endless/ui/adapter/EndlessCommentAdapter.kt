/*
 * Binds each top-level comment row: circular avatar, nickname, relative time and body text, plus a
 * check box that expands or collapses the body and a nested list showing up to three replies. The
 * check box finds the body view through its tag, and a runnable posted to the body view decides
 * after layout whether the toggle is needed. Taps on a nested reply go to the listener registered
 * through the setter, together with the parent comment id that the nested CommentReplyAdapter
 * holds. Taps on the body text and on the "view all" label are registered as child clicks, so the
 * host receives them through the base adapter's child click callback.
 */
package com.galmetra.biz.endless.ui.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.ResUtils

/**
 *
 * 评论列表 适配器
 *
 */

class EndlessCommentAdapter(data: MutableList<CommentInfoBean.CommentListBean>) :
    BaseQuickAdapter<CommentInfoBean.CommentListBean, BaseViewHolder>(
        R.layout.biz_endless_comment_item_layout,
        data
    ) {


    /**
     * Stays null until the setter is called; while it is null, taps on nested replies do nothing.
     */
    private var onCommentReplyClickListener:OnCommentReplyClickListener?=null

    /**
     * 回复 回调
     */
    fun setOnCommentReplyClickListener(onCommentReplyClickListener: OnCommentReplyClickListener) {
        this.onCommentReplyClickListener = onCommentReplyClickListener
    }


    /**
     * Receives the id of the parent comment and the reply that was tapped inside it.
     */
    interface OnCommentReplyClickListener {

        fun onCommentReplyClick(parentCommentId:String,replyBean: CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean)
    }



    /**
     * Runs on every bind of a recycled row, so each listener, the check state and the nested
     * adapter are set again here and nothing is left over from the comment this row showed before.
     */
    override fun convert(helper: BaseViewHolder, item: CommentInfoBean.CommentListBean) {
        //评论展示
        ImageLoaderUtils.loadImageCircle(
            mContext,
            helper.itemView.findViewById(R.id.ivEndlessCommentItemAvatar),
            item.commentUserPic,
            R.drawable.ic_avatar_default
        )

        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItemNickname).text =
            item.commentUserName

        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItemTime).text =
            item.beforeTime

        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItem).text = item.comment



        //展开收起
        helper.itemView.findViewById<CheckBox>(R.id.cbxEndlessCommentItemOpenRetract).tag =
            helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItem)

        // The listener reads the body view from the tag set just above. Checked removes the line
        // limit and shows the hide label; unchecked limits the body to 3 lines and shows the
        // expand label.
        helper.itemView.findViewById<CheckBox>(R.id.cbxEndlessCommentItemOpenRetract)
            .setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{

                override fun onCheckedChanged(
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    val tvEndlessCommentItem = buttonView.tag as TextView
                    if (isChecked){
                        tvEndlessCommentItem.maxLines = Int.MAX_VALUE
                        buttonView.text =
                            ResUtils.getString(R.string.biz_endless_comment_hide)
                    }else{
                        tvEndlessCommentItem.maxLines = 3
                        buttonView.text =
                            ResUtils.getString(R.string.biz_endless_comment_extends)
                    }

                }

            })


        // This runs after the listener is attached. A recycled row that was left expanded
        // therefore fires the listener and collapses back to 3 lines. A row that is already
        // unchecked fires nothing and keeps its 3-line limit.
        helper.itemView.findViewById<CheckBox>(R.id.cbxEndlessCommentItemOpenRetract).isChecked = false

        // Posted so it runs after the body view has been laid out, when its layout and line count
        // are ready. A row whose last shown line has an ellipsis count above zero is truncated and
        // gets the toggle. Any exception, such as one from a layout that is still null, is printed
        // and the toggle keeps its old visibility.
        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItem).post(object :Runnable{

            override fun run() {
                try {
                    val ellipsisCount =
                        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItem).layout
                            .getEllipsisCount(
                                helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItem).lineCount - 1
                            )

                    //大于0 说明有省略号
                    helper.itemView.findViewById<CheckBox>(R.id.cbxEndlessCommentItemOpenRetract).visibility =
                        if (ellipsisCount > 0)
                            View.VISIBLE
                        else
                            View.GONE
                } catch (e: Exception) {

                    e.printStackTrace();
                }
            }

        })



        //处理回复的回调显示
        helper.itemView.findViewById<RecyclerView>(R.id.rvEndlessCommentItemReply).layoutManager =
            LinearLayoutManager(mContext)

        // This line reads allReplyList and replyList with no null check.
        val replyList = item.allReplyList.replyList

        // Shows at most three replies. For example, 5 replies give the first 3 through subList,
        // which is a view backed by the original list.
        val lists = if (replyList.size > 3) replyList.subList(0, 3) else replyList

        // A new nested adapter is built on every bind. It carries commentId so the click handler
        // can report which comment the reply belongs to.
        val commentReplyAdapter = CommentReplyAdapter(
            lists,
            item.commentId
        )

        commentReplyAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{

            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
               //点击回复
                if (ObjectUtils.isNotEmpty(onCommentReplyClickListener)){
                    // The position is an index into the list of up to three shown replies, so
                    // getItem returns one of those; a null result is skipped.
                    val commentReplyAdapter = adapter as CommentReplyAdapter
                    val replyListBean = commentReplyAdapter.getItem(position)
                    replyListBean?.let {
                        onCommentReplyClickListener?.onCommentReplyClick(commentReplyAdapter.parentCommentId,it)
                    }
                }
            }

        })

        helper.itemView.findViewById<RecyclerView>(R.id.rvEndlessCommentItemReply).adapter =
            commentReplyAdapter

        // Uses the total reply count from the bean, not the size of the list. For example,
        // replyTotal 10 with 3 shown replies makes the label visible and puts 10 in its text.
        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItemReplyViewAll).visibility =
            if (item.allReplyList.replyTotal > 3) View.VISIBLE else View.GONE


        helper.itemView.findViewById<TextView>(R.id.tvEndlessCommentItemReplyViewAll).text =
            ResUtils.getString(
                R.string.biz_endless_comment_reply_view_all_with_count,
                item.allReplyList.replyTotal
            )


        // Registers these views for child clicks; the host tells them apart by view id.
        helper.addOnClickListener(R.id.tvEndlessCommentItem)
        helper.addOnClickListener(R.id.tvEndlessCommentItemReplyViewAll)


    }


    /**
     * Builds a compact one-line reply in three parts: the author name in blue, an optional " 回复 "
     * plus the target name, then "：" and the text in dark grey.
     */
    class CommentReplyAdapter(data: List<CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean>?,
                              val  parentCommentId:String
    ) :
        BaseQuickAdapter<CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean, BaseViewHolder>(
            R.layout.biz_endless_comment_simple_reply_item_layout,
            data
        ) {


        override fun convert(
            helper: BaseViewHolder,
            item: CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean
        ) {
            val tvCommentReplyItem = helper.itemView.findViewById<TextView>(R.id.tvCommentReplyItem)

            /**
             *  回复楼主评论的 不显示 回复
             */

            val spannable = SpannableStringBuilder()


            //用户名字
            spannable.append(
                SpanUtils()
                    .append(item.createUserName)
                    .setForegroundColor(Color.parseColor("#194AA6"))
                    .create()
            )


            //父评论和回复的id一样 就说明自己手动评论了楼主
            if (parentCommentId != item.replyCommentId){
                // Added only when replyCommentId differs from this comment's id, which means the
                // reply answers another reply. For example, author A answering B shows "A 回复
                // B：text", while a direct reply to the comment shows "A：text".
                spannable.append(
                    SpanUtils()
                        .append(" 回复 ")
                        .setForegroundColor(Color.parseColor("#151515"))
                        .append(item.replyUserName)
                        .setForegroundColor(Color.parseColor("#194AA6"))
                        .create()
                )
            }



            //评论正文
            spannable.append(
                SpanUtils()
                    .append("：${item.replyComment}")
                    .setForegroundColor(Color.parseColor("#151515"))
                    .create()
            )


            // Sets all three appended parts as one styled text.
            tvCommentReplyItem.text = spannable
        }


    }


}
