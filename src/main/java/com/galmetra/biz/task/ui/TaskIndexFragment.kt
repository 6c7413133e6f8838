/*
 * Drives a task home screen: a RecyclerView of task modules whose adapter carries a header
 * (welcome line, date, headline ticker, a strip of four count entries) and a footer, under a title
 * bar that changes look as the list scrolls. startLoad asks the presenter for headline news,
 * unfinished counts and the task list, while pull-to-refresh asks again for only the last two.
 * Each result callback stops the refresh indicator and updates the header or the list.
 * getAllTaskResult reads the strip visibility and ticker contents left by the other callbacks, so
 * its outcome depends on which responses have already arrived. The scroll listener and the
 * refresh-header listener share mOffset and mScrollY, which position the parallax background and
 * select one of four title-bar states in setHeaderBlockLayout.
 */
package com.galmetra.biz.task.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.galmetra.biz.task.R
import com.galmetra.biz.task.mvp.contract.TaskIndexContract
import com.galmetra.biz.task.mvp.model.bean.HeadlineNewsBean
import com.galmetra.biz.task.mvp.model.bean.TaskModuleBean
import com.galmetra.biz.task.mvp.model.bean.UnCompleteCountMapBean
import com.galmetra.biz.task.mvp.presenter.TaskIndexPresenter
import com.galmetra.biz.task.ui.adapter.TaskModuleAdapter
import com.galmetra.biz.task.weiget.BaseScrollListView
import com.galmetra.biz.task.weiget.TextSwitcherView
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseMvpFragment
import com.galmetra.lib.base.bean.MobileAppBean
import com.galmetra.lib.base.constant.WebBizConstant
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.FastClickUtil
import com.galmetra.lib.base.utils.FunctionName
import com.galmetra.lib.base.utils.FunctionReleaseUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import com.galmetra.lib.base.utils.WebUrlUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider

/**
 * 功能描述:任务Fragment
 */
class TaskIndexFragment : BaseMvpFragment<TaskIndexPresenter>(), TaskIndexContract.View {
    /**
     * The string codes are app codes looked up by getMobileAppName to pick configured entry names.
     * The four integers are the title-bar states that setHeaderBlockLayout switches on.
     */
    companion object {
        // 我的考试功能模块 code
        private const val EMS_MY_EXAM = "ems_my_exam"

        // 证照id
        private const val QLF_MANAGE = "qlf_manage"

        private const val TAM_ACTIVITY_MANAGE = "tam_activity_manage"

        // 我的培训功能模块
        private const val TMS_MY_TMS = "tms_my_tms"

        // 默认状态（标题栏）
        private const val HEADER_BLOCK_DEFAULT = 0

        // 渐变到默认（标题栏）
        private const val HEADER_BLOCK_GRADIENT_FROM_DEFAULT = 2

        // 向上推（标题栏）
        private const val HEADER_BLOCK_PUSH_UP = 1

        // 渐变到向上推（标题栏）
        private const val HEADER_BLOCK_GRADIENT_TO_PUSH_UP = 3
    }

