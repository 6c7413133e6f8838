/*
 * Binds collected short-video beans into list rows showing a like count, the video name and a
 * selection check box. The box is visible only in edit mode, and its icon follows each SvBean's
 * isSelected flag, which the helpers change by videoId or for the whole list. None of these
 * helpers refreshes the list, so the caller must rebind rows to show changes.
 */
package com.galmetra.biz.mine.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.model.bean.SvBean
import kotlinx.android.synthetic.main.biz_mine_collection_sv_item_layout.view.*

/**
 * @desc：小视频列表（小视频库收藏）适配器
 */
class MineCollectedSvListAdapter(data: List<SvBean>?) : BaseQuickAdapter<SvBean, BaseViewHolder>(R.layout.biz_mine_collection_sv_item_layout, data) {

    var mIsEditMode: Boolean = false

    override fun convert(helper: BaseViewHolder, item: SvBean) {
        with(helper.itemView) {

            tvCollectionSvItemLikeCount.text = item.likeCount.toString()
            tvCollectionSvItemName.text = item.videoName
            ivColilectionItemCheckBox.visibility = if (mIsEditMode) View.VISIBLE else View.GONE

            setSelected(item.isSelected, ivColilectionItemCheckBox)
        }
    }

    /**
     * 设置是否为编辑模式
     */
    fun setEditMode(isEditMode: Boolean) {
        // Switching edit mode off clears all flags, so no ticks survive into the next edit
        // session.
        mIsEditMode = isEditMode
        if (!isEditMode) {
            removeAllSelected()
        }
    }

    fun setSelected(isSelected: Boolean, checkBtn: ImageView) {
        if (isSelected) {
            checkBtn.setImageResource(R.drawable.biz_mine_ic_check_selected)
        } else {
            // The unselected state uses the shadow variant of the unchecked icon, unlike the other
            // collection adapters.
            checkBtn.setImageResource(R.drawable.biz_mine_ic_check_unselected_shadow)
        }
    }

    // Every item with a matching videoId is unticked. An id that is not in the list has no effect.
    fun removeSelectedById(videoId: String) {
        data.forEachIndexed { index, svBean ->
            if (videoId == data[index].videoId) {
                data[index].isSelected = false
            }
        }
    }

    fun setSelectedById(videoId: String) {
        data.forEachIndexed { index, svBean ->
            if (videoId == data[index].videoId) {
                data[index].isSelected = true
            }
        }
    }

    fun removeAllSelected() {
        data.forEachIndexed { index, svBean ->
            data[index].isSelected = false
        }
    }

    // Ticks every current item. Rows show it only after they are rebound.
    fun setAllSelected() {
        data.forEachIndexed { index, svBean ->
            data[index].isSelected = true
        }
    }
}
