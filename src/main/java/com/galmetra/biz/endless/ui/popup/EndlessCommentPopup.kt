/*
 * A bottom-anchored popup shows a paged comment list for one content item and lets the user post
 * comments, reply to comments or replies, and delete their own entries. Taps flow from the
 * adapter's child-click and reply-click listeners into either an action sheet or the shared input
 * popup. The resulting requests go out through OnCommentEventListener and are not carried out
 * here. The host reports results back through the list mutators, which edit commentList in place
 * and refresh the adapter. showPopupWindow clears the list and count, so data must be supplied
 * after showing.
 */
package com.galmetra.biz.endless.ui.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.biz.endless.ui.adapter.EndlessCommentAdapter
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider

import razerdp.basepopup.BasePopupWindow

class EndlessCommentPopup(context: Context) : BasePopupWindow(context) {

    companion object {
        //评论类型(评论)
        private const val COMMENT_TYPE_COMMENT = "COMMENT"
        //评论类型(回复)
        private const val COMMENT_TYPE_REPLY = "REPLY"
    }

    /**
     * One input popup is reused for every entry; each showInputEditPopup call overwrites its hint
     * and submit listener, so only the most recently opened target receives the submission.
     */
    private val inputEditPopup by lazy { InputEditPopup(context) }

    /**
     * This list instance is handed to the adapter, and every method below that changes it follows
     * up with notifyDataSetChanged.
     */
    private val commentList by lazy { arrayListOf<CommentInfoBean.CommentListBean>() }
    private val commentAdapter by lazy { EndlessCommentAdapter(commentList) }

    //评论数量
    var commentTotal = 0
    //内容ID
    var contentId = ""

