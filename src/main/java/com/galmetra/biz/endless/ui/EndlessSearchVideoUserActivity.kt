/*
 * Runs a search screen that looks up videos and users by keyword and keeps a search history of up
 * to ten entries. The history is stored in shared preferences as a JSON string list and shown as
 * tags. A search passes the keyword and both page states to the presenter. Its video and user
 * callbacks then rebuild the pager pages and tab titles. The video callback clears all tabs and
 * pages, so the user page survives only when the user result arrives after it. Pull-to-refresh and
 * load-more on each page re-query with SMART_SEARCH, which updates the list in place without
 * rebuilding the tabs.
 */
package com.galmetra.biz.endless.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.contract.EndlessSearchVideoUserContract
import com.galmetra.biz.endless.mvp.model.bean.UserBean
import com.galmetra.biz.endless.mvp.model.bean.UserListBean
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.biz.endless.mvp.model.bean.VideoListBean
import com.galmetra.biz.endless.mvp.presenter.EndlessSearchVideoUserPresenter
import com.galmetra.biz.endless.ui.adapter.EndlessSearchUserAdapter
import com.galmetra.biz.endless.ui.adapter.EndlessUserVideoItemAdapter
import com.galmetra.biz.endless.widget.TagCloudView
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider

import kotlinx.android.synthetic.main.biz_endless_search_video_user_activity.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class EndlessSearchVideoUserActivity : BaseMvpActivity<EndlessSearchVideoUserPresenter>(),
    EndlessSearchVideoUserContract.View {

    /**
     * Read once, on first access, from the "search_main_history" key; an absent key yields an
     * empty string.
     */
    private val tagJson: String by lazy { TbcSPUtils.getSP().getString("search_main_history", "") }
    /**
     * Parsed history list, newest first, because search inserts at index 0. Blank or
     * whitespace-only JSON gives a new empty list instead of calling Gson.
     */
    private val mTagList by lazy {
        if (!StringUtils.isTrimEmpty(tagJson)) {
            Gson().fromJson(
                tagJson,
                object : TypeToken<ArrayList<String>>() {}.type
            ) as ArrayList<String>
        } else {
            ArrayList<String>()
        }
    }
    /**
     * The last non-blank keyword, set only in loadData. The refresh and load-more listeners read
     * it, and those pages are created only from search results, so it is always assigned before
     * they use it.
     */
    private lateinit var mStringSmartRefresh: String

    /**
     * Backing lists are filled and cleared in place, and the adapters are notified afterwards.
     * Click handlers index these lists directly, so they must stay in step with what the adapters
     * show.
     */
    private val userList: ArrayList<UserBean> by lazy { arrayListOf<UserBean>() }
    private val userAdapter: EndlessSearchUserAdapter by lazy { EndlessSearchUserAdapter(userList) }
    private val videoList: ArrayList<VideoInfoBean> by lazy { arrayListOf<VideoInfoBean>() }
    private val videoAdapter: EndlessUserVideoItemAdapter by lazy {
        EndlessUserVideoItemAdapter(videoList)
    }

    /**
     * One mutable page state per list, shared by loadData and the page listeners. The pageNo is
     * changed before each request, and the result callbacks read it to choose between replacing
     * and appending.
     */
    private val userPageBean: PageBean by lazy {
        PageBean()
    }
    private val videoPageBean: PageBean by lazy {
        PageBean()
    }
    /**
     * Builds a new user page on each call. The USER_LIST tag is how getPagerView and
     * removePagerView find it later. It reuses the shared userAdapter, so only one such page
     * should exist at a time.
     */
    private fun userViewPage(): View {
        val view = View.inflate(mContext, R.layout.biz_endless_user_video_pager_layout, null)
        view.tag = USER_LIST
        view.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).layoutManager =
            LinearLayoutManager(mContext)
        view.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).addItemDecoration(
            RecycleViewDivider()
        )
        view.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).adapter =
            userAdapter.apply {
                setEmptyView(View.inflate(mContext, R.layout.biz_endless_search_list_empty_layout, null))
            }
        view.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // Refresh resets to page 1 and re-queries the last keyword with SMART_SEARCH, so
                // the callback replaces the list but leaves the tabs alone.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mPresenter.getUserList(
                        userPageBean.apply { pageNo = 1 },
                        mStringSmartRefresh,
                        SMART_SEARCH
                    )
                }

                // Load-more bumps pageNo in place, for example from 1 to 2, before the request.
                // The callback then sees pageNo != 1 and appends.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    mPresenter.getUserList(
                        userPageBean.apply { pageNo = pageNo + 1 },
                        mStringSmartRefresh,
                        SMART_SEARCH
                    )
                }

            })
        return view
    }

    private fun videoViewPage(): View {
        val view = View.inflate(mContext, R.layout.biz_endless_user_video_pager_layout, null)
        view.tag = VIDEO_LIST
        // Three-column grid with a transparent 5dp divider and margin between cells.
        view.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).layoutManager =
            GridLayoutManager(mContext, 3)
        view.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).addItemDecoration(
            RecycleViewDivider(SizeUtils.dp2px(5f), ResUtils.getColor(R.color.transparent), margin = SizeUtils.dp2px(5f))
        )
        view.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).adapter =
            videoAdapter.apply {
                setEmptyView(
                    (View.inflate(
                        mContext,
                        R.layout.biz_endless_user_video_list_empty_layout,
                        null
                    ) as TextView).apply {
                        setText(R.string.biz_endless_user_video_work_empty)
                    }
                )
            }
        view.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // Same refresh and load-more scheme as the user page, but driven by videoPageBean
                // and getVideoList.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mPresenter.getVideoList(
                        videoPageBean.apply { pageNo = 1 },
                        mStringSmartRefresh,
                        SMART_SEARCH
                    )
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    mPresenter.getVideoList(
                        videoPageBean.apply { pageNo = pageNo + 1 },
                        mStringSmartRefresh,
                        SMART_SEARCH
                    )
                }
            })
        return view
    }

    /**
     * Pager adapter over a list of prebuilt page views. Each view is its own page key, which
     * matches the identity check in isViewFromObject.
     */
    private val pagerAdapter by lazy {
        object : PagerAdapter() {
            private val pagerList: ArrayList<View> by lazy { ArrayList<View>() }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            override fun getCount(): Int = pagerList.size

            /**
             * A view no longer in the list reports POSITION_NONE, so ViewPager destroys it on the
             * next notifyDataSetChanged. Views still present report their current index.
             */
            override fun getItemPosition(obj: Any): Int {
                val index = pagerList.indexOf(obj)
                return if (index == -1) PagerAdapter.POSITION_NONE else index
            }

            fun addView(view: View) = addView(view, pagerList.size)

            /**
             * Inserts at the given index, shifting later pages right, and refreshes the pager.
             */
            fun addView(view: View, position: Int): Int {
                pagerList.add(position, view)
                notifyDataSetChanged()
                return position
            }

            fun removeView(pager: ViewPager, view: View) = removeView(pager, pagerList.indexOf(view))

            /**
             * Setting the adapter to null and back makes ViewPager drop every current page and
             * instantiate them again from the updated list. It does not call notifyDataSetChanged.
             */
            fun removeView(pager: ViewPager, position: Int): Int {
                pager.adapter = null
                pagerList.removeAt(position)
                pager.adapter = this
                return position
            }

            /**
             * Same detach and reattach as removeView, so clearing leaves no stale page views
             * attached to the pager.
             */
            fun removeViewAll(pager: ViewPager) {
                pager.adapter = null
                pagerList.clear()
                pager.adapter = this
                notifyDataSetChanged()
            }

            fun getView(position: Int): View = pagerList[position]

            /**
             * Attaches the stored view rather than inflating one. Adding the same view twice would
             * fail, so this relies on destroyItem removing it first.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pagerList[position])
                return pagerList[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            /**
             * Returns the first page whose tag equals the given string, or null when no such page
             * exists yet.
             */
            fun getPagerView(tag: String): View? {
                pagerList.forEach {
                    if (it.tag == tag) {
                        return it
                    }
                }
                return null
            }

            /**
             * Removes the first page with a matching tag and returns its former index, or null if
             * none matched.
             */
            fun removePagerView(pager: ViewPager, tag: String): Int? {
                pagerList.forEach {
                    if (it.tag == tag) {
                        return removeView(pager, pagerList.indexOf(it))
                    }
                }
                return null
            }
        }
    }

    internal val titleNavList: ArrayList<String> by lazy { arrayListOf<String>() }
    private val navigatorAdapter: CommonNavigatorAdapter by lazy {
        object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titleNavList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                // Splits the screen width evenly across the tabs; for example, 1080px with 2 tabs
                // gives each title 540px.
                simplePagerTitleView.width = ScreenUtils.getScreenWidth() / count
                simplePagerTitleView.normalColor = ResUtils.getColor(R.color.gray_6)
                simplePagerTitleView.selectedColor = ResUtils.getColor(R.color.gray_3)
                simplePagerTitleView.text = titleNavList[index]
                simplePagerTitleView.setOnClickListener {
                    // Tapping a title selects the matching pager page, since titles and pages are
                    // added in the same order.
                    vpEndlessSearchUserVideoTab.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed 20dp lineWidth instead of the
                // title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = SizeUtils.dp2px(20f).toFloat()
                indicator.setColors(
                    ResUtils.getColor(R.color.red_remind)
                )
                return indicator
            }
        }
    }

    companion object {
        const val USER_LIST = "user_list"
        const val VIDEO_LIST = "video_list"

        /**
         * Request code for refresh and load-more. Any other value, such as the 1 sent by loadData,
         * makes the callbacks rebuild the tabs and pages.
         */
        const val SMART_SEARCH: Int = 0
    }

    override fun layoutId(): Int {
        return R.layout.biz_endless_search_video_user_activity
    }

    override fun createPresenter(): EndlessSearchVideoUserPresenter {
        return EndlessSearchVideoUserPresenter()
    }

    override fun initView() {
        // Opening the screen focuses the search box and shows the keyboard only if focus was
        // granted.
        if (etEndlessSearch.requestFocus()) {
            KeyboardUtils.showSoftInput(etEndlessSearch)
        }
        // Only the IME search action triggers a search. Returning false leaves the event
        // unconsumed.
        etEndlessSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                v.clearFocus()
                search()
            }
            false
        }
        // Gaining focus switches back to the history view and hides the results. Losing focus
        // changes nothing here; the result callbacks restore the results view.
        etEndlessSearch.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                llEndlessSearchHistory.visibility = View.VISIBLE
                viewLine.visibility = View.GONE
                indicatorEndlessSearchUserVideoTab.visibility = View.GONE
                vpEndlessSearchUserVideoTab.visibility = View.GONE
                search_main_search_empty_textview.visibility = View.GONE
            }
        }
        tvEndlessSearchCancel.setOnClickListener {
            finish()
        }

        search_main_history_tag.setTags(mTagList)
        // A tag tap fills the box and calls loadData directly. It skips search(), so the history
        // order is not changed.
        search_main_history_tag.setOnTagClickListener(object : TagCloudView.OnTagClickListener {
            override fun onTagClick(position: Int) {
                etEndlessSearch.setText(mTagList[position])
                loadData()
            }
        })

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = navigatorAdapter
        indicatorEndlessSearchUserVideoTab.navigator = commonNavigator
        // Links the indicator to pager scrolling, so swipes move the underline and the selected
        // title colour.
        ViewPagerHelper.bind(
            indicatorEndlessSearchUserVideoTab,
            vpEndlessSearchUserVideoTab
        )
        vpEndlessSearchUserVideoTab.adapter = pagerAdapter

        // The position is used as an index into videoList, which holds exactly the items the
        // adapter shows.
        videoAdapter.setOnItemClickListener { _, _, position ->
            mContext.startActivity(
                Intent(mContext, EndlessVideoActivity::class.java).apply {
                    putExtra(
                        "endless_video_resource_id",
                        videoList[position].videoId
                    )
                }
            )
        }

        // Passes the tapped user's id, name and avatar URL as extras under fixed keys.
        userAdapter.setOnItemClickListener { _, _, position ->
            mContext.startActivity(
                Intent(mContext, EndlessUserActivity::class.java).apply {
                    putExtra("userId", userList[position].userId)
                    putExtra("userName", userList[position].userName)
                    putExtra("userAvatar", userList[position].faceUrl)
                }
            )
        }
    }

    /**
     * 点击任意位置键盘收起
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN outside the focused EditText, focus is cleared and the keyboard hidden.
        // The event is still dispatched normally afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // rawX and rawY are screen coordinates, matching the global rect from
                // getGlobalVisibleRect.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    KeyboardUtils.hideSoftInput(v)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 搜索按钮事件
     */
    private fun search() {
        // Empty or whitespace-only text is rejected here, so only non-blank keywords reach the
        // history and loadData.
        if (StringUtils.isTrimEmpty(etEndlessSearch.text.toString())) {
            showToast("关键词不能为空")
            return
        }
        val key = etEndlessSearch.text.toString()
        // A keyword already in the history is not moved to the front and the history is not saved
        // again.
        if (mTagList.contains(key).not()) {
            // Caps the history at ten entries. With ten already stored, the last (oldest) is
            // dropped and the new key goes to index 0, so the count stays ten.
            if (mTagList.size > 9) {
                mTagList.run {
                    removeAt(size - 1)
                }
            }
            mTagList.add(0, key)
            search_main_history_tag.setTags(mTagList)
            search_main_history_tag.invalidate()
            // The whole list is rewritten as JSON under the key that tagJson reads on the next
            // launch.
            val json = Gson().toJson(mTagList)
            TbcSPUtils.getSP().put("search_main_history", json)
        }
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Keeps the previous keyword when the text is blank, so later refreshes still have a
        // value.
        if (!StringUtils.isTrimEmpty(etEndlessSearch.text.toString())) {
            mStringSmartRefresh = etEndlessSearch.text.toString()
        }
        KeyboardUtils.hideSoftInput(etEndlessSearch)
        // Both page states are reset to 1 before the request. Request code 1 differs from
        // SMART_SEARCH, so the callbacks rebuild the tabs.
        mPresenter.getUserVideoList(
            videoPageBean.apply {
                pageNo = 1
            },
            userPageBean.apply {
                pageNo = 1
            },
            etEndlessSearch.text.toString(),
            1
        )
    }

    override fun getUserListResult(userListBean: UserListBean?, requestCode: Int) {
        // The user tab and page are added whenever the list is non-null, even if it is empty. The
        // empty view then shows inside the page.
        if (requestCode != SMART_SEARCH) {
            if (userListBean?.userList != null) {
                titleNavList.add(ResUtils.getString(R.string.biz_endless_search_user_tab))
                pagerAdapter.addView(userViewPage())
            }
        }
        // Page 1 means a new result: the old items are dropped, the refresh spinner stops, and the
        // no-more-data state is cleared so loading can resume.
        if (userPageBean.pageNo == 1) {
            userList.clear()
            pagerAdapter.getPagerView(USER_LIST)?.run {
                findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)?.run {
                    finishRefresh()
                    resetNoMoreData()
                }
            }
        } else {
            // A page shorter than pageSize ends paging; for example, with pageSize 20 and 7 items
            // returned, no more loads are offered. A null list also ends paging.
            pagerAdapter.getPagerView(USER_LIST)?.run {
                findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)?.apply {
                    finishLoadMore()
                    if (userListBean?.userList != null) {
                        if (userListBean.userList.size < userPageBean.pageSize) {
                            setNoMoreData(true)
                        }
                    } else {
                        setNoMoreData(true)
                    }
                }
            }
        }
        userListBean?.userList?.run {
            userList.addAll(this)
        }
        // The navigator is refreshed only on a new search, when titleNavList has been rebuilt.
        // Refresh and load-more never change the tabs.
        if (requestCode != SMART_SEARCH) {
            navigatorAdapter.notifyDataSetChanged()
        }
        videoAdapter.notifyDataSetChanged()
        userAdapter.notifyDataSetChanged()

        // This callback alone switches between the results view and the empty text. A page count
        // of 0 means neither result list was non-null.
        if (pagerAdapter.count != 0) {
            llEndlessSearchHistory.visibility = View.GONE
            viewLine.visibility = View.VISIBLE
            indicatorEndlessSearchUserVideoTab.visibility = View.VISIBLE
            vpEndlessSearchUserVideoTab.visibility = View.VISIBLE
        } else {
            llEndlessSearchHistory.visibility = View.GONE
            viewLine.visibility = View.GONE
            search_main_search_empty_textview.visibility = View.VISIBLE
        }
    }

    override fun getVideoListResult(userVideoListBean: VideoListBean?, requestCode: Int) {
        // A new search clears every title and page first. The video page, if any, therefore
        // becomes the first tab, and the user callback appends after it.
        if (requestCode != SMART_SEARCH) {
            titleNavList.clear()
            pagerAdapter.removeViewAll(vpEndlessSearchUserVideoTab)
            if (userVideoListBean?.videoList != null) {
                titleNavList.add(ResUtils.getString(R.string.biz_endless_search_video_tab))
                pagerAdapter.addView(videoViewPage())
            }
        }
        // Same reset-or-append scheme as the user list, driven by videoPageBean.pageNo.
        if (videoPageBean.pageNo == 1) {
            videoList.clear()
            pagerAdapter.getPagerView(VIDEO_LIST)?.run {
                findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)?.run {
                    finishRefresh()
                    resetNoMoreData()
                }
            }
        } else {
            pagerAdapter.getPagerView(VIDEO_LIST)?.run {
                findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)?.apply {
                    finishLoadMore()
                    if (userVideoListBean?.videoList != null) {
                        if (userVideoListBean.videoList.size < videoPageBean.pageSize) {
                            setNoMoreData(true)
                        }
                    } else {
                        setNoMoreData(true)
                    }
                }
            }
        }
        userVideoListBean?.videoList?.run {
            videoList.addAll(this)
        }
        // Only the video adapter is refreshed here. Tab visibility and the navigator are left to
        // getUserListResult.
        videoAdapter.notifyDataSetChanged()
    }
}
