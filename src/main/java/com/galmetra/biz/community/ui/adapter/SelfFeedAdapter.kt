/*
 * Binds each ColleagueComment into one row of a draggable list. The user content line shows a
 * comment, a reward or a like, and an audit result replaces it when there is one. The preview area
 * shows a shared resource's image or logo, or else the message's own picture or text. convert
 * first hides the optional views, and each branch below shows only what it needs. paintUserContent
 * serves the reward and like cases.
 */
package com.galmetra.biz.community.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.lib.base.setCompoundDrawableLeft
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.ResUtils

/**
 * 自发信息适配器
 */

class SelfFeedAdapter(data: List<ColleagueComment>?)
    : BaseItemDraggableAdapter<ColleagueComment, BaseViewHolder>(R.layout.biz_community_itemview, data) {

    override fun convert(helper: BaseViewHolder, item: ColleagueComment) {
        val context = mContext
        val ivContentPic = helper.getView<ImageView>(R.id.ivContentPic)
        val tvContent = helper.getView<AppCompatTextView>(R.id.tvMessageContent)
        val ivPlayButton = helper.getView<AppCompatImageView>(R.id.ivPlayButton)
        val ivBottomIcon = helper.getView<AppCompatImageView>(R.id.ivBottomIcon)
        val tvUserContent = helper.getView<AppCompatTextView>(R.id.tvUserContent)
        val tvUserName = helper.getView<AppCompatTextView>(R.id.tvUserName)
        val tvDateTime = helper.getView<AppCompatTextView>(R.id.tvDateTime)
        val ivUserImagee = helper.getView<AppCompatImageView>(R.id.ivUserImage)

        // Held views are reused between rows, so views made visible for an earlier item are hidden
        // here before any branch runs.
        ivContentPic.visibility = View.GONE
        tvContent.visibility = View.GONE
        ivPlayButton.visibility = View.GONE
        ivBottomIcon.visibility = View.GONE

        // A null or unmatched commentType leaves tvUserContent as the holder last set it.
        if (null != item.commentType) {
            when (item.commentType) {
                "COMMENT"//评论
                -> {
                    // Comments are capped at 3 lines, while the audit branches below allow 99.
                    tvUserContent.maxLines = 3 //设置最大3行
                    tvUserContent.text = item.content
                }
                "REWARD" //奖励
                -> {
                    // Rewards show only an icon with no text.
                    paintUserContent(tvUserContent, R.drawable.small_packet)
                }
                "AGREE"//赞
                -> {
                    paintUserContent(tvUserContent, R.drawable.dis_work_circle_like_normal)
                }
            }
        }

        // This runs after the commentType branch, so statusType 2 or 3 overwrites that text; any
        // other value keeps it.
        when (item.statusType) {
            2 -> { //审核通过
                tvUserContent.maxLines = 99 //设置最大99行
                tvUserContent.text = context.getString(R.string.biz_community_verify_pass)
            }
            3 -> { //审核不通过
                tvUserContent.maxLines = 99 //设置最大99行

                // Builds the failure reason, then any flagged words, then shows the result. For
                // example, violationType 1 with violationContent "xyz" gives verify_failed + "。 "
                // + content_is_not_compliant + " (xyz )".
                val appraiseStr = StringBuffer()

                // A violationType outside 1 to 4 appends no reason, so only the flagged words, or
                // nothing at all, remain.
                when(item.violationType){
                    3 -> appraiseStr.append(context.getString(R.string.biz_community_verify_failed) + "。 " + context.getString(R.string.biz_community_image_is_not_compliant))
                    1 -> appraiseStr.append(context.getString(R.string.biz_community_verify_failed) + "。 " + context.getString(R.string.biz_community_content_is_not_compliant))
                    2 -> appraiseStr.append(context.getString(R.string.biz_community_verify_failed) + "。 " + context.getString(R.string.biz_community_text_is_not_compliant))
                    4 -> appraiseStr.append(context.getString(R.string.biz_community_verify_failed) + "。 " + context.getString(R.string.biz_community_content_sensitive))
                }

                if (!TextUtils.isEmpty(item.violationContent)) {//违规词汇
                    appraiseStr.append(" (" + item.violationContent + " )")
                }

                tvUserContent.text = appraiseStr
            }
        }

        if (item.nickName != null) {
            tvUserName.text = item.nickName
            tvDateTime.text = item.dateString
        }

        // When statusType is set, this overrides the nickName values above with userName and
        // lastModifyTime, formatted as month-day hour:minute.
        if (item.statusType != null) {
            tvUserName.text = item.userName
            tvDateTime.text = DateUtils.transferLongToDate("MM-dd HH:mm", item.lastModifyTime)
        }

        ImageLoaderUtils.loadImageCircle(context, ivUserImagee, item.faceUrl, R.drawable.ic_avatar_default)

        // The resourceType checks run in order and the first match wins. A null or unlisted type
        // falls to the else branch, which loads imageUrl.
        if (item.imColleagueShare != null) {

            when {
                item.imColleagueShare?.resourceType == "live_mobile" -> {
                    ivContentPic.visibility = View.VISIBLE
                    ivPlayButton.visibility = View.VISIBLE
                    ImageLoaderUtils.loadImage(context, ivContentPic, item.imColleagueShare?.imageUrl, R.mipmap.biz_community_ic_live_logo)
                }

                item.imColleagueShare?.resourceType == "els" -> {
                    ivContentPic.visibility = View.VISIBLE
                    ivContentPic.setImageResource(R.mipmap.biz_community_ic_course_logo)
                }

                // These three types load the share's own imageUrl with no extra resource argument.
                item.imColleagueShare?.resourceType == "STUDY_BILL" || item.imColleagueShare?.resourceType == "QTK_ALBUM" || item.imColleagueShare?.resourceType == "QTK_TRACK" -> {
                    ivContentPic.visibility = View.VISIBLE
                    ImageLoaderUtils.loadImage(context, ivContentPic, item.imColleagueShare?.imageUrl)
                }

                // Video shares show a fixed preview drawable plus the play button rather than a
                // loaded image.
                item.imColleagueShare?.resourceType == "MICRO_VIDEO" || item.imColleagueShare?.resourceType == "SVM_VIDEO_COURSE" -> {
                    ivContentPic.visibility = View.VISIBLE
                    ivPlayButton.visibility = View.VISIBLE
                    ivContentPic.setImageResource(R.drawable.ic_endless_circle_preview)
                }

                item.imColleagueShare?.resourceType == "KM" -> {
                    ivContentPic.visibility = View.VISIBLE
                    ivContentPic.setImageResource(R.mipmap.biz_community_ic_data_logo)
                }
                item.imColleagueShare?.resourceType == "QA" -> {
                    ivContentPic.visibility = View.VISIBLE
                    ivContentPic.setImageResource(R.mipmap.biz_community_ic_qa_logo)
                }
                else -> {
                    ivContentPic.visibility = View.VISIBLE
                    ImageLoaderUtils.loadImage(context, ivContentPic, item.imColleagueShare?.imageUrl, R.mipmap.biz_community_ic_url_logo)
                }
            }

        } else {
            // With no share, the publish type is checked first, then statusId, then messagePic,
            // and the message text is the final fallback.
            when {
                item.colleagueMessagePublishType == "MICRO_VIDEO" -> {
                    ivContentPic.visibility = View.VISIBLE
                    ivPlayButton.visibility = View.VISIBLE
                    // When pictures is non-null it must hold at least one entry, since get(0) on
                    // an empty list throws.
                    ImageLoaderUtils.loadImage(context, ivContentPic, item.pictures?.get(0))
                }

                item.colleagueMessagePublishType == "AUDIO_COURSE" -> {
                    ivContentPic.visibility = View.VISIBLE
                    // Audio courses show the bottom icon instead of the play button.
                    ivBottomIcon.visibility = View.VISIBLE
                    ImageLoaderUtils.loadImage(context, ivContentPic, item.pictures?.get(0))
                }

                item.statusId != null -> {//发布状态类信息
                    // A status post shows its first picture when pictures exists and its text
                    // otherwise, never both.
                    if (item.pictures != null) {//配图
                        ivContentPic.visibility = View.VISIBLE
                        ImageLoaderUtils.loadImage(context, ivContentPic, item.pictures?.get(0))
                    }else{
                        tvContent.visibility = View.VISIBLE
                        tvContent.text = item.messageContent
                    }
                }
                item.messagePic != null -> {
                    ivContentPic.visibility = View.VISIBLE
                    ImageLoaderUtils.loadImage(context, ivContentPic, item.messagePic)
                }
                else -> {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = item.messageContent
                }
            }

        }
    }

    /**
     * Clears the text and sets only a left compound drawable, so the row shows just the icon.
     */
    private fun paintUserContent(textView: AppCompatTextView, drawableID: Int) {
        textView.text = null
        textView.setCompoundDrawableLeft(ResUtils.getDrawable(drawableID))
    }
}
