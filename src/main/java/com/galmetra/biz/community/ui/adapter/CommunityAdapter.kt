/*
 * Binds each post of the colleague circle feed into a list row: author, collapsible topic-linked
 * text, time, a share card or an image grid, rewards, likes and comments. BaseQuickAdapter calls
 * convert for every bind, and rows are recycled, so each branch there sets the visibility of every
 * optional view it touches rather than relying on the layout defaults. Topic, image and comment
 * taps go to the OnCommunityClickListener set through setOnContentClickListener. Taps on the row's
 * own buttons are registered with addOnClickListener and handled by whoever listens for child
 * clicks on this adapter. Two private nested adapters render the image cells and the comment
 * lines.
 */
package com.galmetra.biz.community.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.model.bean.WorkmateCircleItem
import com.galmetra.biz.community.utils.TopicUtils
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.FunctionName
import com.galmetra.lib.base.utils.FunctionReleaseUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider
import kotlinx.android.synthetic.main.biz_community_comment_item_text_layout.view.*
import kotlinx.android.synthetic.main.biz_community_images_item_pic_layout.view.*
import kotlinx.android.synthetic.main.biz_community_list_item_layout.view.*

class CommunityAdapter(data: List<WorkmateCircleItem>) :
    BaseQuickAdapter<WorkmateCircleItem, BaseViewHolder>(R.layout.biz_community_list_item_layout, data) {

    companion object {
        /**
         * Compared with item.publishType: a micro video puts a play tag on every image cell, and
         * an audio course shows the audio icon.
         */
        const val PUBLISH_TYPE_MICRO_VIDEO = "MICRO_VIDEO"
        const val PUBLISH_TYPE_AUDIO_COURSE = "AUDIO_COURSE"

        // 分享类型
        private const val SHARE_TYPE_COURSE = "els"
        /**
         * Compared with shareData.resourceType to choose the share card logo and type tag. The
         * micro video share value equals PUBLISH_TYPE_MICRO_VIDEO, but the two are read from
         * different fields.
         */
        private const val SHARE_TYPE_LIVE = "live_mobile"
        private const val SHARE_TYPE_ENDLESS_COURSE = "SVM_VIDEO_COURSE"
        private const val SHARE_TYPE_ENDLESS_SVIDEO = "MICRO_VIDEO"
        private const val SHARE_TYPE_QA = "QA"
        private const val SHARE_TYPE_DATA = "KM"
        private const val SHARE_TYPE_RACE = "Race"
        private const val SHARE_TYPE_STUDY_BILL = "STUDY_BILL"

        /**
         * Tag texts written straight into the type tag for the race and study bill share types.
         */
        private const val SHARE_DESC_RACE = "我司达人"
        private const val SHARE_DESC_STUDY_BILL = "年终账单"

        /**
         * The login name that gives a user delete rights on every post.
         */
        private const val USER_LOGIN_NAME_ADMIN = "admin"
    }

    // Callbacks for taps that happen inside row content, where the adapter's own child click
    // mechanism does not reach.
    interface OnCommunityClickListener {
        fun onContentTopicClick(topicId: String)
        fun onContentImagesClick(
            item: WorkmateCircleItem,
            imgArr: Array<String>,
            index: Int,
            rv: RecyclerView
        )

        fun onCommentItemClick(commentBean: WorkmateCircleItem.ColleagueComment)
    }

    // Stays null until setOnContentClickListener is called; until then, topic, image and comment
    // taps are dropped by the safe calls.
    private var listener: OnCommunityClickListener? = null

    fun setOnContentClickListener(listener: OnCommunityClickListener) {
        this.listener = listener
    }

    // Both values are read once, on first use, and reused for every later bind by this adapter
    // instance. A change to the global user info afterwards is not picked up here.
    private val currentUserId: String? by lazy { GlobalData.getInstance().userInfo?.userId }
    private val currentUserIsAdmin: Boolean by lazy {
        GlobalData.getInstance().userInfo?.loginName == USER_LOGIN_NAME_ADMIN
    }

    // Fills one row. Rows are reused, so every optional view is given an explicit visibility on
    // each path; otherwise state from a previous item would show through.
    override fun convert(helper: BaseViewHolder, item: WorkmateCircleItem) {
        helper.itemView.run {
            // 用户头像
            ImageLoaderUtils.loadImageCircle(
                mContext,
                ivCommunityListItemUserAvatar,
                item.faceUrl,
                R.drawable.ic_avatar_default
            )
            // 用户名称
            tvCommunityListItemUserName.text = item.nickName
            // 内容
            if (StringUtils.isEmpty(item.content)) {
                etvCommunityListItemContentText.visibility = View.GONE
            } else {
                etvCommunityListItemContentText.visibility = View.VISIBLE
                // 内容文字
                etvCommunityListItemContentText.setContentText(
                    TopicUtils.formatTopicTextWithListener(
                        item.content,
                        ResUtils.getColor(R.color.blue_link_dark),
                        ResUtils.getColor(R.color.gray_3),
                        object : TopicUtils.ClickSpanListener {
                            // Maps the tapped topic text back to a topic id. When colleagueTopics
                            // is not empty, the first topic whose title equals the tapped text
                            // wins, and no match means no callback. Otherwise a post that hasTopic
                            // uses its single topicId. Example: tapping text equal to the second
                            // topic's title sends that topic's id.
                            override fun onClick(cs: CharSequence) {
                                var showTpoicId: String? = null
                                // 有话题列表时按点击的标题查找，否则取单个话题
                                if (ObjectUtils.isNotEmpty(item.colleagueTopics)) {
                                    for (topic in item.colleagueTopics) {
                                        if (cs.toString() == topic.title) {
                                            showTpoicId = topic.topicId
                                            break
                                        }
                                    }
                                } else if (item.hasTopic()) {
                                    showTpoicId = item.topicId
                                }

                                if (showTpoicId != null) {
                                    listener?.onContentTopicClick(showTpoicId)
                                }
                            }
                        })
                )
                // The collapsed state lives on the item, so a recycled row shows the same expanded
                // or collapsed state the user left it in. The listener writes every toggle back to
                // the item.
                etvCommunityListItemContentText.setCollapsed(item.isContentCollapsedLocal)
                etvCommunityListItemContentText.setOnExpandStateChangeListener { collapsed ->
                    // 记下折叠状态
                    item.isContentCollapsedLocal = collapsed
                }
            }
            // 发布时间
            tvCommunityListItemTime.text = StringFormatUtils.formatRecentTimeString(item.createTime)
            // 类型标签
            tvCommunityListItemTypeTag.visibility = View.GONE

            // 自己发的显示删除，不显示打赏
            if (item.createBy == currentUserId) {
                // The author always gets the delete button and never the reward button. For anyone
                // else, delete depends on the admin flag and reward on the coin reward feature
                // being released.
                tvCommunityListItemDelete.visibility = View.VISIBLE
                ivCommunityListItemReward.visibility = View.GONE
            } else {
                // 管理员才显示删除，有打赏功能才显示打赏的按钮
                if (currentUserIsAdmin) {
                    tvCommunityListItemDelete.visibility = View.VISIBLE
                } else {
                    tvCommunityListItemDelete.visibility = View.GONE
                }

                if (FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_REWARD)) {
                    ivCommunityListItemReward.visibility = View.VISIBLE
                } else {
                    ivCommunityListItemReward.visibility = View.GONE
                }
            }

            ivCommunityListItemMicroAudio.visibility =
                    if (item.publishType == PUBLISH_TYPE_AUDIO_COURSE) View.VISIBLE else View.GONE

            // 优先显示分享内容，次显示图片内容
            if (ObjectUtils.isNotEmpty(item.imColleagueShare)) {
                llCommunityListItemContentShare.visibility = View.VISIBLE
                rvCommunityListItemContentImages.visibility = View.GONE
                val shareData = item.imColleagueShare

                tvCommunityListItemContentShareTitle.text = shareData.shareTitle

                // Reset on each bind because only the live share type turns the description back
                // on.
                tvCommunityListItemContentShareDesc.visibility = View.GONE

                tvCommunityListItemTypeTag.visibility = View.VISIBLE

                when (shareData.resourceType) {
                    SHARE_TYPE_LIVE -> {
                        // The logo drawable is set before the load call, which passes the same
                        // drawable as its placeholder image.
                        ivCommunityListItemContentShareLogo.setImageResource(R.mipmap.biz_community_ic_live_logo)
                        ImageLoaderUtils.loadImage(
                            mContext,
                            ivCommunityListItemContentShareLogo,
                            shareData.imageUrl,
                            R.mipmap.biz_community_ic_live_logo
                        )

                        if (!(shareData.shareDescription.isNullOrEmpty())) {
                            tvCommunityListItemContentShareDesc.visibility = View.VISIBLE
                            tvCommunityListItemContentShareDesc.text = shareData.shareDescription
                        }

                        tvCommunityListItemTypeTag.setText(R.string.biz_community_share_live)
                    }
                    SHARE_TYPE_QA -> {
                        ivCommunityListItemContentShareLogo.setImageResource(R.mipmap.biz_community_ic_qa_logo)

                        tvCommunityListItemTypeTag.setText(R.string.biz_community_share_qa)
                    }
                    SHARE_TYPE_COURSE -> {
                        ivCommunityListItemContentShareLogo.setImageResource(R.mipmap.biz_community_ic_course_logo)

                        tvCommunityListItemTypeTag.setText(R.string.biz_community_share_course)
                    }
                    // Short video and endless course shares use the same logo and tag.
                    SHARE_TYPE_ENDLESS_SVIDEO, SHARE_TYPE_ENDLESS_COURSE -> {
                        ivCommunityListItemContentShareLogo.setImageResource(R.mipmap.biz_community_ic_endless_logo)

                        tvCommunityListItemTypeTag.setText(R.string.biz_community_share_endless)
                    }
                    SHARE_TYPE_DATA -> {
                        ivCommunityListItemContentShareLogo.setImageResource(R.mipmap.biz_community_ic_data_logo)

                        // Data shares with no title show a default title string instead of an
                        // empty line.
                        if (shareData.shareTitle.isNullOrEmpty()) {
                            tvCommunityListItemContentShareTitle.setText(R.string.biz_community_share_title_data_default)
                        }

                        tvCommunityListItemTypeTag.setText(R.string.biz_community_share_data)
                    }
                    else -> {
                        // Any other resource type gets the generic link logo plus its image URL.
                        // The tag stays visible only for the race and study bill types, with fixed
                        // text, and is hidden for everything else.
                        ivCommunityListItemContentShareLogo.setImageResource(R.mipmap.biz_community_ic_url_logo)
                        ImageLoaderUtils.loadImage(
                            mContext,
                            ivCommunityListItemContentShareLogo,
                            shareData.imageUrl,
                            R.mipmap.biz_community_ic_url_logo
                        )

                        // 特殊情况的描述文案
                        when(shareData.resourceType) {
                            SHARE_TYPE_RACE -> tvCommunityListItemTypeTag.text = SHARE_DESC_RACE
                            SHARE_TYPE_STUDY_BILL -> tvCommunityListItemTypeTag.text = SHARE_DESC_STUDY_BILL
                            else -> tvCommunityListItemTypeTag.visibility = View.GONE
                        }
                    }
                }
            } else if (ObjectUtils.isNotEmpty(item.pictures)) {
                llCommunityListItemContentShare.visibility = View.GONE
                rvCommunityListItemContentImages.visibility = View.VISIBLE

                // 图片布局宫格
                val spanCount = when (item.pictures.size) {
                    1 -> 1
                    4 -> 2
                    else -> 3
                }
                rvCommunityListItemContentImages.layoutManager =
                        GridLayoutManager(mContext, spanCount)
                // The divider is added only when the RecyclerView has none. A recycled row keeps
                // its decoration, so adding it on each bind would stack the spacing.
                if (rvCommunityListItemContentImages.itemDecorationCount == 0) {
                    rvCommunityListItemContentImages.addItemDecoration(RecycleViewDivider(SizeUtils.dp2px(3f)))
                }

                // 展示图片adapter
                val imagesAdapter =
                    ImagesAdapter(item.pictures, item.publishType == PUBLISH_TYPE_MICRO_VIDEO)
                // A new ImagesAdapter is built on each bind. A tap reports the post, the full URL
                // array, the tapped index and the grid view to the listener.
                imagesAdapter.setOnItemClickListener { _, _, position ->
                    listener?.onContentImagesClick(item, imagesAdapter.data.toTypedArray(), position, rvCommunityListItemContentImages)
                }
                rvCommunityListItemContentImages.adapter = imagesAdapter
            } else {
                llCommunityListItemContentShare.visibility = View.GONE
                rvCommunityListItemContentImages.visibility = View.GONE
            }

            // 打赏
            if (item.hasReward()) {
                tvCommunityListItemRewardDesc.visibility = View.VISIBLE
                // Formats the reward string with the tip count first and the tip amount second.
                tvCommunityListItemRewardDesc.text =
                        ResUtils.getString(R.string.biz_community_reward_desc, item.tipCount, item.tipAmount)
            } else {
                tvCommunityListItemRewardDesc.visibility = View.GONE
            }

            // 点赞
            if (item.hasFavort()) {
                tvCommunityListItemLikeDesc.visibility = View.VISIBLE
                // 点赞的图标和名字之间要有间隔
                val likeText = SpanUtils()
                // Like line layout: the like icon, a 5dp gap, then the names joined by a comma
                // separator. Three likers A, B, C produce A，B，C with no trailing separator,
                // because the separator is skipped at the last index.
                likeText.appendImage(R.mipmap.biz_community_ic_like_desc, SpanUtils.ALIGN_CENTER)
                    .appendSpace(SizeUtils.dp2px(5f))
                // 点赞的人
                item.imColleagueAgreeList?.forEachIndexed { index, like ->
                    likeText.append(like.nickName)
                    if (index < item.imColleagueAgreeList.size - 1) {
                        likeText.append("，")
                    }
                }
                tvCommunityListItemLikeDesc.text = likeText.create()
            } else {
                tvCommunityListItemLikeDesc.visibility = View.GONE
            }

            // 评论列表
            if (ObjectUtils.isEmpty(item.imColleagueCommentList)) {
                rvCommunityListItemComment.visibility = View.GONE
            } else {
                // The layout manager and a fresh CommentAdapter are set on every bind that has
                // comments.
                rvCommunityListItemComment.layoutManager = LinearLayoutManager(mContext)
                // 评论展示
                val commentAdapter = CommentAdapter(item.imColleagueCommentList)
                commentAdapter.setOnItemClickListener { adapter, _, position ->
                    val commentBean = (adapter as CommentAdapter).getItem(position)
                    // getItem can return null for a position outside the data, so the listener is
                    // only called with a real comment.
                    if (commentBean != null) listener?.onCommentItemClick(commentBean)
                }
                rvCommunityListItemComment.adapter = commentAdapter

                rvCommunityListItemComment.visibility = View.VISIBLE
            }

            // Registers these child views with BaseQuickAdapter so their taps reach the item-child
            // click listener set on this adapter. The adapter does not handle those taps itself.
            helper.addOnClickListener(
                R.id.ivCommunityListItemUserAvatar, R.id.tvCommunityListItemUserName,
                R.id.llCommunityListItemContentShare, R.id.tvCommunityListItemDelete,
                R.id.ivCommunityListItemMicroAudio, R.id.ivCommunityListItemReward,
                R.id.ivCommunityListItemLike, R.id.ivCommunityListItemComment
            )
        }
    }

    // Draws one image cell of the post grid. isSVideo marks every cell with the video play tag.
    private class ImagesAdapter(
        data: MutableList<String>,
        val isSVideo: Boolean
    ) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.biz_community_images_item_pic_layout, data) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.itemView.run {
                // With several images, each cell is a fixed 80dp square and ignores the image's
                // aspect ratio. A single image gets a 200dp height and wrap-content width, and
                // adjustViewBounds lets its width follow the aspect ratio. Both branches rewrite
                // all three properties because the layout params object is changed in place on
                // recycled views.
                if (data.size != 1) {
                    ivCommunityImagesItemPic.layoutParams.width =
                            ResUtils.getDimension(R.dimen.mc_dp_80).toInt()
                    ivCommunityImagesItemPic.layoutParams.height =
                            ivCommunityImagesItemPic.layoutParams.width
                    ivCommunityImagesItemPic.adjustViewBounds = false
                } else {
                    ivCommunityImagesItemPic.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    ivCommunityImagesItemPic.layoutParams.height =
                            ResUtils.getDimension(R.dimen.mc_dp_200).toInt()
                    ivCommunityImagesItemPic.adjustViewBounds = true
                }

                ImageLoaderUtils.loadImage(
                    mContext,
                    ivCommunityImagesItemPic,
                    item,
                    R.mipmap.biz_community_ic_image_default
                )

                ivCommunityImagesItemVideoPlayTag.visibility =
                        if (isSVideo) View.VISIBLE else View.GONE
            }
        }
    }

    /********************************** 内部类：评论列表 ********************************/
    private class CommentAdapter(data: List<WorkmateCircleItem.ColleagueComment>) :
        BaseQuickAdapter<WorkmateCircleItem.ColleagueComment, BaseViewHolder>(R.layout.biz_community_comment_item_text_layout, data) {

        /**
         * Builds one comment as a single span line. The commenter's name is in the link color. If
         * orgNickName is present, a gray reply marker and the replied-to name in link color
         * follow. The gray content comes last, prefixed by a full-width colon.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: WorkmateCircleItem.ColleagueComment
        ) {
            helper.itemView.run {
                val contentSpanText = SpanUtils()
                // 姓名
                contentSpanText.append(item.nickName).setForegroundColor(ResUtils.getColor(R.color.blue_link_dark))
                // 被回复人姓名
                if (!StringUtils.isEmpty(item.orgNickName)) {
                    contentSpanText.append(" 回复 ").setForegroundColor(ResUtils.getColor(R.color.gray_3))
                    contentSpanText.append(item.orgNickName).setForegroundColor(ResUtils.getColor(R.color.blue_link_dark))
                }
                // 内容
                contentSpanText.append("：" + item.content).setForegroundColor(ResUtils.getColor(R.color.gray_3))
                tvCommunityCommentItemText.text = contentSpanText.create()
            }
        }
    }

}
