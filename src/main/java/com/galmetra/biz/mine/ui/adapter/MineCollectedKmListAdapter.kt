/*
 * Binds knowledge-base beans into list rows, with a name, a file-type icon, the average mark,
 * author, view and download counts, and a selection check box. Selection state is kept on each
 * KmBean's isSelected flag and matched by knowledgeId. The box's visibility follows mIsEditMode at
 * bind time. The selection helpers only change flags, so the list must be refreshed afterwards for
 * the icons to change. Turning edit mode off clears all flags first.
 */
package com.galmetra.biz.mine.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.model.bean.KmBean
import kotlinx.android.synthetic.main.biz_mine_collection_km_item_layout.view.*

/**
 * @desc：知识列表（知识库收藏）适配器
 */
class MineCollectedKmListAdapter(data: List<KmBean>?) : BaseQuickAdapter<KmBean, BaseViewHolder>(R.layout.biz_mine_collection_km_item_layout, data) {

    var mIsEditMode: Boolean = false

    override fun convert(helper: BaseViewHolder, item: KmBean) {
        with(helper.itemView) {
            tvCollectionKmItemName.text = item.knowledgeName
            ivCollectionKmItemType.setImageResource(getFileTypeCover(item.fileType))
            val avgMark = item.avgPoint
            // A positive mark is shown as it converts to text, so 4.5 shows "4.5". Zero or a
            // negative mark falls back to the fixed text "0.0".
            tvCollectionKmItemAvgMark.text = if (avgMark > 0) {
                avgMark.toString()
            } else {
                "0.0"
            }
            tvCollectionKmItemCreatby.text = item.userName

            tvCollectionKmItemViewCount.text = item.viewCnt.toString()

            tvCollectionKmItemDownloadCount.text = item.downloadCnt.toString()

            ivColilectionItemCheckBox.visibility = if (mIsEditMode) View.VISIBLE else View.GONE

            setSelected(item.isSelected, ivColilectionItemCheckBox)
        }
    }

    /**
     * 获取不同文件类型的封面
     */
    private fun getFileTypeCover(fileType: String?): Int {
        // Matching ignores case, so "DOCX" gets the Word icon. A null fileType matches no branch
        // because equals on a null receiver with a non-null argument is false, so it falls to the
        // unknown icon. The non-short-circuit `or` evaluates both comparisons. Any extension not
        // listed, such as "xlsx", also gets the unknown icon.
        return when {
            fileType.equals("doc", true) or fileType.equals("docx", true) -> R.drawable.biz_mine_ic_km_word
            fileType.equals("pptx", true) or fileType.equals("ppt", true) -> R.drawable.biz_mine_ic_km_ppt
            fileType.equals("pdf", true)   -> R.drawable.biz_mine_ic_km_pdf
            fileType.equals("mp4", true)   -> R.drawable.biz_mine_ic_km_video
            fileType.equals("mp3", true)   -> R.drawable.biz_mine_ic_km_audio
            fileType.equals("zip", true)   -> R.drawable.biz_mine_ic_km_h5
            else                           -> R.drawable.biz_mine_ic_km_unknown
        }
    }

    /**
     * 设置是否为编辑模式
     */
    fun setEditMode(isEditMode: Boolean) {
        // Exiting edit mode drops every selection, so hidden boxes never keep stale ticks.
        mIsEditMode = isEditMode
        if (!isEditMode) {
            removeAllSelected()
        }
    }

    fun setSelected(isSelected: Boolean, checkBtn: ImageView) {
        if (isSelected) {
            checkBtn.setImageResource(R.drawable.biz_mine_ic_check_selected)
        } else {
            checkBtn.setImageResource(R.drawable.biz_mine_ic_check_unselected)
        }
    }

    // Every item whose knowledgeId matches is unticked. An id that is not in the list leaves data
    // unchanged.
    fun removeSelectedById(knowledgeId: String) {
        data.forEachIndexed { index, kmBean ->
            if (knowledgeId == data[index].knowledgeId) {
                data[index].isSelected = false
            }
        }
    }

    fun setSelectedById(knowledgeId: String) {
        data.forEachIndexed { index, kmBean ->
            if (knowledgeId == data[index].knowledgeId) {
                data[index].isSelected = true
            }
        }
    }

    fun removeAllSelected() {
        data.forEachIndexed { index, kmBean ->
            data[index].isSelected = false
        }
    }

    // Ticks every item currently in data. The list must be rebound before the icons show it.
    fun setAllSelected() {
        data.forEachIndexed { index, kmBean ->
            data[index].isSelected = true
        }
    }
}
