/*
 * Binds collected course beans into list rows, with the title, formatted period and score, cover
 * image, a platform tip and a selection check box. Whether the box shows depends on mIsEditMode,
 * and whether it is ticked depends on each bean's isSelected flag, both read each time a row is
 * bound. The id-based and bulk selection helpers only change those bean flags and never call a
 * notify method, so the caller must refresh the list before the icons change. Switching edit mode
 * off clears every flag.
 */
package com.galmetra.biz.mine.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.model.bean.ElsCourseBean
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.ResUtils
import kotlinx.android.synthetic.main.biz_mine_collection_course_item_layout.view.*

/**
 * @desc：优课收藏列表（课程信息）适配器
 */
class MineCollectedCourseListAdapter(data: List<ElsCourseBean>?) : BaseQuickAdapter<ElsCourseBean, BaseViewHolder>(R.layout.biz_mine_collection_course_item_layout, data) {

    // Read only inside convert, so a change shows only on rows bound after it.
    var mIsEditMode: Boolean = false

    override fun convert(helper: BaseViewHolder, item: ElsCourseBean) {
        with(helper.itemView) {
            tvCollectionCourseItemName.text = item.courseTitle
            // The numeric period and score are turned into strings and put into formatted string
            // resources, not shown raw.
            tvCollectionCourseItemPeriod.text = ResUtils.getString(R.string.biz_mine_app_study_period, item.coursePeriod.toString())
            tvCollectionCourseItemScore.text = ResUtils.getString(R.string.biz_mine_app_study_score, item.score.toString())
            ImageLoaderUtils.loadImage(mContext, ivCollectionCourseItemCover, item.coverImgUrl, R.drawable.biz_mine_img_course_default, 6)
            ivColilectionItemCheckBox.visibility = if (mIsEditMode) View.VISIBLE else View.GONE
            // Recycled rows may carry a hidden tip from an earlier item, so it is reset to visible
            // on every bind before the check below.
            tvCourseTip.visibility = View.VISIBLE
            // The tip is hidden only when terminal contains "ANDROID" with that exact case, for
            // example "IOS,ANDROID". A null, empty, "PC" or "android" value keeps it visible.
            if (!TextUtils.isEmpty(item.terminal)){
                if (item.terminal?.contains("ANDROID") == true){
                    tvCourseTip.visibility = View.GONE
                }else{
                    tvCourseTip.visibility
                }
            }
            setSelected(item.isSelected, ivColilectionItemCheckBox)
        }
    }

    /**
     * 设置是否为编辑模式
     */
    fun setEditMode(isEditMode: Boolean) {
        // Leaving edit mode clears all selections, so entering it again starts with nothing
        // ticked.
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


    // Every item with a matching id is changed, not just the first one. An unknown id changes
    // nothing.
    fun removeSelectedById(courseId: String) {
        data.forEachIndexed { index, elsCourseBean ->
            if (courseId == data[index].id) {
                data[index].isSelected = false
            }
        }
    }

    fun setSelectedById(courseId: String) {
        data.forEachIndexed { index, elsCourseBean ->
            if (courseId == data[index].id) {
                data[index].isSelected = true
            }
        }
    }

    // Changes only the bean flags. The check icons update after the rows are rebound.
    fun removeAllSelected() {
        data.forEachIndexed { index, elsCourseBean ->
            data[index].isSelected = false
        }
    }

    fun setAllSelected() {
        data.forEachIndexed { index, elsCourseBean ->
            data[index].isSelected = true
        }
    }
}