    override fun createPresenter(): TaskIndexPresenter {
        return TaskIndexPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.biz_task_index_fragment
    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        // viewLine is visible only after a push-up style state has been applied, that is, on the
        // white toolbar, so its visibility chooses between dark and light status bar text.
        if (view!!.findViewById<View>(R.id.viewLine).visibility == View.GONE) {
            changeStatusBarMode(false)
        } else {
            changeStatusBarMode(true)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Re-applied each time the fragment becomes visible, so the status bar font again matches
        // whatever title-bar state the last scroll left.
        initImmersionBar()
    }

    /**
     * mOffset is half the refresh header's drag offset and mScrollY is the running sum of scroll
     * dy. The background's translationY is always mOffset - mScrollY. For example, a 100px pull
     * with no scroll moves it down 50px.
     */
    private var mOffset = 0f
    private var mScrollY = 0f

    /**
     * 用户
     */
    private val userInfo by lazy {
        // Read once on first use and kept afterwards. Every use falls back to an empty name when
        // it is null.
        GlobalData.getInstance().userInfo
    }

    /**
     * 头布局VIEW
     */
    private val headerView by lazy {
        // Inflated once with no parent. This single instance is attached to the adapter as its
        // header in initView, and every callback later looks views up inside it, so initView must
        // run before any result arrives.
        View.inflate(mContext, R.layout.biz_task_index_fragment_header_view, null)
    }

    /**
     * 适配器
     */
    private val taskModuleAdapter by lazy {
        TaskModuleAdapter()
     }

    override fun initView() {
        //设置标题栏
        setTitleLayoutAndScrollEffect()

        // Sets the header's welcome line. setHeaderBlockLayout uses the same string format again
        // for the title once the header has scrolled away.
        val userName = userInfo?.userName ?: ""
        headerView.findViewById<TextView>(R.id.tvTaskIndexTitleUser).text = ResUtils.getString(R.string.biz_task_welcome_username, userName)
        val currentDate = DateUtils.getCurrentDate()
        headerView.findViewById<TextView>(R.id.tvTaskIndexTitleDate).text = ResUtils.getString(R.string.biz_task_welcome_date, currentDate)

        // 扫一扫
        view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleScan).setOnClickListener {
            CC.obtainBuilder("biz_task_provide").setActionName("task_click_scan_provide")
                .setContext(mContext)
                .build()
                .call()
        }
        // 搜索
        view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleSearch).setOnClickListener {
            CC.obtainBuilder("biz_task_provide").setActionName("task_click_search_provide")
                .setContext(mContext)
                .build()
                .call()
        }
        // 刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaskIndexLayout).setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaskIndexLayout).setOnRefreshListener { refreshLayout() }

        // 头条
        headerView.findViewById<LinearLayout>(R.id.llTaskIndexHeadlineNews).visibility = View.GONE
        // The headline block starts hidden. Only getAllTaskResult shows it again, once the task
        // list arrives.
        headerView.findViewById<LinearLayout>(R.id.llTaskIndexHeadlineNews).setOnClickListener {
            CC.obtainBuilder("biz_task_provide").setActionName("task_click_headline_news_provide")
                .setContext(mContext)
                .build()
                .call()
        }

