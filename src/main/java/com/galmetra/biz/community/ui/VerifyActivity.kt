/*
 * Lists review messages for the user's own posts, with pull-to-refresh and load-more paging. Both
 * gestures go through fetchData, which updates the page object and asks VerifyPresenter for data;
 * the presenter answers in responseSelfFeed, which replaces or extends the adapter's list and sets
 * the refresh layout's end state. startLoad triggers an automatic refresh, so the first page also
 * arrives through the refresh listener.
 */
package com.galmetra.biz.community.ui

import androidx.recyclerview.widget.LinearLayoutManager

import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.contract.VerifyContract
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.biz.community.mvp.presenter.VerifyPresenter
import com.galmetra.biz.community.ui.adapter.VerifyAdapter
import com.galmetra.lib.base.base.BaseMvpActivity
import kotlinx.android.synthetic.main.biz_community_self_feed.*

/**
 * 审核：自己发布的动态的审核消息列表
 */
class VerifyActivity : BaseMvpActivity<VerifyPresenter>(), VerifyContract.View {
    private val page: OpenPage<ColleagueComment> by lazy {
        OpenPage<ColleagueComment>()
    }
    private val listColleagueComment: ArrayList<ColleagueComment> by lazy {
        ArrayList()
    }
    private val verifyAdapter: VerifyAdapter by lazy {
        // The adapter holds listColleagueComment itself, so responseSelfFeed edits that list in
        // place and then notifies the adapter.
        VerifyAdapter(listColleagueComment)
    }
    private val requestSelfFeedBean: RequestSelfFeedBean by lazy {
        RequestSelfFeedBean(ColleagueComment(), page)
    }

    override fun layoutId(): Int {
        return R.layout.biz_community_self_feed
    }

    override fun createPresenter(): VerifyPresenter {
        return VerifyPresenter()
    }

    override fun initView() {
        setLeftViewShowAndListener()
        setActTitle(R.string.biz_community_verify)
        cycle_self_feed.layoutManager = LinearLayoutManager(this)
        cycle_self_feed.adapter = verifyAdapter
        smart_refresh_layout.setOnRefreshListener {
            fetchData(true)
        }
        smart_refresh_layout.setOnLoadMoreListener {
            fetchData(false)
        }
    }

    override fun startLoad() {
        smart_refresh_layout.autoRefresh()
    }

    private fun fetchData(refresh: Boolean) {
        page.apply {
            // Refresh restarts at page 1; load-more asks for the next page. page is changed in
            // place and is the same object passed to RequestSelfFeedBean when that bean was built.
            pageNo = if (refresh) 1 else pageNo + 1
            rows = null
        }
        mPresenter.requestSelfFeed(requestSelfFeedBean, refresh)
    }

    // The parameter page hides the field, so rows and total here come from the response.
    override fun responseSelfFeed(page: OpenPage<ColleagueComment>, refresh: Boolean) {
        if (refresh) {
            listColleagueComment.clear()
            smart_refresh_layout.finishRefresh()
            // Clearing the no-more-data flag lets load-more work again after an earlier load
            // reached the end.
            smart_refresh_layout.setNoMoreData(false)
        } else {
            smart_refresh_layout.finishLoadMore()
        }
        page.rows?.let { listColleagueComment.addAll(it) }
        // Example: total 25 at 10 rows a page; after pages 1 and 2 the list has 20 and loading
        // goes on; page 3 adds 5, reaching 25, and load-more is switched off.
        if (listColleagueComment.size >= page.total) {
            smart_refresh_layout.finishLoadMoreWithNoMoreData()
        }
        verifyAdapter.notifyDataSetChanged()
    }
}
