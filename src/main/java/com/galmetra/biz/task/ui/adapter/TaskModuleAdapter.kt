/*
 * Binds a list of task modules, each a card with a header and its own nested RecyclerView of task
 * rows. The outer convert reads the module's type string and uses it to choose the header styling
 * and an inner adapter. Courses use TaskItemType2Adapter. Study maps, surveys, exams and
 * evaluations share TaskItemType1Adapter, which switches on the same type to cast each row to its
 * bean class. Row clicks in any inner list go to the single OnTaskItemClickListener, together with
 * that type and the clicked bean. Refreshes go through notifyDataSetChangedWithNewDiffData, which
 * hands the current and new lists to one reused TaskModuleDiffCallback.
 */
package com.galmetra.biz.task.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.task.R
import com.galmetra.biz.task.mvp.model.bean.OldTaskCourseBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskEvaluationBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskExamBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskStudyMapBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskSurveyBean
import com.galmetra.biz.task.mvp.model.bean.TaskModuleBean
import com.galmetra.lib.base.setCompoundDrawableLeft
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider
import kotlinx.android.synthetic.main.biz_task_task_item_layout_1.view.*
import kotlinx.android.synthetic.main.biz_task_task_item_layout_2.view.*
import kotlinx.android.synthetic.main.biz_task_task_module_item_layout.view.*

/**
 * @describe 任务中心模块数据适配器
 */
class TaskModuleAdapter : BaseQuickAdapter<TaskModuleBean, BaseViewHolder>(R.layout.biz_task_task_module_item_layout) {

    // One callback instance serves every refresh; its old and new lists are overwritten each time
    // notifyDataSetChangedWithNewDiffData runs.
    private val diffUtilCallback = TaskModuleDiffCallback()
    // Stays null until setOnTaskItemClickListener is called; row clicks before that are dropped by
    // the safe call in each inner click handler.
    private var onTaskItemClickListener: OnTaskItemClickListener? = null

    // A new LinearLayoutManager is created on every bind, and a new inner adapter for each matched
    // type, rather than reusing those left on the recycled view.
    override fun convert(helper: BaseViewHolder, item: TaskModuleBean) {
        with(helper.itemView) {
            rvTaskModuleItemList.layoutManager = LinearLayoutManager(mContext)
            // Recycled item views keep their decorations, so the divider is added only the first
            // time; without this check every rebind would add another divider to the same list.
            if (rvTaskModuleItemList.itemDecorationCount == 0) {
                rvTaskModuleItemList.addItemDecoration(RecycleViewDivider())
            }
            // The type string selects the header gradient, title, left icon and inner adapter.
            // Only course uses the type-2 row layout; the other four share type 1. A type outside
            // these five sets none of them.
            when (item.type) {
                "study_map" -> {
                    viewTaskModuleItemGradientLine.setBackgroundResource(R.drawable.biz_task_bg_gradient_purple)
                    tvTaskModuleItemIconAndName.setText(R.string.biz_task_learning_maps)
                    tvTaskModuleItemIconAndName.setCompoundDrawableLeft(ResUtils.getDrawable(R.drawable.biz_task_ic_study_map_item))
                    // The inner adapter receives the same type so its convert knows which bean
                    // class to cast rows to. The click handler fetches the clicked row's bean with
                    // getItem and forwards it with a fixed type label.
                    rvTaskModuleItemList.adapter = TaskItemType1Adapter(item.data, item.type).apply {
                        setOnItemClickListener { _, _, position ->
                            onTaskItemClickListener?.onTaskItemClick("study_map", getItem(position))
                        }
                    }
                }
                "course" -> {
                    viewTaskModuleItemGradientLine.setBackgroundResource(R.drawable.biz_task_bg_gradient_yellor)
                    tvTaskModuleItemIconAndName.setText(R.string.biz_task_courses)
                    tvTaskModuleItemIconAndName.setCompoundDrawableLeft(ResUtils.getDrawable(R.drawable.biz_task_ic_course_item))
                    // Course rows use the type-2 layout, which holds a picture, a two-line
                    // progress description, a terminal tip and a study-type tag.
                    rvTaskModuleItemList.adapter = TaskItemType2Adapter(item.data, item.type).apply {
                        setOnItemClickListener { _, _, position ->
                            onTaskItemClickListener?.onTaskItemClick("course", getItem(position))
                        }
                    }
                }
                "survey" -> {
                    viewTaskModuleItemGradientLine.setBackgroundResource(R.drawable.biz_task_bg_gradient_dark_yellor)
                    tvTaskModuleItemIconAndName.setText(R.string.biz_task_surveys)
                    tvTaskModuleItemIconAndName.setCompoundDrawableLeft(ResUtils.getDrawable(R.drawable.biz_task_ic_survey_item))
                    rvTaskModuleItemList.adapter = TaskItemType1Adapter(item.data, item.type).apply {
                        setOnItemClickListener { _, _, position ->
                            onTaskItemClickListener?.onTaskItemClick("survey", getItem(position))
                        }
                    }
                }
                "exam" -> {
                    viewTaskModuleItemGradientLine.setBackgroundResource(R.drawable.biz_task_bg_gradient_blue)
                    tvTaskModuleItemIconAndName.setText(R.string.biz_task_exam)
                    tvTaskModuleItemIconAndName.setCompoundDrawableLeft(ResUtils.getDrawable(R.drawable.biz_task_ic_exam_item))
                    rvTaskModuleItemList.adapter = TaskItemType1Adapter(item.data, item.type).apply {
                        setOnItemClickListener { _, _, position ->
                            onTaskItemClickListener?.onTaskItemClick("exam", getItem(position))
                        }
                    }
                }
                "evaluation" -> {
                    viewTaskModuleItemGradientLine.setBackgroundResource(R.drawable.biz_task_bg_gradient_dark_blue)
                    tvTaskModuleItemIconAndName.setText(R.string.biz_task_evaluations)
                    tvTaskModuleItemIconAndName.setCompoundDrawableLeft(ResUtils.getDrawable(R.drawable.biz_task_ic_evaluation_item))
                    rvTaskModuleItemList.adapter = TaskItemType1Adapter(item.data, item.type).apply {
                        setOnItemClickListener { _, _, position ->
                            onTaskItemClickListener?.onTaskItemClick("evaluation", getItem(position))
                        }
                    }
                }
            }
            // Registers the more view as a child click target; BaseQuickAdapter reports taps on it
            // to its item-child click listener, not to OnTaskItemClickListener.
            helper.addOnClickListener(R.id.tvTaskModuleItemMore)
        }
    }