        // 头布局
        val bslTaskIndexProjectNotice = headerView.findViewById<BaseScrollListView>(R.id.bslTaskIndexProjectNotice)
        // The count strip stays hidden until getUnCompleteCountMapResult decides from the counts
        // whether to show it.
        bslTaskIndexProjectNotice.visibility = View.GONE
        bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexOfflineCourses).setOnClickListener {
            CC.obtainBuilder("biz_task_provide").setActionName("task_click_offline_courses_provide")
                .setContext(mContext)
                .build()
                .call()
        }
        bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexIssuedCourses).setOnClickListener {
            // This entry opens an activity directly, while the other entries go through CC builder
            // calls.
            mContext.startActivity(Intent(mContext, TaskUnexpiredStudyPlansActivity::class.java))
        }
        bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexActivity).setOnClickListener {
            CC.obtainBuilder("biz_task_provide").setActionName("task_click_exam_more_provide")
                .setContext(mContext)
                .build()
                .call()
        }
        bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexAuthCenter).setOnClickListener {
            // The page title comes from the configured app list when it names qlf_manage,
            // otherwise from the local auth-center string. The type and URL come from the web
            // constants and URL helper.
            val cc = CC.obtainBuilder("biz_web")
                .setActionName("web_intent_to_tbc_web_activity")
                .setContext(mContext)
            val bundle = Bundle()
            bundle.putString("web_intent_data_title", getMobileAppName(QLF_MANAGE, ResUtils.getString(R.string.app_auth_center)))
            bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.AUTH_CENTER.value)
            bundle.putString("web_intent_data_url", WebUrlUtils.getAuthCenterURL())
            cc.addParam("web_intent_data", bundle).build().call()
        }

        // 任务列表相关
        val linearLayoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.rvTaskIndexTaskList).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rvTaskIndexTaskList).addItemDecoration(RecycleViewDivider(SizeUtils.dp2px(10f)))
        // Header and footer are added before the adapter is attached, so they appear in the first
        // layout.
        taskModuleAdapter.addHeaderView(headerView)
        taskModuleAdapter.addFooterView(View.inflate(mContext, R.layout.biz_task_index_fragment_footer_view, null))
        // emptyView
        val emptyView = View.inflate(mContext, R.layout.biz_task_index_fragment_empty_view, null)
        emptyView.findViewById<Button>(R.id.btnTaskIndexEmptySeeRecommend).setOnClickListener {
            // Only this empty-view button drops rapid repeated taps. The other click handlers here
            // do not use FastClickUtil.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            CC.obtainBuilder("biz_task_provide").setActionName("task_click_see_recommend_provide")
                .setContext(mContext)
                .build()
                .call()
        }
        taskModuleAdapter.emptyView = emptyView
        // Keeps the header visible while the empty view is shown, so the strip and headlines stay
        // reachable when there are no tasks.
        taskModuleAdapter.setHeaderAndEmpty(true)
        taskModuleAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.tvTaskModuleItemMore -> {
                        // The item may be null, and a type outside the five listed leaves more as
                        // null, in which case the tap does nothing.
                        val taskModuleBean = taskModuleAdapter.getItem(position)
                        var more: String? = null
                        when (taskModuleBean?.type) {
                            "course" -> {
                                more = "task_click_course_more_provide"
                            }
                            "survey" -> {
                                more = "task_click_survey_more_provide"
                            }
                            "exam" -> {
                                more = "task_click_exam_more_provide"
                            }
                            "evaluation" -> {
                                more = "task_click_evaluation_more_provide"
                            }
                            "study_map" -> {
                                more = "task_click_study_map_more_provide"
                            }
                        }
                        if (more != null) {
                            CC.obtainBuilder("biz_task_provide")
                                .setActionName(more)
                                .setContext(mContext)
                                .build()
                                .call()
                        }
                    }
                }
            }
        })
        taskModuleAdapter.setOnTaskItemClickListener(object : TaskModuleAdapter.OnTaskItemClickListener {
            // The module type picks the detail action, for example "exam" gives
            // "task_click_exam_detail_provide". The item data goes along serialized to JSON by
            // Gson. An unknown type sends nothing.
            override fun onTaskItemClick(type: String, data: Any?) {
                var detail: String? = null
                when (type) {
                    "course" -> {
                        detail = "task_click_course_detail_provide"
                    }
                    "survey" -> {
                        detail = "task_click_survey_detail_provide"
                    }
                    "exam" -> {
                        detail = "task_click_exam_detail_provide"
                    }
                    "evaluation" -> {
                        detail = "task_click_evaluation_detail_provide"
                    }
                    "study_map" -> {
                        detail = "task_click_study_map_detail_provide"
                    }
                }
                if (detail != null) {
                    CC.obtainBuilder("biz_task_provide")
                        .setActionName(detail)
                        .setContext(mContext)
                        .setParamWithNoKey(GsonUtils.toJson(data))
                        .build()
                        .call()
                }
            }
        })
        // The adapter is set last, after header, footer, empty view and listeners are configured.
        view!!.findViewById<RecyclerView>(R.id.rvTaskIndexTaskList).adapter = taskModuleAdapter
    }

    /**
     * 开始加载
     */
    override fun startLoad() {
        // 获取最新信息
        mPresenter.getHeadlineNews()
        // Headline news is fetched only here. refreshLayout covers the parts that pull-to-refresh
        // reloads.
        refreshLayout()
    }

    /**
     * 刷新
     */
    private fun refreshLayout(){
        // 获取头布局信息
        mPresenter.getUnCompleteCountMap()
        // 获取所有任务信息
        mPresenter.getAllTask()
    }

    /**
     * 获取最新信息 回调
     */
    override fun getHeadlineNewsResult(headlineNewsList: MutableList<HeadlineNewsBean>) {
        // All three result callbacks call finishRefresh, so the indicator stops at the first
        // response rather than when every request is done.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaskIndexLayout).finishRefresh()
        val headlineNewsStrings = mutableListOf<String>()
        for (headlineNewsBean in headlineNewsList) {
            // Only titles are passed on. An empty list leaves the switcher empty, which
            // getAllTaskResult checks before hiding the headline block.
            headlineNewsStrings.add(headlineNewsBean.title)
        }
        headerView.findViewById<TextSwitcherView>(R.id.tsvTaskIndexHeadlineNews).setTextData(headlineNewsStrings)
        headerView.findViewById<TextSwitcherView>(R.id.tsvTaskIndexHeadlineNews).startSwitcher()
    }

    /**
     * 根据角标 回调
     */
    override fun getUnCompleteCountMapResult(unCompleteCountMapBean: UnCompleteCountMapBean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaskIndexLayout).finishRefresh()
        // isHidden is true when every counted total is zero, and in that case the notice strip is
        // hidden. QLF_PROJECT only counts when the auth center function is released. Otherwise its
        // count is ignored, because that entry is hidden further down.
        val isHidden = if (!FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTH_CENTER)) {
            unCompleteCountMapBean.TMS_PROJECT == 0 && unCompleteCountMapBean.PLAN_COURSE == 0 && unCompleteCountMapBean.TAM_ACTIVITY == 0
        } else {
            unCompleteCountMapBean.TMS_PROJECT == 0 && unCompleteCountMapBean.PLAN_COURSE == 0 && unCompleteCountMapBean.TAM_ACTIVITY == 0 && unCompleteCountMapBean.QLF_PROJECT == 0
        }
        val bslTaskIndexProjectNotice = headerView.findViewById<BaseScrollListView>(R.id.bslTaskIndexProjectNotice)
        if (isHidden) {
            bslTaskIndexProjectNotice.visibility = View.GONE
        } else {
            bslTaskIndexProjectNotice.visibility = View.VISIBLE
            // 设置上布局文字
            bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvUpperTextTaskIndexOfflineCourses).text = getMobileAppName(TMS_MY_TMS, ResUtils.getString(R.string.biz_task_face_to_face))
            bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvUpperTextIndexIssuedCourses).text = ResUtils.getString(R.string.biz_task_arrange_courses)
            bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvUpperTextIndexActivity).text = ResUtils.getString(R.string.biz_task_my_exam)
            bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvUpperTextIndexAuthCenter).text = getMobileAppName(QLF_MANAGE, ResUtils.getString(R.string.app_auth_center))
            // 设置下布局文字和置灰置亮
            if (unCompleteCountMapBean.TMS_PROJECT > 0) {
                // A positive count shows the number with a red dot on the left and an arrow on the
                // right. Zero shows the zero string with only the arrow. The drawables are set
                // before the alpha changes below, because those changes act on the current
                // compound drawables.
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextTaskIndexOfflineCourses).text = ResUtils.getString(R.string.biz_task_numbers, unCompleteCountMapBean.TMS_PROJECT)
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextTaskIndexOfflineCourses).setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.biz_task_reddot), null, ResUtils.getDrawable(R.drawable.biz_task_ic_arrow), null)
            } else {
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextTaskIndexOfflineCourses).text = ResUtils.getString(R.string.biz_task_zero_number)
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextTaskIndexOfflineCourses).setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.biz_task_ic_arrow), null)
            }
            if (unCompleteCountMapBean.PLAN_COURSE > 0) {
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexIssuedCourses).text = ResUtils.getString(R.string.biz_task_numbers, unCompleteCountMapBean.PLAN_COURSE)
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexIssuedCourses).setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.biz_task_reddot), null, ResUtils.getDrawable(R.drawable.biz_task_ic_arrow), null)
            } else {
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexIssuedCourses).text = ResUtils.getString(R.string.biz_task_zero_number)
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexIssuedCourses).setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.biz_task_ic_arrow), null)
            }
            if (unCompleteCountMapBean.TAM_ACTIVITY > 0) {
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexActivity).text = ResUtils.getString(R.string.biz_task_numbers, unCompleteCountMapBean.TAM_ACTIVITY)
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexActivity).setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.biz_task_reddot), null, ResUtils.getDrawable(R.drawable.biz_task_ic_arrow), null)
            } else {
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexActivity).text = ResUtils.getString(R.string.biz_task_zero_number)
                bslTaskIndexProjectNotice.findViewById<TextView>(R.id.tvBelowTextIndexActivity).setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.biz_task_ic_arrow), null)
            }
            // 底部 置灰置亮
            bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexOfflineCourses).isEnabled = unCompleteCountMapBean.TMS_PROJECT > 0
            // A zero count disables the entry and dims it to alpha 102, about 40% of 255. A
            // positive count restores 255. Both branches are needed because the same views are
            // reused across refreshes.
            if (unCompleteCountMapBean.TMS_PROJECT <= 0) {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexOfflineCourses),102)
            } else {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexOfflineCourses))
            }
            bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexIssuedCourses).isEnabled = unCompleteCountMapBean.PLAN_COURSE > 0
            if (unCompleteCountMapBean.PLAN_COURSE <= 0) {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexIssuedCourses),102)
            } else {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexIssuedCourses))
            }
            bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexActivity).isEnabled = unCompleteCountMapBean.TAM_ACTIVITY > 0
            if (unCompleteCountMapBean.TAM_ACTIVITY <= 0) {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexActivity),102)
            } else {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexActivity))
            }
            // QLF_PROJECT only enables and dims the auth-center entry. Its visibility depends only
            // on the release check below.
            bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexAuthCenter).isEnabled = unCompleteCountMapBean.QLF_PROJECT > 0
            if (unCompleteCountMapBean.QLF_PROJECT <= 0) {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexAuthCenter),102)
            } else {
                changeTextAndImageAlpha(bslTaskIndexProjectNotice.findViewById(R.id.clTaskIndexAuthCenter))
            }
            // 证照是否显示
            if (FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTH_CENTER)) {
                bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexAuthCenter).visibility = View.VISIBLE
            } else {
                bslTaskIndexProjectNotice.findViewById<ConstraintLayout>(R.id.clTaskIndexAuthCenter).visibility = View.GONE
            }
        }
        // Runs whether the strip was just shown or hidden.
        bslTaskIndexProjectNotice.setSeekbar()
    }

    /**
     * 置灰置亮通用方法
     */
    private fun changeTextAndImageAlpha(parent: ConstraintLayout, alpha: Int = 255) {
        // Relies on the layout order: child 0 must be a TextView with a left drawable and child 1
        // a TextView with a right drawable. compoundDrawables is ordered left, top, right, bottom,
        // so index 0 is left and 2 is right.
        val top = (parent.getChildAt(0) as TextView)
        top.compoundDrawables[0].alpha = alpha
        val bottom = (parent.getChildAt(1) as TextView)
        bottom.compoundDrawables[2].alpha = alpha

        // Both texts become RGB 51,51,51 at the given alpha, for example argb(102, 51, 51, 51) for
        // a dimmed entry.
        bottom.setTextColor(Color.argb(alpha, 51, 51, 51))
        top.setTextColor(Color.argb(alpha, 51, 51, 51))
    }

    /**
     * 获取所有任务列表 回调
     */
    override fun getAllTaskResult(taskList: MutableList<TaskModuleBean>) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaskIndexLayout).finishRefresh()
        taskModuleAdapter.notifyDataSetChangedWithNewDiffData(taskList)
        // 任务列表、角标通知、头条都为空时隐藏头条，否则显示
        if (taskList.isEmpty()) {
            val bslTaskIndexProjectNotice = headerView.findViewById<BaseScrollListView>(R.id.bslTaskIndexProjectNotice)
            // The headline block is hidden only when the list is empty, the strip is GONE and the
            // ticker has no text. If the counts have not arrived yet, the strip is still GONE from
            // initView, so an empty list can hide headlines that a later count response would not
            // bring back.
            if (View.GONE == bslTaskIndexProjectNotice.visibility) {
                val tsvTaskIndexHeadlineNews = headerView.findViewById<TextSwitcherView>(R.id.tsvTaskIndexHeadlineNews)
                if (tsvTaskIndexHeadlineNews.isEmpty()) {
                    headerView.findViewById<LinearLayout>(R.id.llTaskIndexHeadlineNews).visibility = View.GONE
                    return
                }
            }
        }
        // Reached when any of the three sources has content.
        headerView.findViewById<LinearLayout>(R.id.llTaskIndexHeadlineNews).visibility = View.VISIBLE
    }

    /**
     * 设置标题栏头布局
     */
    private fun setTitleLayoutAndScrollEffect() {
        // 标题背景色
        view!!.findViewById<ConstraintLayout>(R.id.titleLayout).setBackgroundColor(ResUtils.getColor(R.color.transparent))
        // 标题
        setHeaderBlockLayout(HEADER_BLOCK_DEFAULT)
        // 刷新头
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaskIndexLayout).setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // The background follows the pull at half speed and keeps subtracting the current
            // scroll.
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                mOffset = offset / 2f
                view!!.findViewById<ImageView>(R.id.ivBgParallax).translationY = mOffset - mScrollY
            }
        })
        // 整体监听滚动事件
        view!!.findViewById<RecyclerView>(R.id.rvTaskIndexTaskList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // lastScrollY keeps the value from before this dy. Stages are recomputed only while
            // that earlier value lies inside clRelative's height H, so after the header has
            // scrolled far past, the last state stays until the list comes back.
            private var lastScrollY = 0f
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastScrollY = mScrollY
                // mScrollY is built from summed dy, not read from the RecyclerView, so it covers
                // all scrolling including the header.
                mScrollY += dy
                view!!.findViewById<ImageView>(R.id.ivBgParallax).translationY = mOffset - mScrollY
                // 当clRelative还未完全滚出时
                if (lastScrollY < headerView.findViewById<ConstraintLayout>(R.id.clRelative).height) {
                    // toolbar的高度
                    val toolbarHeight = view!!.findViewById<FrameLayout>(R.id.toolbar).height
                    // clRelative高度减去toolbar高度
                    val tableLayoutOffset = headerView.findViewById<ConstraintLayout>(R.id.clRelative).height - view!!.findViewById<FrameLayout>(R.id.toolbar).height
                    // toolbar需要向上滚动距离_切换逻辑判断
                    val toolbarNeedMoveY = (tableLayoutOffset + toolbarHeight).toFloat()
                    //第三个阶段结束
                    if (mScrollY > toolbarNeedMoveY) {
                        // toolbarNeedMoveY equals H, since it is (H - T) + T with T the toolbar
                        // height. Beyond it the title is fully pushed up.
                        setHeaderBlockLayout(HEADER_BLOCK_PUSH_UP, backgroundColor = ResUtils.getColor(R.color.white))
                    } else {
                        //第三个阶段，渐变到向上推（标题栏）
                        if (mScrollY >= tableLayoutOffset && mScrollY <= toolbarNeedMoveY) {
                            //属于第三个阶段。
                            val progress = (mScrollY - tableLayoutOffset) / toolbarHeight
                            // Progress runs from 0 at H - T to 1 at H. With H=600 and T=150,
                            // mScrollY=525 gives (525-450)/150 = 0.5.
                            setHeaderBlockLayout(HEADER_BLOCK_GRADIENT_TO_PUSH_UP, progress, ResUtils.getColor(R.color.white))
                        } else {
                            //第二个阶段，渐变到默认（标题栏）
                            if (mScrollY >= toolbarHeight && mScrollY < tableLayoutOffset) {
                                // This stage covers T to H - T, and progress falls from 1 at T to
                                // 0 at H - T. With H=600 and T=150, mScrollY=300 gives
                                // (300-150)/300 = 0.5. When H - 2T is 0 or less, the range is
                                // empty, so this division is never reached.
                                val dimensionDistance = (tableLayoutOffset - toolbarHeight).toFloat()
                                //隐藏距离与Y轴滑动距离的差值——头条已经还原的显示高度
                                val dimensionOriginalDisplay = dimensionDistance - (mScrollY - toolbarHeight)
                                val progress = dimensionOriginalDisplay / dimensionDistance
                                setHeaderBlockLayout(HEADER_BLOCK_GRADIENT_FROM_DEFAULT, progress)
                            } else {
                                setHeaderBlockLayout(HEADER_BLOCK_DEFAULT)
                            }
                        }
                    }
                }

            }
        })

    }

    /**
     * 设置标题策略
     */
    private fun setHeaderBlockLayout(type: Int, progress: Float = 1f, @ColorInt backgroundColor: Int = ResUtils.getColor(R.color.transparent)) {
        // Truncated to Int, so progress 0.5 gives 127. Icon alpha and toolbar color are applied
        // before the state branch, and the gradient branch overrides both again.
        val alpha = (255 * progress).toInt()
        view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleScan).imageAlpha = alpha
        view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleSearch).imageAlpha = alpha
        view!!.findViewById<FrameLayout>(R.id.toolbar).setBackgroundColor(backgroundColor)
        when (type) {
            HEADER_BLOCK_DEFAULT -> {
                // Default state: no divider, an empty title, white icons and light status bar
                // text.
                view!!.findViewById<View>(R.id.viewLine).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tvTitle).text = ""
                view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleScan).setImageDrawable(ResUtils.getDrawable(R.drawable.biz_task_ic_scan_white))
                view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleSearch).setImageDrawable(ResUtils.getDrawable(R.drawable.biz_task_ic_search_white))
                //改变为状态栏字体白色
                changeStatusBarMode(false)
            }
            HEADER_BLOCK_PUSH_UP -> {
                // Pushed-up state: divider shown, an opaque black title with the user name, dark
                // icons and dark status bar text.
                view!!.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.argb(255, 0, 0, 0))
                val userName = userInfo?.userName ?: ""
                view!!.findViewById<TextView>(R.id.tvTitle).text = ResUtils.getString(R.string.biz_task_welcome_username, userName)
                view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleScan).setImageDrawable(ResUtils.getDrawable(R.drawable.biz_task_ic_scan))
                view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleSearch).setImageDrawable(ResUtils.getDrawable(R.drawable.biz_task_ic_search))
                changeStatusBarMode(true)
            }
            else -> {
                // 先切换到对应的基础状态，再按进度调整透明度
                if (type == HEADER_BLOCK_GRADIENT_FROM_DEFAULT) {
                    // The matching full state is applied first, through a recursive call with
                    // progress 1 that resets alpha to 255, so the progress alpha has to be written
                    // after it. The toolbar alpha is the smaller of progress alpha and the color's
                    // own alpha, so it never becomes more opaque than the given color. For white
                    // at progress 0.5 this gives alpha 127.
                    setHeaderBlockLayout(HEADER_BLOCK_DEFAULT)
                } else {
                    setHeaderBlockLayout(HEADER_BLOCK_PUSH_UP, backgroundColor = ResUtils.getColor(R.color.white))
                }
                view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleScan).imageAlpha = alpha
                view!!.findViewById<ImageView>(R.id.ivTaskIndexTitleSearch).imageAlpha = alpha
                view!!.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.argb(alpha, 0, 0, 0))
                view!!.findViewById<FrameLayout>(R.id.toolbar).setBackgroundColor(
                    Color.argb(
                        Math.min(alpha, Color.alpha(backgroundColor)),
                        Color.red(backgroundColor),
                        Color.green(backgroundColor),
                        Color.blue(backgroundColor)
                    )
                )
            }
        }
    }

    /**
     * 修改状态栏模式
     */
    private fun changeStatusBarMode(isDarkFont: Boolean) {
        // Rebuilt on every title-state switch, so this runs repeatedly while scrolling.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(view!!.findViewById<FrameLayout>(R.id.toolbar))
        immersionBar.statusBarDarkFont(isDarkFont)
        immersionBar.init()
    }

    /**
     * 获取模块入口配置的模块名称，未配置时使用本地名称
     *
     * @param appCode           查询的appCode
     * @param localLanguageName 本地多语言中配置的名称
     * @return String 模块名称
     */
    private fun getMobileAppName(appCode: String, localLanguageName: String): String {
        // The "mobile_app_list" JSON is parsed from shared preferences on every call. The first
        // entry whose appCode matches decides: its appName is returned when it is non-null,
        // otherwise the local name. With no list or no match, the local name is returned, for
        // example the local auth-center string when qlf_manage is absent.
        val spMobileAppList = GsonUtils.fromJson<List<MobileAppBean>>(TbcSPUtils.getSP().getString("mobile_app_list"), object : TypeToken<List<MobileAppBean>>() {}.type)
        if (spMobileAppList != null) {
            for (mobileAppBean in spMobileAppList) {
                if (appCode == mobileAppBean.appCode) {
                    if (localLanguageName != mobileAppBean.appName) {
                        val appName = mobileAppBean.appName
                        if (null != appName) {
                            return appName
                        }
                    }
                    return localLanguageName
                }
            }
        }
        return localLanguageName
    }
}
