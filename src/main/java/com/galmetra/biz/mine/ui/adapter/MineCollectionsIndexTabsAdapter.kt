/*
 * Binds TabBean names into tab rows and keeps at most one tab marked: convert shows a row's cursor
 * only when its isSelected flag is set, and setSelected resets every flag, then rebinds all rows.
 */
package com.galmetra.biz.mine.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.model.bean.TabBean

import kotlinx.android.synthetic.main.biz_mine_tab_item.view.*

/**
 * @function 我的收藏主页Tabs适配器
 */
class MineCollectionsIndexTabsAdapter(data: List<TabBean>?) : BaseQuickAdapter<TabBean, BaseViewHolder>(
    R.layout.biz_mine_tab_item, data) {

    override fun convert(helper: BaseViewHolder, item: TabBean) {
        helper.itemView.apply {
            tvTabName.text = item.tabName
            // INVISIBLE keeps the cursor's layout space, so the rows do not shift as the selection
            // moves.
            ivTabCursor.visibility =
                    when (item.isSelected) {
                        true -> View.VISIBLE
                        else -> View.INVISIBLE
                    }
        }
    }

    fun setSelected(position: Int) {
        if(data.isNotEmpty()){
            for (i in 0 until data.size) {
                // A position outside the list leaves every tab unselected.
                data[i].isSelected = i == position
            }
        }
        notifyDataSetChanged()
    }

}
