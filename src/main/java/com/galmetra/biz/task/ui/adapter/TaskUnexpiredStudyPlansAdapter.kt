/*
 * Fills one list row per unexpired study plan: the plan name, required and elective course counts
 * with their unfinished counts, and a restriction label. The label's text and background colour
 * are chosen by the plan's limit type. BaseQuickAdapter calls convert with each row's holder and
 * item, and the adapter keeps no state beyond its data list. Today's date and the plan's start and
 * end dates are all formatted as "yyyy.MM.dd" strings before DateUtils compares them.
 */
package com.galmetra.biz.task.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.task.R
import com.galmetra.biz.task.mvp.model.bean.UnexpiredStudyBean
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.ResUtils
import kotlinx.android.synthetic.main.biz_task_studyplans_item_layout.view.*

class TaskUnexpiredStudyPlansAdapter(data: List<UnexpiredStudyBean>?) :
    BaseQuickAdapter<UnexpiredStudyBean, BaseViewHolder>(R.layout.biz_task_studyplans_item_layout, data) {
    // These strings are matched against studyLimitSet; a null or any other value hits no branch,
    // so the restriction view is not touched for that row.
    companion object {
        // 全程限制
        private const val ALL_LIMIT = "ALL_LIMIT"
        // 开始限制
        private const val START_LIMIT = "START_LIMIT"
        // 结束限制
        private const val END_LIMIT = "END_LIMIT"
        // 不限制
        private const val NOT_LIMIT = "NOT_LIMIT"
    }

    override fun convert(helper: BaseViewHolder, item: UnexpiredStudyBean?) {
        // apply makes the synthetic view properties resolve against this row's itemView.
        helper.itemView.apply {
            tvStudyPlansTitle.text = item?.planName
            // If a count is null, let yields null and the text is set to null, leaving the view
            // empty.
            tvTaskStudyPlansSelectedCourses.text =
                item?.totalMustCourses?.let { ResUtils.getString(R.string.biz_task_selected_courses, it) }
            tvTaskStudyPlansUnFinishedCourses1.text =
                item?.unfinishedMustCourses?.let { ResUtils.getString(R.string.biz_task_unfinish_courses, it) }
            tvTaskStudyPlansChoiceCourses.text =
                item?.totalSelectiveCourses?.let { ResUtils.getString(R.string.biz_task_choice_courses, it) }
            tvTaskStudyPlansUnFinishedCourses2.text =
                item?.unfinishedSelectiveCourses?.let { ResUtils.getString(R.string.biz_task_unfinish_courses, it) }
            // 当前时间
            val now = DateUtils.transferLongToDate("yyyy.MM.dd", System.currentTimeMillis())
            // 开始时间
            val startDate = DateUtils.transferLongToDate("yyyy.MM.dd", item?.startDate)
            // 结束时间
            val endDate = DateUtils.transferLongToDate("yyyy.MM.dd", item?.endDate)
            when (item?.studyLimitSet) {
                ALL_LIMIT -> {
                    // Red while today falls between the start and end dates, gray otherwise.
                    tvTaskStudyPlansRestrict.background =
                        if (DateUtils.isInStartEnd(now, startDate, endDate)) ResUtils.getDrawable(R.color.biz_task_red_color) else ResUtils.getDrawable(
                            R.color.gray_9
                        )
                    tvTaskStudyPlansRestrict.text =
                        ResUtils.getString(R.string.biz_task_restrict_date_all_limit, startDate, endDate)
                }
                END_LIMIT -> {
                    // Passing now as both the date and the start leaves only the end date to
                    // decide between red and gray.
                    tvTaskStudyPlansRestrict.background =
                        if (DateUtils.isInStartEnd(now, now, endDate)) ResUtils.getDrawable(R.color.biz_task_red_color) else ResUtils.getDrawable(
                            R.color.gray_9
                        )
                    tvTaskStudyPlansRestrict.text =
                        ResUtils.getString(R.string.biz_task_restrict_date_end_limit, endDate)
                }
                NOT_LIMIT -> {
                    // With no limit, the label is always green and shows no dates.
                    tvTaskStudyPlansRestrict.background =
                        ResUtils.getDrawable(R.color.biz_task_green_color)
                    tvTaskStudyPlansRestrict.text =
                        ResUtils.getString(R.string.biz_task_restrict_date_no_limit)
                }

                START_LIMIT -> {
                    // Always red, whatever today's date is; only the start date is shown.
                    tvTaskStudyPlansRestrict.background =
                        ResUtils.getDrawable(R.color.biz_task_red_color)
                    tvTaskStudyPlansRestrict.text =
                        ResUtils.getString(R.string.biz_task_restrict_date_start_limit, startDate)
                }
            }
        }
    }
}
