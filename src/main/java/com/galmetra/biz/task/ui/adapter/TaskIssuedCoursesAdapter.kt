/*
 * Binds each issued course to one list row, filling in its title, plan date range, cover image, a
 * study-type tag and a course tip. BaseQuickAdapter calls convert once per bound row. convert
 * passes the tag view and study type to setCourseStudyTypeTagView, which picks the tag's label and
 * background. The tip's visibility depends on the course's terminal string.
 */
package com.galmetra.biz.task.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.task.R
import com.galmetra.biz.task.mvp.model.bean.IssuedCoursesBean
import com.galmetra.lib.base.setPaddingAround
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.DateUtils

class TaskIssuedCoursesAdapter(data: MutableList<IssuedCoursesBean>?) : BaseQuickAdapter<IssuedCoursesBean, BaseViewHolder>(R.layout.biz_task_task_item_layout_2, data) {
    override fun convert(helper: BaseViewHolder, item: IssuedCoursesBean) {
        val itemView = helper.itemView
        // Both text views get zero padding on every bind through the setPaddingAround extension.
        itemView.findViewById<TextView>(R.id.tvTaskItemType2Name).setPaddingAround(0)
        itemView.findViewById<TextView>(R.id.tvTaskItemType2Desc).setPaddingAround(0)
        itemView.findViewById<TextView>(R.id.tvTaskItemType2Name).text = item.courseTitle
        // The start and end timestamps are each formatted with the pattern yyyy.MM.dd and joined
        // by " - " into one line of text.
        itemView.findViewById<TextView>(R.id.tvTaskItemType2Desc).text =
            SpanUtils()
                .append(DateUtils.transferLongToDate("yyyy.MM.dd", item.planStartTime))
                .append(" - ")
                .append(DateUtils.transferLongToDate("yyyy.MM.dd", item.planEndTime))
                .create()
        ImageLoaderUtils.loadImage(
            mContext,
            itemView.findViewById<ImageView>(R.id.ivTaskItemType2Pic),
            item.coverImgUrl,
            R.drawable.biz_task_img_course_default,
            6
        )
        setCourseStudyTypeTagView(itemView.findViewById(R.id.tvTaskItemType2Type), item.studyType)
        //终端类型包含ANDROID时隐藏课程提示
        if (!item.terminal.isNullOrEmpty() && item.terminal?.contains("ANDROID") == true) {
            // Both branches set visibility explicitly, because rows are recycled and a hidden tip
            // would otherwise carry over to a later course.
            itemView.findViewById<TextView>(R.id.tvTaskCourseTip).isVisible = false
        } else {
            itemView.findViewById<TextView>(R.id.tvTaskCourseTip).isVisible = true
        }
    }


    /**
     * The match is exact and case-sensitive. Null or unknown types fall to the default label,
     * which uses the same green background as SELECTIVE.
     */
    private fun setCourseStudyTypeTagView(textView: TextView, courseStudyType: String?) {
        when (courseStudyType) {
            "SELECTIVE" -> {
                textView.setText(R.string.biz_task_elective)
                textView.setBackgroundResource(R.drawable.biz_task_bg_green_tag)
            }
            "MUST" -> {
                textView.setText(R.string.biz_task_compulsory)
                textView.setBackgroundResource(R.drawable.biz_task_bg_red_tag)
            }
            "SELF" -> {
                textView.setText(R.string.biz_task_optional)
                textView.setBackgroundResource(R.drawable.biz_task_bg_blue_tag)
            }
            else -> {
                textView.setText(R.string.biz_task_selected)
                textView.setBackgroundResource(R.drawable.biz_task_bg_green_tag)
            }
        }
    }

}
