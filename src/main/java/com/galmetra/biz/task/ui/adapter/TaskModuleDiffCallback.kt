/*
 * Feeds DiffUtil the outer adapter's previous and next module lists. The adapter assigns both
 * mutable fields just before calling calculateDiff.
 */
package com.galmetra.biz.task.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.galmetra.biz.task.mvp.model.bean.TaskModuleBean

/**
 * @describe 差异化新旧数据比较器
 */
class TaskModuleDiffCallback : DiffUtil.Callback() {

    /** 旧数据 */
    var oldList: List<TaskModuleBean> = listOf()
    /** 新数据 */
    var newList: List<TaskModuleBean> = listOf()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * @describe 判断旧数据和新数据 是否是同一个Item
     * @param oldItemPosition oldList下标
     * @param newItemPosition newList下标
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any size change makes every pair differ, so DiffUtil treats it as all rows removed and
        // reinserted; with equal sizes, beans are matched with ==.
        return (getOldListSize() == getNewListSize()) && (oldList[oldItemPosition] == newList[newItemPosition])
    }

    /**
     * @describe 判断旧数据和新数据 Item的内容是否相同
     * @param oldItemPosition oldList下标
     * @param newItemPosition newList下标
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return ((getOldListSize() == getNewListSize())).run {
            when (this) {
                // 如果是相同的item，那么再逐条检查内容是否改变
                true -> {
                    // Contents match when each entry of the old module's data equals the entry at
                    // the same index in the new one; entries beyond the old size are not checked.
                    val oldData = oldList[oldItemPosition].data
                    val newData = newList[newItemPosition].data
                    (0 until oldData.size).all { oldData[it] == newData[it] }
                }
                else -> false
            }
        }
    }

}