    /**
     * Null until setOnCommentEventListener is called; every use goes through ?., so delete, reply
     * and save requests made before then are silently dropped.
     */
    private var onCommentEventListener: OnCommentEventListener? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        // Calls the private init method below, which wires views; gravity is set first so the
        // popup is bottom-anchored from the start.
        init()
    }

    private fun init() {
        contentView.findViewById<ImageView>(R.id.ivEndlessCommentClose).setOnClickListener {
            dismiss()
        }

        contentView.findViewById<RecyclerView>(R.id.rvEndlessComment).layoutManager =
                LinearLayoutManager(context)

        contentView.findViewById<RecyclerView>(R.id.rvEndlessComment).adapter = commentAdapter

        contentView.findViewById<RecyclerView>(R.id.rvEndlessComment)
                .addItemDecoration(
                        RecycleViewDivider(
                                2
                        )
                )

        // Handles taps on a top-level comment's own text or its view-all link; the adapter
        // position is resolved to the bean and empty beans are ignored.
        commentAdapter.setOnItemChildClickListener { adapter, view, i ->
            val commentBean = adapter.getItem(i) as CommentInfoBean.CommentListBean
            if (ObjectUtils.isEmpty(commentBean)) {
                return@setOnItemChildClickListener
            }

            when (view.id) {
                R.id.tvEndlessCommentItem -> {//评论二级区域
                    //如果回复的是自己，删除或回复评论
                    if (commentBean.commentUserId == GlobalData.getInstance().userInfo?.userId) {
                        // Only the author of the comment gets the reply/delete sheet; a missing
                        // userInfo makes the right side null, so a non-null commentUserId never
                        // matches and the tap opens the reply box directly.
                        chooseDeleteOrReply(object : BottomActionSheetPopup.OnActionClickListener {
                            override fun onActionClick(actionText: String, position: Int) {
                                // Actions are matched by their label text, so these strings must
                                // stay identical to the items added in chooseDeleteOrReply.
                                when (actionText) {
                                    "删除" -> {
                                        onCommentEventListener?.deleteComment(
                                            commentBean.commentId,
                                            COMMENT_TYPE_COMMENT
                                        )
                                    }

                                    "回复" -> {
                                        // Replying to a top-level comment passes its id both as
                                        // the thread id and as the reply target id.
                                        showInputEditPopup(
                                            "@${commentBean.commentUserName}",
                                            COMMENT_TYPE_REPLY,
                                            commentBean.commentId,
                                            commentBean.commentUserId,
                                            commentBean.commentId
                                        )
                                    }
                                }
                            }
                        })
                    } else {
                        showInputEditPopup(
                            "@${commentBean.commentUserName}",
                            COMMENT_TYPE_REPLY,
                            commentBean.commentId,
                            commentBean.commentUserId,
                            commentBean.commentId
                        )
                    }
                }

                R.id.tvEndlessCommentItemReplyViewAll -> {//查看所有评论区域
                    onCommentEventListener?.viewAllReply(commentBean)
                }
            }
        }

        // Reply taps inside a thread: parentCommentId keeps the thread while replyId marks the
        // target, e.g. reply r7 under comment c1 leads to saveComment(contentId, text, "REPLY",
        // "c1", createBy, "r7").
        commentAdapter.setOnCommentReplyClickListener(object :
            EndlessCommentAdapter.OnCommentReplyClickListener {
            override fun onCommentReplyClick(
                parentCommentId: String,
                replyBean: CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean
            ) {
                // Same ownership rule as for comments, but checked against the reply's createBy.
                if (replyBean.createBy == GlobalData.getInstance().userInfo?.userId) {
                    chooseDeleteOrReply(object : BottomActionSheetPopup.OnActionClickListener {
                        override fun onActionClick(actionText: String, position: Int) {
                            when (actionText) {
                                "删除" -> {
                                    // A reply is deleted by its replyId with the REPLY type,
                                    // unlike top-level comments, which use COMMENT.
                                    onCommentEventListener?.deleteComment(
                                        replyBean.replyId,
                                        COMMENT_TYPE_REPLY
                                    )
                                }

                                "回复" -> {
                                    showInputEditPopup(
                                        "@${replyBean.createUserName}",
                                        COMMENT_TYPE_REPLY,
                                        parentCommentId,
                                        replyBean.createBy,
                                        replyBean.replyId
                                    )
                                }
                            }
                        }
                    })
                } else {
                    showInputEditPopup(
                        "@${replyBean.createUserName}",
                        COMMENT_TYPE_REPLY,
                        parentCommentId,
                        replyBean.createBy,
                        replyBean.replyId
                    )
                }
            }
        })

        // The bottom edit bar starts a new top-level comment, so no thread, user or target ids are
        // sent.
        contentView.findViewById<FrameLayout>(R.id.flEndlessCommentEdit).setOnClickListener {
            showInputEditPopup(
                ResUtils.getString(R.string.biz_endless_comment_hint2),
                COMMENT_TYPE_COMMENT,
                null,
                null,
                null
            )
        }
    }

    /**
     * 设置评论列表刷新监听
     */
    fun setRefreshLoadMoreListener(refreshLoadMoreListener: OnRefreshLoadMoreListener) {
        // Refresh and load-more are both routed to the caller's listener; the caller must end them
        // with finishRefreshAndLoadMore.
        contentView.findViewById<SmartRefreshLayout>(R.id.refreshEndlessComment)
            .setOnRefreshLoadMoreListener(refreshLoadMoreListener)
    }

    /**
     * 关闭刷新
     */
    fun finishRefreshAndLoadMore() {
        // Ends only whichever of refresh or load-more is running; in any other state nothing
        // happens.
        if (contentView.findViewById<SmartRefreshLayout>(R.id.refreshEndlessComment).state == RefreshState.Refreshing) {
            contentView.findViewById<SmartRefreshLayout>(R.id.refreshEndlessComment)
                .finishRefresh()
        } else if (contentView.findViewById<SmartRefreshLayout>(R.id.refreshEndlessComment).state == RefreshState.Loading) {
            contentView.findViewById<SmartRefreshLayout>(R.id.refreshEndlessComment)
                .finishLoadMore()
        }
    }

    /**
     * 删除评论或回复
     */
    private fun chooseDeleteOrReply(onActionClickListener: BottomActionSheetPopup.OnActionClickListener) {
        // A new action sheet is built for each tap, with the delete item drawn in red.
        BottomActionSheetPopup.Builder(context)
            .addItem("回复")
            .addItem("删除", Color.parseColor("#ff0000"))
            .setOnActionClickListener(onActionClickListener)
            .build()
            .showPopupWindow()
    }

    /**
     * 展示评论编辑窗
     */
    private fun showInputEditPopup(
        hintStr: String,
        commentType: String,
        commentId: String?,
        replyUserId: String?,
        replyCommentId: String?
    ) {
        // The hint shows the @name of the target, or the generic prompt for a new comment.
        inputEditPopup.setInputEditHint(hintStr)
        inputEditPopup.setSubmitCommentListener(
                object : InputEditPopup.SubmitCommentListener {
                    // The submit listener closes over this call's type and ids, so the ids of the
                    // last opened target are used.
                    override fun onSubmitComment(inputCS: CharSequence) {
                        // Empty input is ignored and nothing is sent.
                        if (StringUtils.isEmpty(inputCS)) {
                            return
                        }

                        // contentId is read at submit time, not when the box was opened.
                        onCommentEventListener?.saveComment(
                            contentId,
                            inputCS.toString(),
                            commentType,
                            commentId,
                            replyUserId,
                            replyCommentId
                        )
                    }
                })

        inputEditPopup.showPopupWindow()
    }

    /**
     * 设置评论数量
     */
    fun setCommentCount(count: Int) {
        // Keeps the field and the header label in step; addCommentItem and deleteCommentItem rely
        // on this to re-render after changing the count.
        commentTotal = count
        contentView.findViewById<TextView>(R.id.tvEndlessCommentCount).text =
                ResUtils.getString(R.string.biz_endless_comment_with_count, commentTotal)
    }

    /**
     * 设置评论列表数据
     */
    fun setCommentList(list: List<CommentInfoBean.CommentListBean>?) {
        // Replaces the whole list; a null or empty input leaves it empty.
        commentList.clear()
        if (!list.isNullOrEmpty()) {
            commentList.addAll(list)
        }
        commentAdapter.notifyDataSetChanged()
        // Load-more stays enabled for any non-null list, even an empty one; only null disables it,
        // e.g. an empty page still allows another pull.
        contentView.findViewById<SmartRefreshLayout>(R.id.refreshEndlessComment)
            .setEnableLoadMore(list != null)
    }

    /**
     * 添加评论列表数据
     */
    fun addCommentList(list: List<CommentInfoBean.CommentListBean>?) {
        // Appends a page without clearing, under the same load-more rule as setCommentList.
        if (!list.isNullOrEmpty()) {
            commentList.addAll(list)
        }
        commentAdapter.notifyDataSetChanged()
        contentView.findViewById<SmartRefreshLayout>(R.id.refreshEndlessComment)
            .setEnableLoadMore(list != null)
    }

    /**
     * 添加评论项
     */
    fun addCommentItem(comment: CommentInfoBean.CommentListBean?) {
        if (comment != null) {
            // Gives a new comment an empty reply holder, so later addCommentReplyItem calls can
            // insert into replyList; a holder whose replyList is empty is also replaced, with a
            // total of 0.
            if (ObjectUtils.isEmpty(comment.allReplyList) || ObjectUtils.isEmpty(comment.allReplyList.replyList)) {
                comment.allReplyList = CommentInfoBean.CommentListBean.AllReplyListBean(
                    0,
                    arrayListOf()
                )
            }
            // New comments go to the top, which is why the list then scrolls to position 0.
            commentList.add(0, comment)
            // The count is incremented locally; setCommentCount then stores the same value and
            // updates the label.
            commentTotal++
            setCommentCount(commentTotal)
            commentAdapter.notifyDataSetChanged()
            contentView.findViewById<RecyclerView>(R.id.rvEndlessComment)
                .smoothScrollToPosition(0)
        }
    }

    /**
     * 添加子回复项
     */
    fun addCommentReplyItem(
        commentId: String,
        reply: CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean
    ) {
        if (StringUtils.isEmpty(commentId) || ObjectUtils.isEmpty(reply)) {
            return
        }

        // Only the first comment whose id matches receives the reply, placed first with replyTotal
        // raised by one; if nothing matches, nothing changes, though the adapter is still
        // notified.
        for (bean in commentList) {
            if (commentId == bean.commentId) {
                bean.allReplyList.replyList.add(0, reply)
                bean.allReplyList.replyTotal = bean.allReplyList.replyTotal + 1
                break
            }
        }
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * 删除评论项
     */
    fun deleteCommentItem(commentId: String) {
        if (StringUtils.isEmpty(commentId)) {
            return
        }

        var findDeleteItem = false
        // The id is checked against each top-level comment first, then against that comment's
        // replies, so one id is matched against both kinds.
        for (bean in commentList) {
            if (commentId == bean.commentId) {
                // The break right after remove ends the for-each loop before its iterator advances
                // over the changed list.
                commentList.remove(bean)
                // Only removing a top-level comment lowers the total shown in the header; removing
                // a reply changes only that thread's replyTotal.
                commentTotal--
                setCommentCount(commentTotal)
                break
            }

            for (reply in bean.allReplyList.replyList) {
                if (commentId == reply.replyId) {
                    bean.allReplyList.replyList.remove(reply)
                    bean.allReplyList.replyTotal = bean.allReplyList.replyTotal - 1
                    findDeleteItem = true
                    break
                }
            }

            // findDeleteItem is set only on the reply path and stops the outer loop; the top-level
            // path breaks on its own.
            if (findDeleteItem) {
                break
            }
        }
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * 更新评论项
     */
    fun updateCommentItem(comment: CommentInfoBean.CommentListBean) {
        // Syncs one thread after a refresh of its replies; comments with no matching id are left
        // unchanged.
        for (bean in commentList) {
            if (bean.commentId == comment.commentId) {
                // The old reply list is emptied, then the bean is pointed at the incoming
                // comment's list, so both beans share one list instance afterwards.
                bean.allReplyList.replyList.clear()
                bean.allReplyList.replyList = comment.allReplyList.replyList
                bean.allReplyList.replyTotal = comment.allReplyList.replyTotal
                break
            }
        }
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * 清空所有评论项
     */
    private fun clearCommentList() {
        commentList.clear()
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * Every show starts from an empty list and a zero count, so any data set before showing is
     * wiped.
     */
    override fun showPopupWindow() {
        super.showPopupWindow()
        reset()
    }

    private fun reset() {
        setCommentCount(0)
        clearCommentList()
    }

    override fun onCreateContentView(): View =
            createPopupById(R.layout.biz_endless_comment_popup)

    /**
     * Enters by translating from 1 to 0 over 300, and leaves in reverse over 200.
     */
    override fun onCreateShowAnimation(): Animation =
            getTranslateVerticalAnimation(1F, 0F, 300)

    override fun onCreateDismissAnimation(): Animation =
            getTranslateVerticalAnimation(0F, 1F, 200)

    fun setOnCommentEventListener(onCommentEventListener: OnCommentEventListener) {
        this.onCommentEventListener = onCommentEventListener
    }

    /**
     * The popup only raises these requests; the host carries them out and reports back through the
     * add, delete and update methods above.
     */
    interface OnCommentEventListener {
        fun viewAllReply(bean: CommentInfoBean.CommentListBean?)

        fun saveComment(
            contentId: String,
            comment: String,
            commentType: String,
            commentId: String?,
            replyUserId: String?,
            replyCommentId: String?
        )

        fun deleteComment(
            commentId: String,
            commentType: String
        )
    }

}
