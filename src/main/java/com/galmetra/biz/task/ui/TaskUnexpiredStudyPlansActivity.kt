/*
 * Shows a paged, pull-to-refresh list of unexpired study plans and opens the issued-courses screen
 * for a tapped plan. startLoad triggers a refresh, whose listener resets the page number to 1 and
 * asks the presenter for data, while load-more increments the number first. The presenter answers
 * through getUnexpiredStudyPlansResult, which replaces or appends rows in the list backing the
 * adapter and stops the matching spinner. The single page object is shared between the listeners
 * and the result handler, so each result is read against whatever page number is current when it
 * arrives.
 */
package com.galmetra.biz.task.ui

import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.task.R
import com.galmetra.biz.task.mvp.contract.UnexpiredStudyPlansContract
import com.galmetra.biz.task.mvp.model.bean.UnexpiredStudyBean
import com.galmetra.biz.task.mvp.presenter.UnexpiredStudyPlansPresenter
import com.galmetra.biz.task.ui.adapter.TaskUnexpiredStudyPlansAdapter
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.weiget.RecycleViewDivider

/**
 * @Description:    未过期学习计划
 */
class TaskUnexpiredStudyPlansActivity : BaseMvpActivity<UnexpiredStudyPlansPresenter>(), UnexpiredStudyPlansContract.View {
    /**
     * Rows are read back by position in the item click handler, so this list must stay in the same
     * order as the adapter's rows.
     */
    private val unexpiredStudyPlansList by lazy { arrayListOf<UnexpiredStudyBean>() }

    private val unexpiredStudyPlansAdapter by lazy { TaskUnexpiredStudyPlansAdapter(unexpiredStudyPlansList) }

    /**
     * The one paging cursor, changed by the refresh and load-more listeners and read in the result
     * callback.
     */
    private val page by lazy { PageBean(1) }

    /**
     * Intent extra keys put on the intent that launches TaskIssuedCoursesActivity for a tapped
     * plan.
     */
    companion object {
        const val ACTIONBAR_TITLE = "actionbar_title"
        const val STUDY_PLAN_ID = "study_plan_id"
    }


    override fun layoutId(): Int = R.layout.biz_task_unexpired_studyplans_activity

    override fun createPresenter(): UnexpiredStudyPlansPresenter = UnexpiredStudyPlansPresenter()


    override fun getUnexpiredStudyPlansResult(unexpiredStudyPlansListResult: MutableList<UnexpiredStudyBean>?) {
        //判断接口传过来的数据个数是否等于0
        if(page.pageNo == 1 && (unexpiredStudyPlansListResult?.size == null || unexpiredStudyPlansListResult?.size == 0)){
            // An empty or null first page closes this screen, but
            // execution still falls through to the list update below.
            finish()
        }

        // Page 1 means a refresh, so old rows are dropped before the new ones are added; any later
        // page only ends the load-more animation and appends.
        if (page.pageNo == 1) {
            findViewById<SmartRefreshLayout>(R.id.refreshTaskUnexpiredStudyPlansLayout).finishRefresh()
            unexpiredStudyPlansList.clear()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshTaskUnexpiredStudyPlansLayout).finishLoadMore()
        }

        unexpiredStudyPlansListResult?.let { unexpiredStudyPlansList.addAll(it) }
        unexpiredStudyPlansAdapter.notifyDataSetChanged()

        // Load-more is disabled when the result is null or shorter than a full page; with a page
        // size of 10, a result of 7 rows ends paging.
        findViewById<SmartRefreshLayout>(R.id.refreshTaskUnexpiredStudyPlansLayout)
            .setNoMoreData(unexpiredStudyPlansListResult == null || unexpiredStudyPlansListResult.size < page.pageSize)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivTaskUnexpiredStudyPlansBack).setOnClickListener { onBackPressedSupport() }
        findViewById<SmartRefreshLayout>(R.id.refreshTaskUnexpiredStudyPlansLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page.pageNo = 1
                mPresenter.getUnexpiredStudyPlans(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The number is raised before the request, so the result for page 2 takes the
                // load-more branch of the result handler.
                page.pageNo++
                mPresenter.getUnexpiredStudyPlans(page)
            }

        })

        //初始化列表
        findViewById<RecyclerView>(R.id.rvTaskUnexpiredStudyPlansList).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvTaskUnexpiredStudyPlansList).addItemDecoration(RecycleViewDivider(SizeUtils.dp2px(10f)))
        findViewById<RecyclerView>(R.id.rvTaskUnexpiredStudyPlansList).adapter = unexpiredStudyPlansAdapter.apply {
            // The position indexes the activity's list, which is the adapter's data.
            setOnItemClickListener { _, _, position ->
                val intent = Intent(this@TaskUnexpiredStudyPlansActivity, TaskIssuedCoursesActivity::class.java)
                intent.putExtra(STUDY_PLAN_ID, unexpiredStudyPlansList[position].planId)
                intent.putExtra(ACTIONBAR_TITLE, unexpiredStudyPlansList[position].planName)
                this@TaskUnexpiredStudyPlansActivity.startActivity(intent)
            }
        }
    }

    override fun startLoad() {
        // autoRefresh fires the onRefresh listener, so the first load takes the same page-1 path
        // as a manual pull.
        findViewById<SmartRefreshLayout>(R.id.refreshTaskUnexpiredStudyPlansLayout).autoRefresh() // 自动刷新
    }
}
