/*
 * Shows one comment with its replies, lets the user reply to the comment or to a reply and delete
 * their own replies, and hands the updated comment back to the caller. The comment arrives as the
 * "CommentListBean" intent extra and fills a header view; the replies it already carries seed the
 * list, then an automatic refresh asks the presenter for page 1. Presenter results come back
 * through the three result methods, which change the shared replyList and the bean's replyTotal,
 * then redraw the adapter, title and header count. finish writes replyList back into the bean and
 * returns it with RESULT_OK.
 */
package com.galmetra.biz.endless.ui

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.contract.EndlessCommentReplyContract
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.biz.endless.mvp.presenter.EndlessCommentReplyPresenter
import com.galmetra.biz.endless.ui.adapter.EndlessCommentReplyAdapter
import com.galmetra.biz.endless.ui.popup.BottomActionSheetPopup
import com.galmetra.biz.endless.ui.popup.InputEditPopup
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider

import kotlinx.android.synthetic.main.biz_endless_comment_reply_activity.*
import kotlinx.android.synthetic.main.biz_endless_comment_reply_header_layout.view.*

class EndlessCommentReplyActivity : BaseMvpActivity<EndlessCommentReplyPresenter>(), EndlessCommentReplyContract.View {
    // Cast from the intent extra; this same object is changed in place (replyTotal, replyList) and
    // sent back in finish.
    private val bean by lazy { intent.getSerializableExtra("CommentListBean") as CommentInfoBean.CommentListBean }
    // Backing list handed to the adapter; each change to it below is followed by
    // notifyDataSetChanged so the view matches.
    private val replyList = ArrayList<CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean>()
    private val replyAdapter by lazy {
        EndlessCommentReplyAdapter(replyList, bean.commentId)
    }
    private val headerView by lazy {
        View.inflate(mContext, R.layout.biz_endless_comment_reply_header_layout, null)
    }
    private val inputEditPopup by lazy { InputEditPopup(mContext) }
    // Paging state: onRefresh sets pageNo to 1 and onLoadMore increments it before each request,
    // and the result handler reads it to tell a refresh from a load-more.
    private val pageBean = PageBean()

    override fun createPresenter() = EndlessCommentReplyPresenter()

    override fun layoutId() = R.layout.biz_endless_comment_reply_activity

