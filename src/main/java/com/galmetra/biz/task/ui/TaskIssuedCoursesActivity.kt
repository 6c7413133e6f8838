/*
 * Shows a paged, pull-to-refresh list of the courses in one study plan, whose id and title come
 * from the launching intent. Refresh and load-more set the shared page number and ask the
 * presenter for that page. The result callback reads the same page number to decide whether to
 * replace the list or append to it. Tapping a row sends that item as JSON to a component action.
 */
package com.galmetra.biz.task.ui

import androidx.recyclerview.widget.LinearLayoutManager

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.task.R
import com.galmetra.biz.task.mvp.contract.IssuedCoursesContract
import com.galmetra.biz.task.mvp.model.bean.IssuedCoursesBean
import com.galmetra.biz.task.mvp.presenter.IssuedCoursesPresenter
import com.galmetra.biz.task.ui.adapter.TaskIssuedCoursesAdapter
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.weiget.RecycleViewDivider
import kotlinx.android.synthetic.main.biz_task_issued_courses_activity.*

class TaskIssuedCoursesActivity : BaseMvpActivity<IssuedCoursesPresenter>(),
    IssuedCoursesContract.View {

    private val issuedCoursesList by lazy { arrayListOf<IssuedCoursesBean>() }

    private val issuedCourseAdapter by lazy { TaskIssuedCoursesAdapter(issuedCoursesList) }

    private val studyPlanId by lazy { intent.getStringExtra("study_plan_id") }

    private val actionBarTitle by lazy { intent.getStringExtra("actionbar_title") }

    // Shared by both refresh callbacks and the result handler, so its pageNo must still hold the
    // requested page when the result arrives.
    private val page by lazy { PageBean(1) }

    override fun layoutId(): Int {
        return R.layout.biz_task_issued_courses_activity
    }

    override fun createPresenter(): IssuedCoursesPresenter {
        return IssuedCoursesPresenter()
    }

    override fun initView() {
        ivTaskIssuedCoursesBack.setOnClickListener { onBackPressedSupport() }
        tvTaskIssuedCoursesTitle.text = actionBarTitle

        refreshTaskIssuedCoursesLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page.pageNo = 1
                // A missing plan id is sent as an empty string instead of skipping the request.
                studyPlanId?.let {
                    mPresenter.getPlanCourseList(page, it)
                } ?: mPresenter.getPlanCourseList(page, "")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page.pageNo++
                studyPlanId?.let {
                    mPresenter.getPlanCourseList(page, it)
                } ?: mPresenter.getPlanCourseList(page, "")
            }
        })

        rvTaskIssuedCoursesList.layoutManager = LinearLayoutManager(mContext)
        rvTaskIssuedCoursesList.addItemDecoration(RecycleViewDivider())
        rvTaskIssuedCoursesList.adapter = issuedCourseAdapter
        issuedCourseAdapter.setOnItemClickListener { _, _, position ->
            CC.obtainBuilder("biz_task_provide")
                .setActionName("task_click_course_detail_provide")
                .setContext(mContext)
                .setParamWithNoKey(GsonUtils.toJson(issuedCourseAdapter.getItem(position)))
                .build()
                .call()
        }
    }

    override fun startLoad() {
        // The first load goes through the refresh layout, so it runs the same onRefresh path with
        // page one.
        refreshTaskIssuedCoursesLayout.autoRefresh()
    }

    override fun getPlanCourseListResult(list: MutableList<IssuedCoursesBean>?) {
        if (page.pageNo == 1) {
            refreshTaskIssuedCoursesLayout.finishRefresh()
            // Page one replaces the list, so rows from earlier pages are cleared before the new
            // ones are added.
            issuedCoursesList.clear()
        } else {
            refreshTaskIssuedCoursesLayout.finishLoadMore()
        }
        list?.let { issuedCoursesList.addAll(list) }
        issuedCourseAdapter.notifyDataSetChanged()
        // There is no more data when the call failed or returned a short page; with a pageSize of
        // 10, a page of 7 rows turns load-more off, while 10 rows keeps it on.
        refreshTaskIssuedCoursesLayout.setNoMoreData(list == null || list.size < page.pageSize)
    }
}
