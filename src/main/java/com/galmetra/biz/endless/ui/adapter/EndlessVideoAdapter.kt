/*
 * Binds each VideoInfoBean into an EndlessVideoItemViewHolder through createItem, runs destroyPlay
 * on holders the RecyclerView recycles, and finds a bound holder by its layout position.
 */
package com.galmetra.biz.endless.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.biz.endless.ui.EndlessVideoItemViewHolder

class EndlessVideoAdapter(data: List<VideoInfoBean>) :
    BaseQuickAdapter<VideoInfoBean, EndlessVideoItemViewHolder>(
        R.layout.biz_endless_video_info_item_layout,
        data
    ) {
    override fun convert(helper: EndlessVideoItemViewHolder, item: VideoInfoBean) {
        helper.run {
            createItem(item)
        }
    }

    override fun onViewRecycled(holder: EndlessVideoItemViewHolder) {
        super.onViewRecycled(holder)
        // Runs after the base recycling, so destroyPlay is called on every holder before it is
        // rebound to another item.
        holder.destroyPlay()

    }

    fun getViewHolder(position: Int): EndlessVideoItemViewHolder? {
        // Gives null when no holder is laid out at that position, such as when it is off screen.
        return recyclerView.findViewHolderForLayoutPosition(position) as EndlessVideoItemViewHolder?
    }
}
