/*
 * Binds each video tile in a user's video list: it loads the cover image, with a default cover as
 * the fallback, and shows the like count as text.
 */
package com.galmetra.biz.endless.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.lib.base.glide.ImageLoaderUtils

class EndlessUserVideoItemAdapter(data: MutableList<VideoInfoBean>) :
    BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(
        R.layout.biz_endless_user_video_item_layout,
        data
    ) {


    override fun convert(helper: BaseViewHolder, item: VideoInfoBean) {

        // apply scopes the following lookups to this tile's item view.
        helper.itemView.apply {
            //加载封面
            ImageLoaderUtils.loadImage(
                mContext,
                helper.itemView.findViewById(R.id.ivEndlessUserVideoItemCover),
                item.videoCover,
                R.drawable.biz_endless_img_svideo_cover_default
            )

            //点赞数
            findViewById<TextView>(R.id.tvEndlessUserVideoItemAgreeCount).run {
                // Converted with toString, so the count is shown as its raw number without any
                // formatting.
                text = item.likeCount.toString()
            }
        }
    }

}
