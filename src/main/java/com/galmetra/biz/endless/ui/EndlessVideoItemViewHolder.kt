/*
 * Binds one video item's info panel to a VideoInfoBean and drives its praise, collection, share,
 * comment and "about" actions through an EndlessVideoItemPresenter, which calls back into the View
 * methods here. createItem must run first: it stores the bean, fills the views, wires the click
 * listeners and, for COURSE items, starts the permission check whose result is kept in fields for
 * performClickAbout to read. Comment clicks and the popup's refresh and load-more share
 * commentPageBean, and getCommentListResult shows the lazily built popup and either replaces or
 * appends the list depending on the page number. Counters and flags are changed locally as soon as
 * the request is sent, isChangedData is set, and destroyPlay posts the final state on EventBus
 * only when something changed.
 */
package com.galmetra.biz.endless.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.contract.EndlessVideoItemContract
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.biz.endless.mvp.presenter.EndlessVideoItemPresenter
import com.galmetra.biz.endless.ui.popup.EndlessCommentPopup
import com.galmetra.lib.base.setCompoundDrawableTop
import com.galmetra.lib.base.bean.EventEndlessData
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.FastClickUtil
import com.galmetra.lib.base.utils.LoadingUtils
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * Serves both as the adapter's view holder and as the presenter's View, so presenter results
 * arrive on this instance.
 */
class EndlessVideoItemViewHolder(view: View) : BaseViewHolder(view), EndlessVideoItemContract.View {

    companion object {
        /**
         * Poll interval used by performClickAbout, both for the first delay and for each retry
         * while the course permission result is still pending.
         */
        private const val DELAY_MILLIS_200 = 200L
        /**
         * Type codes passed to countAgreeCollectionShare and cancelCollectionOrAgree to choose
         * which counter a request targets.
         */
        private const val TYPE_AGREE = 1
        private const val TYPE_COLLECTION = 2
        private const val TYPE_SHARE = 3
    }

    /**
     * Assigned in createItem; every other method reads it, so calling them before createItem
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var videoInfo: VideoInfoBean
    /**
     * Set to true by any local change to counts or flags; destroyPlay reads it to decide whether
     * to broadcast.
     */
    internal var isChangedData = false
    /**
     * Course permission state, null until checkCourseHasAuthResult arrives; hasAuth and authCause
     * both null is read as "still pending".
     */
    private var hasAuth: Boolean? = null
    private var protocol: String? = null
    private var authCause: String? = null
    private var courseStandard: String? = null

    internal val mContext by lazy { itemView.context }

    /**
     * Single paging cursor shared by the comment buttons and the popup's refresh and load-more;
     * getCommentListResult reads pageNo to choose between replacing and appending.
     */
    internal val commentPageBean: PageBean by lazy { PageBean() }

    /**
     * Created and attached on first access, so presenter callbacks land on this holder.
     */
    internal val mPresenter: EndlessVideoItemPresenter by lazy {
        EndlessVideoItemPresenter().apply { attachView(this@EndlessVideoItemViewHolder) }
    }