    /**
     * @describe 刷新数据
     * @param newData   数据源
     */
    fun notifyDataSetChangedWithNewDiffData(newData: List<TaskModuleBean>) {
        // The old list must be captured before setNewDiffData replaces data, because calculateDiff
        // reads both lists from the callback. Example: an old list of 3 modules and a new list of
        // 4 make areItemsTheSame false for every pair, so the result removes all 3 rows and
        // inserts 4.
        diffUtilCallback.oldList = data
        diffUtilCallback.newList = newData
        // setNewDiffData swaps in newData and dispatches the computed changes, so only the module
        // cards the diff marks as changed are rebound.
        setNewDiffData(DiffUtil.calculateDiff(diffUtilCallback), newData)
    }

    /**
     * @describe 设置点击事件监听器
     * @param listener  OnTaskItemClickListener
     */
    fun setOnTaskItemClickListener(listener: OnTaskItemClickListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.onTaskItemClickListener = listener
    }

    /**
     * @describe 模块item点击事件监听接口
     */
    interface OnTaskItemClickListener {
        /**
         * @describe 模块item点击事件回调
         * @param type 任务模块类型
         * @param data 实体数据
         */
        fun onTaskItemClick(type: String, data: Any?)
    }

    /**
     * @describe 任务模块类型为课程时的数据适配器
     * @constructor
     * @param data 数据源
     * @param type 任务模块类型 type
     */
    class TaskItemType2Adapter(data: List<Any>?, private val type: String) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.biz_task_task_item_layout_2, data) {

        /**
         * Only the course type is handled; each row must be an OldTaskCourseBean, or the cast
         * throws ClassCastException.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            with(helper.itemView) {
                when (type) {
                    "course" -> {
                        (item as OldTaskCourseBean).run {
                            with(item) {
                                tvTaskItemType2Name.text = courseName
                                // Builds two lines. The first holds the current step, or the
                                // completed label, then the study percentage. The second holds the
                                // finish criterion. SpanUtils applies a style to the text appended
                                // just before it, so setForegroundColor colours only the
                                // percentage.
                                tvTaskItemType2Desc.text = SpanUtils().run {
                                    append(
                                        ResUtils.getString(
                                            R.string.biz_task_course_current_progress,
                                            if (ObjectUtils.isNotEmpty(getScoreTime)) {
                                                // Any non-empty getScoreTime overrides the step
                                                // name, whatever currentStep holds.
                                                ResUtils.getString(R.string.biz_task_state_complete)
                                            } else {
                                                getCourseStepDesc(currentStep)
                                            }
                                        )
                                    )
                                    // Adds a percentage only while the step is
                                    // COURSE_COURSE_STUDY; for any other step this appends an
                                    // empty string.
                                    append(getCourseStudyDesc(currentStep, currentStepRate))
                                    setForegroundColor(Color.parseColor("#FF504A"))
                                    append("\n")
                                    append(ResUtils.getString(R.string.biz_task_course_criteria, getCourseStepDesc(finishCondition)))
                                    create()
                                }
                                ImageLoaderUtils.loadImage(mContext, ivTaskItemType2Pic, couserImage, R.drawable.biz_task_img_course_default, 6)
                                // 显示适用终端
                                when {
                                    // The tip is hidden only when the list includes "ANDROID";
                                    // with no terminal value it is shown.
                                    terminal.isNullOrEmpty() -> tvTaskCourseTip.visibility = View.VISIBLE
                                    terminal.contains("ANDROID") -> tvTaskCourseTip.visibility = View.GONE
                                    else -> tvTaskCourseTip.visibility = View.VISIBLE
                                }
                                // 设置课程类型样式
                                tvTaskItemType2Type.setCourseStudyTypeTagView(courseStudyType)
                            }
                        }
                    }
                }
            }
        }

        /**
         * @describe 获取课程当前选修环节描述
         * @param courseStep  课程步骤
         */
        private fun getCourseStepDesc(courseStep: String?): String = when (courseStep) {
            "COURSE_PRETEST" -> ResUtils.getString(R.string.biz_task_course_pretest)
            "COURSE_COURSE_STUDY" -> ResUtils.getString(R.string.biz_task_course_studying)
            "COURSE_EVALUATE" -> ResUtils.getString(R.string.biz_task_course_evaluation)
            "COURSE_EXAM" -> ResUtils.getString(R.string.biz_task_course_posttest)
            else -> ""
        }

        /**
         * @describe 获取课程当前进行中正在学习课程的描述
         * @param courseStep  课程步骤
         * @param currentStepRate 环节完成进度
         */
        private fun getCourseStudyDesc(courseStep: String?, currentStepRate: String?): String = when {
            // A null step, or any step other than course study, yields no suffix, so the progress
            // line ends with the step name alone.
            courseStep == null -> ""
            courseStep == "COURSE_COURSE_STUDY" -> {
                when {
                    currentStepRate == null -> " 0%"
                    // Decimal rates are truncated: 45.6 goes through toFloat to 45.6 and through
                    // toInt to 45, giving " 45%". A rate of 80 gives " 80%", and a null rate gives
                    // " 0%". The rate must be numeric text, as toFloat and toInt throw
                    // NumberFormatException otherwise.
                    currentStepRate.contains(".") -> " ${currentStepRate.toFloat().toInt()}%"
                    else -> " ${currentStepRate.toInt()}%"
                }
            }
            else -> ""
        }

        /**
         * @describe 设置课程类型名称和样式
         * @param courseStudyType 课程学习类型 MUST、SELF、SELECTIVE
         */
        private fun TextView.setCourseStudyTypeTagView(courseStudyType: String?) {
            // Null and unknown types fall through to the selected label, which shares the green
            // background with SELECTIVE.
            when (courseStudyType) {
                "MUST" -> {
                    setText(R.string.biz_task_compulsory)
                    setBackgroundResource(R.drawable.biz_task_bg_red_tag)
                }
                "SELF" -> {
                    setText(R.string.biz_task_optional)
                    setBackgroundResource(R.drawable.biz_task_bg_blue_tag)
                }
                "SELECTIVE" -> {
                    setText(R.string.biz_task_elective)
                    setBackgroundResource(R.drawable.biz_task_bg_green_tag)
                }
                else -> {
                    setText(R.string.biz_task_selected)
                    setBackgroundResource(R.drawable.biz_task_bg_green_tag)
                }
            }
        }

    }

    /**
     * @describe 任务模块类型为普通时的数据适配器
     * @constructor
     * @param data 数据源
     * @param type 任务模块类型
     */
    class TaskItemType1Adapter(data: List<Any>?, private val type: String) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.biz_task_task_item_layout_1, data) {

        /**
         * The type decides which bean class each row is cast to; a row of any other class throws
         * ClassCastException.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            with(helper.itemView) {
                when (type) {
                    "study_map" -> {
                        (item as OldTaskStudyMapBean).run {
                            with(item) {
                                tvTaskItemType1Name.text = projectName
                                // Stages, total hours and credits sit on one line, separated by 20
                                // dp gaps that dp2px converts to pixels for the current screen
                                // density.
                                tvTaskItemType1Desc.text = SpanUtils().append(ResUtils.getString(R.string.biz_task_stages))
                                    .append("$totalStage")
                                    .appendSpace(SizeUtils.dp2px(20F))
                                    .append(ResUtils.getString(R.string.biz_task_total_hours))
                                    .append("$totalCoursePeriod")
                                    .appendSpace(SizeUtils.dp2px(20F))
                                    .append(ResUtils.getString(R.string.biz_task_credits))
                                    .append("$totalCourseScore")
                                    .create()
                                // complete is shown with a percent sign, and its text form also
                                // drives the colours on the next line.
                                tvTaskItemType1State.text = "$complete%"
                                setStudyMapTextColor("$complete", tvTaskItemType1Name, tvTaskItemType1State)
                            }
                        }
                    }
                    "exam" -> {
                        (item as OldTaskExamBean).run {
                            with(item) {
                                tvTaskItemType1Name.text = examName
                                // Both ends show date and time, while survey rows show dates only.
                                tvTaskItemType1Desc.text = SpanUtils().append(DateUtils.transferLongToDate("yyyy.MM.dd HH:mm", startTime))
                                    .append(" - ")
                                    .append(DateUtils.transferLongToDate("yyyy.MM.dd HH:mm", endTime))
                                    .create()
                                // examStatus passes through string templating, so a null status
                                // becomes the text null, matches no branch and leaves the state
                                // label empty.
                                setExamTextAndColor("$examStatus", tvTaskItemType1Name, tvTaskItemType1State)
                            }
                        }
                    }
                    "survey" -> {
                        (item as OldTaskSurveyBean).run {
                            with(item) {
                                tvTaskItemType1Name.text = surveyName
                                tvTaskItemType1Desc.text = SpanUtils().append(DateUtils.transferLongToDate("yyyy.MM.dd", startTime))
                                    .append(" - ")
                                    .append(DateUtils.transferLongToDate("yyyy.MM.dd", endTime))
                                    .create()
                                // The current time is read when the row is bound, so a row's state
                                // is recomputed only when the row is rebound.
                                setSurveyTextAndColor(System.currentTimeMillis(), startTime, endTime, joined, tvTaskItemType1Name, tvTaskItemType1State)
                            }
                        }
                    }
                    "evaluation" -> {
                        (item as OldTaskEvaluationBean).run {
                            with(item) {
                                tvTaskItemType1Name.text = projectName
                                tvTaskItemType1Desc.text = SpanUtils().append(DateUtils.transferLongToDate("yyyy.MM.dd HH:mm", startTime))
                                    .append(" - ")
                                    .append(
                                        when (endTime) {
                                            // An endTime of 0 means no end. It is shown here as
                                            // the long-term label and passed below as
                                            // Long.MAX_VALUE, so the evaluation never counts as
                                            // past its end.
                                            0L -> ResUtils.getString(R.string.biz_task_state_long_term_effective)
                                            else -> DateUtils.transferLongToDate("yyyy.MM.dd HH:mm", endTime)
                                        }
                                    )
                                    .create()
                                setEvaluationTextAndColor(
                                    System.currentTimeMillis(), startTime, when (endTime) {
                                        0L -> Long.MAX_VALUE
                                        else -> endTime
                                    }, progress, tvTaskItemType1Name, tvTaskItemType1State
                                )
                            }
                        }
                    }
                }
            }
        }

        private fun setStudyMapTextColor(completeProgress: String, tvName: TextView, tvState: TextView) {
            // Compares the text exactly with "100", so only that value dims the name and state to
            // gray_9. Any other text, including 100 written as "100.0", keeps the gray_3 name and
            // red_remind state.
            when (completeProgress) {
                "100" -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_9))
                    tvState.setTextColor(ResUtils.getColor(R.color.gray_9))
                }
                else -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_3))
                    tvState.setTextColor(ResUtils.getColor(R.color.red_remind))
                }
            }
        }

        private fun setExamTextAndColor(state: String, tvName: TextView, tvState: TextView) {
            tvState.text = when {
                // Each label accepts two spellings of the status and ignores case; unSubmit has
                // only one spelling. An unmatched status leaves the state text empty.
                state.equals("NOT_START", ignoreCase = true) || state.equals("notStart", ignoreCase = true) -> {
                    ResUtils.getString(R.string.biz_task_state_not_started)
                }
                state.equals("ONGOING", ignoreCase = true) || state.equals("enterExam", ignoreCase = true) -> ResUtils.getString(R.string.biz_task_state_in_progress)
                state.equals("JUDGING", ignoreCase = true) || state.equals("judging", ignoreCase = true) -> ResUtils.getString(R.string.biz_task_state_marking)
                state.equals("PASS", ignoreCase = true) || state.equals("pass", ignoreCase = true) -> ResUtils.getString(R.string.biz_task_state_passed)
                state.equals("NO_PASS", ignoreCase = true) || state.equals("notPass", ignoreCase = true) -> ResUtils.getString(R.string.biz_task_state_not_passed)
                state.equals("END", ignoreCase = true) || state.equals("noAttend", ignoreCase = true) -> ResUtils.getString(R.string.biz_task_state_over)
                state.equals("unSubmit", ignoreCase = true) -> ResUtils.getString(R.string.biz_task_state_not_handed_in)
                else -> ""
            }
            // Colour uses an exact, case-sensitive match on three upper-case values only. Every
            // other status, including lower-case spellings and NO_PASS, gets the gray_3 name and
            // red_remind state.
            when (state) {
                "PASS", "END", "JUDGING" -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_9))
                    tvState.setTextColor(ResUtils.getColor(R.color.gray_9))
                }
                else -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_3))
                    tvState.setTextColor(ResUtils.getColor(R.color.red_remind))
                }
            }
        }

        private fun setSurveyTextAndColor(currentTime: Long, startTime: Long, endTime: Long, joined: Boolean, tvName: TextView, tvState: TextView) {
            // The window includes both ends. Example: start 100, end 200, now 150 and joined false
            // give ENTER with the unfinished label. Now 250 gives EXPIRE, and now 50 gives
            // NO_START.
            val state = when {
                (startTime <= currentTime) && (endTime >= currentTime) -> when {
                    // joined matters only inside the window; outside it, the state depends on time
                    // alone.
                    joined -> {
                        tvState.text = ResUtils.getString(R.string.biz_task_state_complete)
                        "ACCOMPLISH"
                    }
                    else -> {
                        tvState.text = ResUtils.getString(R.string.biz_task_state_unfinished)
                        "ENTER"
                    }
                }
                else -> when {
                    endTime < currentTime -> {
                        tvState.text = ResUtils.getString(R.string.biz_task_state_expired)
                        "EXPIRE"
                    }
                    startTime > currentTime -> {
                        tvState.text = ResUtils.getString(R.string.biz_task_state_not_started)
                        "NO_START"
                    }
                    else -> ""
                }
            }
            // Only ENTER, an open survey not yet joined, is highlighted; completed, expired and
            // not-started rows are dimmed to gray_9.
            when (state) {
                "ENTER" -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_3))
                    tvState.setTextColor(ResUtils.getColor(R.color.red_remind))
                }
                else -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_9))
                    tvState.setTextColor(ResUtils.getColor(R.color.gray_9))
                }
            }
        }

        private fun setEvaluationTextAndColor(currentTime: Long, startTime: Long, endtime: Long, progress: Double, tvName: TextView, tvState: TextView) {
            // Branches are tried in order: not started wins over completion, and completion wins
            // over the time window. Completion needs progress exactly equal to 100.0. Example:
            // progress 100.0 with now past endtime gives ACCOMPLISH, not FINISHED. Progress 80
            // with now past endtime gives FINISHED.
            val state = when (true) {
                currentTime < startTime -> "NOTSTART"
                (100.0 == progress) -> "ACCOMPLISH"
                (startTime <= currentTime) && (endtime >= currentTime) -> "GOING"
                currentTime > endtime -> "FINISHED"
                else -> ""
            }
            tvState.text = when {
                state.equals("NOTSTART", ignoreCase = true) ->
                    ResUtils.getString(R.string.biz_task_state_not_started)
                state.equals("ACCOMPLISH", ignoreCase = true) ->
                    ResUtils.getString(R.string.biz_task_state_complete)
                state.equals("GOING", ignoreCase = true) ->
                    ResUtils.getString(R.string.biz_task_state_in_progress)
                state.equals("FINISHED", ignoreCase = true) ->
                    ResUtils.getString(R.string.biz_task_state_over)
                else -> ""
            }
            when {
                // Finished and completed evaluations are dimmed. Not-started and ongoing ones, and
                // an empty state, keep the gray_3 name and red_remind state.
                state.equals("FINISHED", ignoreCase = true) || state.equals("ACCOMPLISH", ignoreCase = true) -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_9))
                    tvState.setTextColor(ResUtils.getColor(R.color.gray_9))
                }
                else -> {
                    tvName.setTextColor(ResUtils.getColor(R.color.gray_3))
                    tvState.setTextColor(ResUtils.getColor(R.color.red_remind))
                }
            }
        }

    }

}
