/*
 * Binds each ColleagueComment into one of three row layouts (pictures, shared link, or plain
 * text), chosen by the item's view type. convert reads the view type and fills that layout's
 * status title and icon, its "MM-dd HH:mm" time, and its message text. Text containing "#" is
 * passed to TopicUtils.formatTopicText with the blue_link and black colours; other text is set as
 * it is. Picture rows first hide all four image slots and clear their text, then call setUpForPic,
 * which shows only the slots it fills. Because rows are recycled, each branch has to set or reset
 * every view it uses.
 */
package com.galmetra.biz.community.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.utils.TopicUtils
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.ResUtils

/**
 * @Description 审核适配器
 */
class VerifyAdapter(data: MutableList<ColleagueComment>?) :
	BaseMultiItemQuickAdapter<ColleagueComment, BaseViewHolder>(data) {

	/**
	 * The base adapter picks the layout registered here for the item's type and passes the same
	 * value back to convert as helper.itemViewType.
	 */
	init {
		//1图片； 2分享 ； 3文字类型
		addItemType(ColleagueComment.PICS, R.layout.biz_community_verify_itemview_four_new)
		addItemType(ColleagueComment.SHARE_URL, R.layout.biz_community_verify_item_share)
		addItemType(ColleagueComment.ONLY_TEXT, R.layout.biz_community_verify_item_text)
	}

	/**
	 * A null item, or a view type that is not one of the three registered here, leaves the row
	 * untouched.
	 */
	override fun convert(helper: BaseViewHolder, item: ColleagueComment?) {
		item?.let {
			when (helper.itemViewType) {
				ColleagueComment.PICS -> {
					helper.itemView.findViewById<AppCompatImageView>(R.id.ivPlayButtonFour).visibility =
						View.GONE

					//标题
					when (it.statusType) {
						// Only statusType 1 and 3 change the title and icon; any other value
						// leaves both as they were.
						1 -> {
							//审核中
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityTitleFour).text =
								mContext.getString(R.string.biz_community_verifying)
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityIconFour)
								.setImageResource(R.drawable.list_ic_shz)
						}
						3 -> {
							//审核不通过
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityTitleFour).text =
								mContext.getString(R.string.biz_community_verify_failed)
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityIconFour)
								.setImageResource(R.drawable.list_ic_shbtg)
						}
					}

					//时间
					when (it.colleagueMessagePublishType) {
						"MICRO_VIDEO" -> {
							// Micro-video posts take their time from the nested microVideo, and
							// every other post uses the comment's own createTime.
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityDateTimeFour).text =
								DateUtils.transferLongToDate(
									"MM-dd HH:mm",
									it.microVideo?.createTime
								)
						}
						else -> {
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityDateTimeFour).text =
								DateUtils.transferLongToDate(
									"MM-dd HH:mm",
									it.createTime
								)
						}
					}

					//文本内容
					helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageRightBottom).visibility =
						View.GONE
					// All four image slots are hidden here because setUpForPic only makes visible
					// the slots it loads, so a recycled row would otherwise show images from an
					// earlier item.
					helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageRightTop).visibility =
						View.GONE
					helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageLeftBottom).visibility =
						View.GONE
					helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageLeftTop).visibility =
						View.GONE
					// The text is cleared first because the branch below only sets it for a
					// non-empty message.
					helper.itemView.findViewById<AppCompatTextView>(R.id.tvBubbleImageTextFour).text =
						null

					if (!it.messageContent.isNullOrEmpty()) {
						// The non-null assertion holds because the isNullOrEmpty check above has
						// already ruled out null.
						if (it.messageContent!!.contains("#")) {
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvBubbleImageTextFour).text =
								TopicUtils.formatTopicText(
									it.messageContent,
									ResUtils.getColor(R.color.blue_link),
									ResUtils.getColor(R.color.black)
								)
						} else {
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvBubbleImageTextFour).text =
								it.messageContent
						}
					}

					//显示图片
					setUpForPic(helper, it)
				}

				// Shared-link rows repeat the status and time handling of picture rows, using the
				// Share view ids.
				ColleagueComment.SHARE_URL -> {
					//标题
					when (it.statusType) {
						1 -> {
							//审核中
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityTitleShare).text =
								mContext.getString(R.string.biz_community_verifying)
							// As in the picture branch, a statusType other than 1 or 3 sets
							// neither the title nor the icon.
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityIconShare)
								.setImageResource(R.drawable.list_ic_shz)
						}
						3 -> {
							//审核不通过
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityTitleShare).text =
								mContext.getString(R.string.biz_community_verify_failed)
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityIconShare)
								.setImageResource(R.drawable.list_ic_shbtg)
						}
					}

					//时间
					helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityDateTimeShare).text =
						DateUtils.transferLongToDate(
							"MM-dd HH:mm",
							it.createTime
						)

					//分享标题
					helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityShareTitleImage).text =
						it.imColleagueShare?.shareTitle

					//文本内容
					helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityShareText).text =
						null
					if (!it.messageContent.isNullOrEmpty()) {
						// The share text is cleared beforehand, so a null or empty message
						// shows blank instead of a previous row's text.
						if (it.messageContent!!.contains("#")) {
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityShareText).text =
								TopicUtils.formatTopicText(
									it.messageContent,
									ResUtils.getColor(R.color.blue_link),
									ResUtils.getColor(R.color.black)
								)
						} else {
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityShareText).text =
								it.messageContent
						}
					}

					//图片
					val shareType = it.imColleagueShare?.resourceType
					// If imColleagueShare is null, both shareType and imageUrl are null, and the
					// when below falls through to its else branch.
					val imageUrl = it.imColleagueShare?.imageUrl
					// Video shares and the els, KM and QA types show a fixed drawable and ignore
					// imageUrl; the other types load imageUrl through ImageLoaderUtils.
					when (shareType) {
						"SVM_VIDEO_COURSE",
						"MICRO_VIDEO",//微视频
						-> {
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityShareImage)
								.setImageResource(R.drawable.ic_endless_circle_preview)
						}
						"STUDY_BILL",
						"QTK_ALBUM",
						"QTK_TRACK",
						-> {
							// These three types load imageUrl with no extra drawable argument,
							// unlike live_mobile and the else branch.
							ImageLoaderUtils.loadImage(
								mContext,
								helper.itemView.findViewById(R.id.ivVerifyActivityShareImage),
								imageUrl
							)
						}
						"live_mobile",//直播
						-> {
							// Live shares pass the live logo as the fourth argument to loadImage.
							ImageLoaderUtils.loadImage(
								mContext,
								helper.itemView.findViewById(R.id.ivVerifyActivityShareImage),
								imageUrl,
								R.mipmap.biz_community_ic_live_logo
							)
						}
						"els",//课程
						-> {
							// Course shares always show the bundled course logo, whatever imageUrl
							// holds.
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityShareImage)
								.setImageResource(R.mipmap.biz_community_ic_course_logo)
						}
						"KM",//资料
						-> {
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityShareImage)
								.setImageResource(R.mipmap.biz_community_ic_data_logo)
						}
						"QA",//问答
						-> {
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityShareImage)
								.setImageResource(R.mipmap.biz_community_ic_qa_logo)
						}
						else -> {
							//链接
							ImageLoaderUtils.loadImage(
								mContext,
								helper.itemView.findViewById(R.id.ivVerifyActivityShareImage),
								imageUrl,
								R.mipmap.biz_community_ic_url_logo
							)
						}
					}
				}

				// Text rows have no image slots, so only the status, the time and the message text
				// are bound.
				ColleagueComment.ONLY_TEXT -> {
					//标题
					when (it.statusType) {
						// As in the other branches, statusType 1 and 3 are the only values that
						// change the title and icon.
						1 -> {
							//审核中
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityTitleText).text =
								mContext.getString(R.string.biz_community_verifying)
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityIconText)
								.setImageResource(R.drawable.list_ic_shz)
						}
						3 -> {
							//审核不通过
							helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityTitleText).text =
								mContext.getString(R.string.biz_community_verify_failed)
							helper.itemView.findViewById<AppCompatImageView>(R.id.ivVerifyActivityIconText)
								.setImageResource(R.drawable.list_ic_shbtg)
						}
					}

					//时间
					helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityDateTimeText).text =
						DateUtils.transferLongToDate(
							"MM-dd HH:mm",
							it.createTime
						)

					//文本内容
					if (it.messageContent?.contains("#") == true) {
						// For a null message, `?.contains("#") == true` is false, so the else
						// branch sets the text to null; either branch therefore overwrites a
						// recycled row's old text.
						helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityOnlyText).text =
							TopicUtils.formatTopicText(
								it.messageContent,
								ResUtils.getColor(R.color.blue_link),
								ResUtils.getColor(R.color.black)
							)
					} else {
						helper.itemView.findViewById<AppCompatTextView>(R.id.tvVerifyActivityOnlyText).text =
							it.messageContent
					}
				}
			}
		}
	}

	/**
	 * 配置图片数据
	 */
	private fun setUpForPic(helper: BaseViewHolder, item: ColleagueComment) {
		// The size of the picture list picks how many slots are filled, in the order left-top,
		// right-top, right-bottom, left-bottom. For example, three pictures fill left-top,
		// right-top and right-bottom, and left-bottom stays hidden.
		when (item.pictures?.size) {
			1 -> {
				// The play button is shown only in the single-picture case, and only when the post
				// is a micro-video.
				if (item.colleagueMessagePublishType == "MICRO_VIDEO") {
					helper.itemView.findViewById<AppCompatImageView>(R.id.ivPlayButtonFour).visibility =
						View.VISIBLE
				} else {
					helper.itemView.findViewById<AppCompatImageView>(R.id.ivPlayButtonFour).visibility =
						View.GONE
				}
				// With one picture, only the left-top slot is made visible and loaded with
				// pictures[0].
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageLeftTop).visibility =
					View.VISIBLE
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageLeftTop),
					item.pictures?.get(0)
				)
			}

			// Two pictures fill the top row: pictures[0] goes to left-top and pictures[1] to
			// right-top.
			2 -> {
				//显示2张
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivPlayButtonFour).visibility =
					View.GONE
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageLeftTop).visibility =
					View.VISIBLE
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageRightTop).visibility =
					View.VISIBLE
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageLeftTop),
					item.pictures?.get(0)
				)
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageRightTop),
					item.pictures?.get(1)
				)
			}

			// With three pictures, the third goes to the right-bottom slot rather than
			// left-bottom.
			3 -> {
				//显示3张
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivPlayButtonFour).visibility =
					View.GONE

				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageLeftTop).visibility =
					View.VISIBLE
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageRightTop).visibility =
					View.VISIBLE
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageRightBottom).visibility =
					View.VISIBLE

				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageLeftTop),
					item.pictures?.get(0)
				)
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageRightTop),
					item.pictures?.get(1)
				)
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageRightBottom),
					item.pictures?.get(2)
				)
			}

			else -> {
				//显示4张
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivPlayButtonFour).visibility =
					View.GONE

				// A null picture list also lands in this branch, so all four slots are made
				// visible and loadImage receives null for each of them.
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageLeftTop).visibility =
					View.VISIBLE
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageRightTop).visibility =
					View.VISIBLE
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageRightBottom).visibility =
					View.VISIBLE
				helper.itemView.findViewById<AppCompatImageView>(R.id.ivBubbleFourImageLeftBottom).visibility =
					View.VISIBLE

				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageLeftTop),
					item.pictures?.get(0)
				)
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageRightTop),
					item.pictures?.get(1)
				)
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageRightBottom),
					item.pictures?.get(2)
				)
				ImageLoaderUtils.loadImage(
					mContext,
					helper.itemView.findViewById(R.id.ivBubbleFourImageLeftBottom),
					item.pictures?.get(3)
				)
			}
		}
	}
}