    override fun initView() {
        setActTitle(
                ResUtils.getString(R.string.biz_endless_comment_reply_with_count, bean.allReplyList.replyTotal)
        )
        setLeftViewShowAndListener()

        rvEndlessCommentReply.layoutManager = LinearLayoutManager(mContext)
        rvEndlessCommentReply.addItemDecoration(RecycleViewDivider(SizeUtils.dp2px(1f)))
        rvEndlessCommentReply.adapter = replyAdapter

        ImageLoaderUtils.loadImageCircle(mContext, headerView.ivEndlessCommentReplyHeaderAvatar, bean.commentUserPic, R.drawable.ic_avatar_default)
        headerView.tvEndlessCommentReplyHeaderNickname.text = bean.commentUserName
        headerView.tvEndlessCommentReplyHeaderTime.text = bean.beforeTime
        headerView.tvEndlessCommentReplyHeader.text = bean.comment
        headerView.tvEndlessCommentReplyCount.text = ResUtils.getString(R.string.biz_endless_comment_reply_with_count, bean.allReplyList.replyTotal)
        replyAdapter.addHeaderView(headerView)

        // Replies already carried by the bean show at once; when the page 1 refresh result
        // arrives, the list is cleared and replaced.
        replyList.addAll(bean.allReplyList.replyList)
        replyAdapter.notifyDataSetChanged()
        replyAdapter.setOnItemClickListener { _, _, position ->
            val reply = replyList[position]
            // Only the author of a reply gets the reply/delete sheet; anyone else goes straight to
            // the reply input. If userInfo is null, createBy is compared with null.
            if (reply.createBy == GlobalData.getInstance().userInfo?.userId) {
                BottomActionSheetPopup.Builder(this)
                        .addItem("回复")
                        .addItem("删除", ResUtils.getColor(R.color.red_remind))
                        .setOnActionClickListener(object : BottomActionSheetPopup.OnActionClickListener {
                            override fun onActionClick(actionText: String, position: Int) {
                                // Branches on the displayed label, so these strings must stay
                                // identical to the ones passed to addItem.
                                when(actionText) {
                                    "回复" -> {
                                        showInputEditPopup("@${reply.createUserName}", bean.commentId, reply.createBy, reply.replyId)
                                    }
                                    "删除" -> {
                                        MaterialDialogUtils(mContext)
                                                .message(R.string.biz_endless_comment_delete_confirm)
                                                .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.okay, R.color.red_remind)) {
                                                    // Runs only after the user confirms, and the result
                                                    // arrives later in deleteCommentResult.
                                                    mPresenter.deleteComment(reply.replyId, "REPLY")
                                                }
                                                .negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel, R.color.gray_9))
                                                .show()
                                    }
                                }
                            }
                        }).build().showPopupWindow()
            } else {
                showInputEditPopup("@${reply.createUserName}", bean.commentId, reply.createBy, reply.replyId)
            }
        }

        flEndlessCommentReplyEdit.setOnClickListener {
            // Replying to the top-level comment: the comment's own id is passed both as the thread
            // id and as the id being replied to, and the target user is the comment's author.
            showInputEditPopup(ResUtils.getString(R.string.biz_endless_comment_hint2), bean.commentId, bean.commentUserId, bean.commentId)
        }
        refreshEndlessCommentReply.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageBean.pageNo = 1
                mPresenter.getMoreReplyCommentList(pageBean, bean.commentId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageBean.pageNo++
                mPresenter.getMoreReplyCommentList(pageBean, bean.commentId)
            }
        })
        // Triggers onRefresh, so the first server page loads without a user gesture.
        refreshEndlessCommentReply.autoRefresh()
    }

    // Example: page 1 returns 20 replies, so the list is cleared, the refresh finishes and
    // load-more stays on. Page 2 returns 7, so 7 is not 20, load-more turns off and the footer
    // shows no more data.
    override fun getMoreReplyCommentListResult(allReplyListBean: CommentInfoBean.CommentListBean.AllReplyListBean) {
        // only a full page of 20 replies means more may follow
        val isMore = allReplyListBean.replyList.size == 20
        refreshEndlessCommentReply.setEnableLoadMore(isMore)
        if (pageBean.pageNo == 1) {
            replyList.clear()
            refreshEndlessCommentReply.finishRefresh()
        } else {
            if (isMore) {
                refreshEndlessCommentReply.finishLoadMore()
            } else {
                refreshEndlessCommentReply.finishLoadMoreWithNoMoreData()
            }
        }
        replyList.addAll(allReplyListBean.replyList)
        replyAdapter.notifyDataSetChanged()
    }

    // The new reply goes to index 0 and the list scrolls to the top; the count in the title and
    // header grows by one.
    override fun saveCommentResult(replyListBean: CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean) {
        ++bean.allReplyList.replyTotal
        setActTitle(
                ResUtils.getString(R.string.biz_endless_comment_reply_with_count, bean.allReplyList.replyTotal)
        )
        headerView.tvEndlessCommentReplyCount.text = ResUtils.getString(R.string.biz_endless_comment_reply_with_count, bean.allReplyList.replyTotal)
        replyList.add(0, replyListBean)
        replyAdapter.notifyDataSetChanged()
        rvEndlessCommentReply.smoothScrollToPosition(0)
    }

    // The total drops by one even when no loaded reply has the id, in which case the list stays
    // unchanged.
    override fun deleteCommentResult(commentId: String) {
        --bean.allReplyList.replyTotal
        setActTitle(
                ResUtils.getString(R.string.biz_endless_comment_reply_with_count, bean.allReplyList.replyTotal)
        )
        headerView.tvEndlessCommentReplyCount.text = ResUtils.getString(R.string.biz_endless_comment_reply_with_count, bean.allReplyList.replyTotal)

        for (reply in replyList) {
            // Only the first matching reply is removed. Breaking right after remove stops
            // iteration over the list it just changed, which would otherwise throw
            // ConcurrentModificationException.
            if (commentId == reply.replyId) {
                replyList.remove(reply)
                break
            }
        }
        replyAdapter.notifyDataSetChanged()
    }

    // One popup instance is reused, so the listener is replaced on every call and a submit always
    // targets the most recent reply target. Empty input is ignored.
    private fun showInputEditPopup(hintStr: String, commentId: String, replyUserId: String, replyCommentId: String) {
        inputEditPopup.setInputEditHint(hintStr)
        inputEditPopup.setSubmitCommentListener(object : InputEditPopup.SubmitCommentListener {
            override fun onSubmitComment(inputCS: CharSequence) {
                if (StringUtils.isEmpty(inputCS)) {
                    return
                }
                mPresenter.saveComment(bean.contentId, inputCS.toString(), "REPLY", commentId, replyUserId, replyCommentId)
            }
        })
        inputEditPopup.showPopupWindow()
    }

    override fun finish() {
        // Written back before super.finish so the returned bean carries replies loaded, added or
        // removed here.
        bean.allReplyList.replyList = replyList
        setResult(Activity.RESULT_OK, intent.putExtra("CommentListBean", bean))
        super.finish()
    }
}