    /**
     * Built on first use, which reads videoInfo.videoId into contentId once at that moment.
     */
    private val commentPopup: EndlessCommentPopup by lazy {
        EndlessCommentPopup(mContext).apply {
            contentId = videoInfo.videoId
            setOnCommentEventListener(object : EndlessCommentPopup.OnCommentEventListener {
                override fun saveComment(contentId: String, comment: String, commentType: String,
                                         commentId: String?, replyUserId: String?, replyCommentId: String?) {
                    mPresenter.saveComment(contentId, comment, commentType, commentId, replyUserId, replyCommentId)
                }

                // The delete request is sent only from the positive button of the confirmation
                // dialog.
                override fun deleteComment(commentId: String, commentType: String) {
                    MaterialDialogUtils(mContext)
                            .message(R.string.biz_endless_comment_delete_confirm)
                            .positiveButton(StringFormatUtils.formatColorCharSequence(ResUtils.getString(R.string.okay),
                                    ResUtils.getColor(R.color.red_remind))) {
                                mPresenter.deleteComment(commentId, commentType)
                            }
                            .negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel,
                                    R.color.gray_9))
                            .show()
                }

                // The result comes back to the hosting Activity under REQUEST_CODE_VIEW_ALL_REPLY;
                // the cast throws if mContext is not an Activity.
                override fun viewAllReply(bean: CommentInfoBean.CommentListBean?) {
                    val intent = Intent(mContext, EndlessCommentReplyActivity::class.java).apply {
                        putExtra("CommentListBean", bean)
                    }
                    (mContext as Activity).startActivityForResult(intent, EndlessVideoActivity.REQUEST_CODE_VIEW_ALL_REPLY)
                }
            })
            setRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh restarts at page 1, so getCommentListResult replaces the list
                    // instead of appending.
                    commentPageBean.pageNo = 1
                    mPresenter.getCommentList(commentPageBean, videoInfo.videoId)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Advances the shared page, for example from 2 to 3; since pageNo is then not
                    // 1, the result is appended.
                    commentPageBean.apply { pageNo++ }
                    mPresenter.getCommentList(commentPageBean, videoInfo.videoId)
                }
            })
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Copies the popup's final total into the bean and the counter label, and
                    // marks the data changed so destroyPlay reports the new count.
                    videoInfo.commentCount = commentPopup.commentTotal.toLong()
                    itemView.findViewById<TextView>(R.id.tvEndlessVideoComment).text =
                            StringFormatUtils.formatThousand(videoInfo.commentCount)
                    isChangedData = true
                }
            })
        }
    }

    fun createItem(videoInfo: VideoInfoBean) {
        this.videoInfo = videoInfo
        // Checked after the assignment; a null or empty videoId aborts before any view, listener
        // or load is set up.
        if (StringUtils.isEmpty(videoInfo.videoId)) throw RuntimeException("VideoInfoBean must not null!")
        initView()
        initListener()
        startLoad()
    }

    private fun initView() {
        with(itemView) {
            findViewById<TextView>(R.id.ivEndlessVideoTitle).text = videoInfo.videoName
            findViewById<TextView>(R.id.tvEndlessVideoDesc).text = videoInfo.description
            // MICRO_VIDEO items show the uploader's avatar cropped to a circle with a default
            // placeholder; every other type shows a fixed course icon.
            if ("MICRO_VIDEO" == videoInfo.resourceType) {
                ImageLoaderUtils.loadImageCircle(mContext, findViewById<ImageView>(R.id.ivEndlessVideoAbout),
                        videoInfo.faceUrl, R.drawable.ic_avatar_default)
            } else {
                findViewById<ImageView>(R.id.ivEndlessVideoAbout).setImageResource(R.mipmap.biz_endless_ic_course_details)
            }
            findViewById<TextView>(R.id.tvEndlessVideoComment).text = StringFormatUtils.formatThousand(videoInfo.commentCount)
            findViewById<TextView>(R.id.tvEndlessVideoCollection).text = StringFormatUtils.formatThousand(videoInfo.collectCount)
            findViewById<TextView>(R.id.tvEndlessVideoPraise).text = StringFormatUtils.formatThousand(videoInfo.likeCount)
            findViewById<TextView>(R.id.tvEndlessVideoShare).text = StringFormatUtils.formatThousand(videoInfo.shareCount)
            // The top drawables reflect the current collection and agree flags, matching the icons
            // the toggle methods later swap in.
            findViewById<TextView>(R.id.tvEndlessVideoCollection).setCompoundDrawableTop(ResUtils.getDrawable(
                    if (videoInfo.isCollection) R.mipmap.biz_endless_ic_collection_clicked
                    else R.mipmap.biz_endless_ic_collection))
            findViewById<TextView>(R.id.tvEndlessVideoPraise).setCompoundDrawableTop(ResUtils.getDrawable(
                    if (videoInfo.isAgree) R.mipmap.biz_endless_ic_praise_clicked
                    else R.mipmap.biz_endless_ic_praise))
        }
    }

    private fun initListener() {
        with(itemView) {
            findViewById<TextView>(R.id.tvEndlessVideoCommentBottom).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    if (!FastClickUtil.isFastClick()) {
                        // Fetches comments starting again from page 1 of the shared
                        // commentPageBean. The popup is shown only when the result arrives, in
                        // getCommentListResult.
                        commentPageBean.pageNo = 1
                        mPresenter.getCommentList(commentPageBean, videoInfo.videoId)
                    }
                }
            })
            // Does the same page-1 fetch as the bottom comment button, so either one opens the
            // popup once the result arrives.
            findViewById<TextView>(R.id.tvEndlessVideoComment).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    if (!FastClickUtil.isFastClick()) {
                        commentPageBean.pageNo = 1
                        mPresenter.getCommentList(commentPageBean, videoInfo.videoId)
                    }
                }
            })
            findViewById<TextView>(R.id.tvEndlessVideoPraise).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    if (!FastClickUtil.isFastClick()) changePraiseState()
                }
            })
            findViewById<TextView>(R.id.tvEndlessVideoCollection).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    if (!FastClickUtil.isFastClick()) changeCollectionState()
                }
            })
            findViewById<TextView>(R.id.tvEndlessVideoShare).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    if (!FastClickUtil.isFastClick()) showSharePop()
                }
            })
            // Unlike the other buttons, this one has no FastClickUtil guard.
            findViewById<ImageView>(R.id.ivEndlessVideoAbout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    performClickAbout()
                }
            })
            findViewById<ImageView>(R.id.ivEndlessVideoRecord).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    MaterialDialogUtils(mContext)
                            .listItemsShow(listOf("录制", "本地上传"), object : MaterialDialogUtils.ItemListener4Java() {
                                override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
                                    CC.obtainBuilder("biz_svideo")
                                            .setActionName(if (index == 0) "svideo_intent_to_recorder"
                                            else "svideo_intent_to_import")
                                            .setContext(mContext)
                                            .build().call()
                                }
                            }.createItemListener())
                }
            })
        }
    }

    /**
     * Looked up again on every access instead of being cached.
     */
    val containerView: ViewGroup get() = itemView.findViewById<FrameLayout>(R.id.flEndlessVideoInfoLayout)

    /**
     * Picks a destination by resourceType; any type other than the four listed does nothing.
     */
    fun performClickAbout() {
        when (videoInfo.resourceType) {
            "MICRO_VIDEO" -> {
                // Opens the user page only when none is already in the activity stack and the bean
                // has a non-empty userId.
                if (!ActivityUtils.isActivityExistsInStack(EndlessUserActivity::class.java)) {
                    if (!StringUtils.isEmpty(videoInfo.userId)) {
                        mContext.startActivity(Intent(mContext, EndlessUserActivity::class.java).apply {
                            putExtra("userId", videoInfo.userId)
                            putExtra("userName", videoInfo.videoName)
                            putExtra("userAvatar", videoInfo.faceUrl)
                        })
                    }
                }
            }
            "COURSE" -> {
                // Waits until the course permission check has returned
                itemView.handler.postDelayed(object : Runnable {
                    // Re-posts itself every 200 ms until a result field is set; for example, if
                    // the check returns after 500 ms, the runs at 200 and 400 ms re-post and the
                    // run at 600 ms acts. It stops when the view is detached and its handler is
                    // null.
                    override fun run() {
                        if (itemView.handler == null) return
                        if (hasAuth == null && authCause == null) {
                            itemView.handler.postDelayed(this, DELAY_MILLIS_200)
                        } else {
                            when {
                                // No hasAuth but an authCause means the check returned a reason
                                // instead of a verdict, and that reason is shown.
                                hasAuth == null -> ToastUtils.showShort(authCause)
                                hasAuth!! -> {
                                    // Forwards the protocol and courseStandard saved from the
                                    // permission check along with the resource id.
                                    CC.obtainBuilder("biz_endless_provide")
                                            .setActionName("endless_intent_course_provide")
                                            .setContext(mContext)
                                            .setParams(mutableMapOf(
                                                    "endless_course_resourceId" to videoInfo.resourceId,
                                                    "endless_course_protocol" to protocol,
                                                    "checkCourseHasAuth_courseStandard" to courseStandard))
                                            .build().call()
                                }
                                else -> ToastUtils.showShort(R.string.biz_endless_course_have_no_permission)
                            }
                        }
                    }
                }, DELAY_MILLIS_200)
            }
            "KNOWLEDGE" -> {
                // KNOWLEDGE and LINK items open right away; they wait for no prior check.
                CC.obtainBuilder("biz_endless_provide")
                        .setActionName("endless_intent_knowledge_provide")
                        .setContext(mContext)
                        .setParams(mutableMapOf(
                                "endless_knowledge_resourceId" to videoInfo.resourceId,
                                "endless_knowledge_resourceName" to videoInfo.resourceName,
                                "endless_knowledge_subType" to videoInfo.subType))
                        .build().call()
            }
            "LINK" -> {
                CC.obtainBuilder("biz_endless_provide")
                        .setActionName("endless_intent_link_provide")
                        .setContext(mContext)
                        .setParams(mutableMapOf(
                                "endless_link_linkUrl" to videoInfo.linkUrl,
                                "endless_link_resourceName" to videoInfo.resourceName))
                        .build().call()
            }
        }
    }

    private fun startLoad() {
        // Only COURSE items start the permission check; for other types the auth fields stay null
        // and are never read.
        if ("COURSE" == videoInfo.resourceType) {
            mPresenter.checkCourseHasAuth(videoInfo.resourceId, mContext as Activity)
        }
    }

    /*
    --------------------------------------------评论------------------------------------------
     */
    override fun getCommentListResult(commentInfoBean: CommentInfoBean) {
        // The first result shows the popup; while it is open, later results only end the refresh
        // or load-more indicator.
        with(commentPopup) {
            if (isShowing) finishRefreshAndLoadMore()
            else showPopupWindow()
            setCommentCount(commentInfoBean.commentTotal)
            // Page 1 replaces the whole list, and any later page is appended to it.
            if (commentPageBean.pageNo == 1) setCommentList(commentInfoBean.commentList)
            else addCommentList(commentInfoBean.commentList)
        }
        // Keeps the counter label in step with the popup's total even while the popup stays open.
        videoInfo.commentCount = commentPopup.commentTotal.toLong()
        itemView.findViewById<TextView>(R.id.tvEndlessVideoComment).text =
                StringFormatUtils.formatThousand(videoInfo.commentCount)
    }

    /**
     * Inserts the saved item only while the popup is showing; a "COMMENT" type is parsed as a
     * top-level comment, and any other type is parsed as a reply and attached under commentId,
     * skipped when commentId is null.
     */
    override fun saveCommentResult(commentType: String, commentId: String?, jsonStr: String) {
        with(commentPopup) {
            if (isShowing) {
                if ("COMMENT" == commentType)
                    addCommentItem(GsonUtils.fromJson(jsonStr, CommentInfoBean.CommentListBean::class.java))
                else commentId?.run {
                    addCommentReplyItem(this, GsonUtils.fromJson(jsonStr,
                            CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean::class.java))
                }
            }
        }
    }

    override fun deleteCommentResult(commentId: String) {
        // The item is removed only while the popup is showing.
        with(commentPopup) { if (isShowing) deleteCommentItem(commentId) }
    }

    override fun checkCourseHasAuthResult(hasAuth: Boolean?, protocol: String?, authCause: String?,
                                          courseStandard: String?) {
        // Stored here and read later by the polling runnable in performClickAbout.
        this.hasAuth = hasAuth
        this.protocol = protocol
        this.authCause = authCause
        this.courseStandard = courseStandard
    }

    /*
           ---------------------------------------------点赞|收藏|分享------------------------------------------
            */
    fun changePraiseState(onlyAgree: Boolean = false) {
        // With onlyAgree true the call only ever sets agree: when the item is already agreed it
        // returns without toggling.
        if (onlyAgree && videoInfo.isAgree) return
        // Sends the request, flips the flag, moves likeCount by one and swaps the icon without
        // waiting for the result; for example, with 10 likes and agreed, this cancels and shows 9.
        if (videoInfo.isAgree) {
            mPresenter.cancelCollectionOrAgree(TYPE_AGREE, videoInfo.videoId)
            videoInfo.isAgree = false
            videoInfo.likeCount--
            itemView.findViewById<TextView>(R.id.tvEndlessVideoPraise).setCompoundDrawableTop(ResUtils.getDrawable(R.mipmap.biz_endless_ic_praise))
        } else {
            mPresenter.countAgreeCollectionShare(TYPE_AGREE, videoInfo.videoId)
            videoInfo.isAgree = true
            videoInfo.likeCount++
            itemView.findViewById<TextView>(R.id.tvEndlessVideoPraise).setCompoundDrawableTop(ResUtils.getDrawable(R.mipmap.biz_endless_ic_praise_clicked))
        }
        // Refreshes the label and marks the data changed for destroyPlay.
        itemView.findViewById<TextView>(R.id.tvEndlessVideoPraise).text = StringFormatUtils.formatThousand(videoInfo.likeCount)
        isChangedData = true
    }

    private fun changeCollectionState() {
        // Same toggle as praise: with 5 collections and not collected, a click sends the collect
        // request and shows 6.
        if (videoInfo.isCollection) {
            mPresenter.cancelCollectionOrAgree(TYPE_COLLECTION, videoInfo.videoId)
            videoInfo.isCollection = false
            videoInfo.collectCount--
            itemView.findViewById<TextView>(R.id.tvEndlessVideoCollection).setCompoundDrawableTop(ResUtils.getDrawable(R.mipmap.biz_endless_ic_collection))
        } else {
            mPresenter.countAgreeCollectionShare(TYPE_COLLECTION, videoInfo.videoId)
            videoInfo.isCollection = true
            videoInfo.collectCount++
            itemView.findViewById<TextView>(R.id.tvEndlessVideoCollection).setCompoundDrawableTop(ResUtils.getDrawable(R.mipmap.biz_endless_ic_collection_clicked))
        }
        itemView.findViewById<TextView>(R.id.tvEndlessVideoCollection).text = StringFormatUtils.formatThousand(videoInfo.collectCount)
        isChangedData = true
    }

    private fun showSharePop() {
        // COURSE items are shared with type SVM_VIDEO_COURSE; every other type is shared as
        // MICRO_VIDEO.
        val videoType = if ("COURSE" == videoInfo.resourceType)
            "SVM_VIDEO_COURSE" else "MICRO_VIDEO"
        CC.obtainBuilder("biz_endless_provide")
                .setActionName("endless_share_provide")
                .setContext(mContext)
                .setParams(mutableMapOf(
                        "endless_share_videoId" to videoInfo.videoId,
                        "endless_share_videoName" to videoInfo.videoName,
                        "endless_share_videoUrl" to videoInfo.videoUrl,
                        "endless_share_videoType" to videoType,
                        "endless_share_description" to videoInfo.description,
                        "endless_share_isCollection" to videoInfo.isCollection,
                        "endless_share_isAgree" to videoInfo.isAgree))
                .build()
                .callAsyncCallbackOnMainThread(object : IComponentCallback {
                    // The share component returns its final AGREE and COLLECTION states; each one
                    // that differs from the local flag is toggled once through the same methods,
                    // so the request and count follow. For example, if isAgree is false locally
                    // and the result holds true, changePraiseState sends agree and adds one to
                    // likeCount.
                    override fun onResult(cc: CC, result: CCResult) {
                        if (result.isSuccess) {
                            val isAgree = result.getDataItem<Any>("AGREE") as Boolean?
                            val isCollection = result.getDataItem<Any>("COLLECTION") as Boolean?
                            if (videoInfo.isAgree != isAgree) changePraiseState()
                            if (videoInfo.isCollection != isCollection) changeCollectionState()
                        }
                    }
                })
    }

    /**
     * Raises the share count locally by one, sends the share request and marks the data changed.
     */
    fun countShare() {
        mPresenter.countAgreeCollectionShare(TYPE_SHARE, videoInfo.videoId)
        videoInfo.shareCount++
        itemView.findViewById<TextView>(R.id.tvEndlessVideoShare).text = StringFormatUtils.formatThousand(videoInfo.shareCount)
        isChangedData = true
    }

    /**
     * Reaching commentPopup here builds it if it has not been built yet.
     */
    fun updateCommentItem(bean: CommentInfoBean.CommentListBean) = commentPopup.updateCommentItem(bean)

    fun destroyPlay() {
        // Posts one event carrying every counter and flag so other screens can update that video;
        // nothing is posted when no change was made.
        if (isChangedData) EventBus.getDefault().post(EventEndlessData(videoInfo.videoId,
                videoInfo.commentCount, videoInfo.collectCount, videoInfo.likeCount,
                videoInfo.shareCount, videoInfo.isCollection, videoInfo.isAgree))
    }

    override fun showLoading() {
        LoadingUtils.showLoading(mContext)
    }

    override fun dismissLoading() {
        LoadingUtils.dismissLoading()
    }
    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }
    /**
     * Messages passed to this method are not displayed.
     */
    override fun showMessage(msg: String) {
    }
}
