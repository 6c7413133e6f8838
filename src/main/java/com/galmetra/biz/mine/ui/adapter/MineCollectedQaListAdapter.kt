/*
 * Binds collected question beans into list rows, with a title, the asker's nickname, the answer
 * count and a selection check box. The box is shown only while mIsEditMode is true. Ticks come
 * from each QaBean's isSelected flag, which the helpers below change by questionId or for the
 * whole list, without refreshing the list themselves.
 */
package com.galmetra.biz.mine.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.model.bean.QaBean
import kotlinx.android.synthetic.main.biz_mine_collection_qa_item_layout.view.*

/**
 * @desc：我的问答列表（问答库收藏）适配器
 */
class MineCollectedQaListAdapter(data: List<QaBean>?) : BaseQuickAdapter<QaBean, BaseViewHolder>(R.layout.biz_mine_collection_qa_item_layout, data) {

    var mIsEditMode: Boolean = false

    override fun convert(helper: BaseViewHolder, item: QaBean) {
        with(helper.itemView) {
            tvCollectionQaItemName.text = item.title
            tvCollectionQaItemCreatby.text = item.nickName
            // The field named for view count is filled with answerCount.
            tvCollectionQaItemViewCount.text = item.answerCount.toString()
            ivColilectionItemCheckBox.visibility = if (mIsEditMode) View.VISIBLE else View.GONE
            setSelected(item.isSelected, ivColilectionItemCheckBox)
        }
    }

    /**
     * 设置是否为编辑模式
     */
    fun setEditMode(isEditMode: Boolean) {
        // Turning edit mode off also clears all selections, so the next edit session starts empty.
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

    // Unticks every item whose questionId matches. An unknown id changes nothing.
    fun removeSelectedById(questionId: String) {
        data.forEachIndexed { index, qaBean ->
            if (questionId == data[index].questionId) {
                data[index].isSelected = false
            }
        }
    }

    fun setSelectedById(questionId: String) {
        data.forEachIndexed { index, qaBean ->
            if (questionId == data[index].questionId) {
                data[index].isSelected = true
            }
        }
    }

    fun removeAllSelected() {
        data.forEachIndexed { index, qaBean ->
            data[index].isSelected = false
        }
    }

    // Only the flags change. The caller must refresh the list before the check icons update.
    fun setAllSelected() {
        data.forEachIndexed { index, qaBean ->
            data[index].isSelected = true
        }
    }
}
