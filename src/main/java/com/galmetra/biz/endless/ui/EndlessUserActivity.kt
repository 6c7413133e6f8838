/*
 * Shows one user's profile header (avatar and name) above two swipeable grid tabs of videos: the
 * user's own works and the ones they liked. Each tab has its own list, adapter and page bean. The
 * refresh listeners, load-more listeners and startLoad change or send a page bean to the
 * presenter. The presenter answers through getUserVideoListResult, where the type picks the tab
 * and pageNo 1 means replace rather than append. An AppBarLayout listener switches the title, back
 * icon and status-bar font as the header collapses.
 */
package com.galmetra.biz.endless.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.contract.EndlessUserContract
import com.galmetra.biz.endless.mvp.model.bean.UserVideoListBean
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.biz.endless.mvp.presenter.EndlessUserPresenter
import com.galmetra.biz.endless.ui.adapter.EndlessUserVideoItemAdapter
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import kotlin.math.abs

class EndlessUserActivity : BaseMvpActivity<EndlessUserPresenter>(), EndlessUserContract.View {

    companion object {
        /**
         * Sets the tab count in the navigator and the width of each title. The pager's count comes
         * from pagerList instead, which holds two views, so the two must agree.
         */
        const val PAGE_COUNT = 2
        /**
         * The type values double as indexes into pagerAdapter.getPagerView, so 0 must stay the
         * works page and 1 the liked page.
         */
        const val VIDEO_LIST_TYPE_PRODUCTION = 0
        const val VIDEO_LIST_TYPE_AGREE = 1
    }

    /**
     * Extras are read lazily from the launching intent and are null when absent; they are passed
     * on unchecked to the presenter and views.
     */
    private val userId by lazy { intent.getStringExtra("userId") }
    private val userName by lazy { intent.getStringExtra("userName") }
    private val userAvatar by lazy { intent.getStringExtra("userAvatar") }

    /**
     * Each adapter wraps the same list instance, so clear/addAll followed by notifyDataSetChanged
     * updates its grid. Click handlers index these lists by adapter position.
     */
    private val productionList by lazy { arrayListOf<VideoInfoBean>() }
    private val productionAdapter by lazy { EndlessUserVideoItemAdapter(productionList) }
    private val agreeList by lazy { arrayListOf<VideoInfoBean>() }
    private val agreeAdapter by lazy { EndlessUserVideoItemAdapter(agreeList) }
    /**
     * Tab title counts; every result of either type overwrites both.
     */
    private var productionCount = 0
    private var agreeCount = 0

    /**
     * The same object is mutated in place before each request and read again when the result
     * returns, to choose between replacing and appending.
     */
    private val productionPageBean by lazy {
        PageBean()
    }
    private val agreePageBean by lazy {
        PageBean()
    }

    override fun createPresenter(): EndlessUserPresenter {
        return EndlessUserPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.biz_endless_user_activity
    }

    /**
     * Light status-bar font to start with, matching the expanded header with its white back arrow.
     */
    override fun initImmersionBar() {
        changeStatusBarMode(false)
    }

    /**
     * Sets up a transparent title bar over the header, fills the header, hooks the collapse
     * listener, and creates both lazy adapters by first touching them here.
     */
    override fun initView() {
        setTitleLineVisible(false)
        getTitleLayout()?.setBackgroundColor(ResUtils.getColor(R.color.transparent))
        setActTitle("")
        setLeftViewShowAndListener(R.drawable.ic_arrow_left_white)
        // 初始化头部信息
        ImageLoaderUtils.loadImageCircle(
            mContext,
            findViewById(R.id.ivEndlessUserAvatar),
            userAvatar,
            R.drawable.ic_avatar_default
        )
        findViewById<TextView>(R.id.tvEndlessUserName).text = userName
        // 监听appBarLayout的关闭打开
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // Remembers the last offset so repeated callbacks with an unchanged offset do nothing.
            var lastVerticalOffset = 0
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (lastVerticalOffset == verticalOffset) {
                    return
                }
                lastVerticalOffset = verticalOffset
                // Expanded means scrolled less than a quarter of the range: with totalScrollRange
                // 400 the threshold is 100, so offset -60 is expanded and -150 collapsed. Integer
                // division makes the threshold 0 when the range is under 4, and then nothing
                // counts as expanded.
                val isExpand =
                    abs(verticalOffset) < appBarLayout.totalScrollRange / 4
                if (isExpand) { // 展开
                    setActTitle("")
                    setLeftViewShowAndListener(R.drawable.ic_arrow_left_white)
                } else { // 折叠
                    setActTitle(userName)
                    setLeftViewShowAndListener(R.drawable.ic_arrow_left_black)
                }
                // Dark font when collapsed, pairing with the black arrow and the shown user name.
                changeStatusBarMode(!isExpand)
            }
        })
        // 初始化Pager
        findViewById<MagicIndicator>(R.id.indicatorEndlessUserVideoTab).navigator =
            CommonNavigator(mContext).also {
                // Reading navigatorAdapter here is what first builds it.
                it.adapter = navigatorAdapter
            }
        findViewById<MagicIndicator>(R.id.indicatorEndlessUserVideoTab).also {
            // Links the indicator to the ViewPager's scrolling and selection so the underline
            // follows swipes.
            ViewPagerHelper.bind(it, findViewById(R.id.vpEndlessUserVideoTab))
        }
        // First access builds pagerAdapter, whose init inflates both pages and attaches
        // productionAdapter and agreeAdapter to their RecyclerViews.
        findViewById<ViewPager>(R.id.vpEndlessUserVideoTab).adapter = pagerAdapter
        // Opens the video screen for the tapped work, passing only its videoId.
        productionAdapter.setOnItemClickListener { _, _, position ->
            this.startActivity(
                Intent(
                    this,
                    EndlessVideoActivity::class.java
                ).also {
                    it.putExtra(
                        "endless_video_resource_id",
                        productionList[position].videoId
                    )
                })
        }
        // Same as above, but looks the video up in the liked list.
        agreeAdapter.setOnItemClickListener { _, _, position ->
            this.startActivity(
                Intent(
                    this,
                    EndlessVideoActivity::class.java
                ).also {
                    it.putExtra(
                        "endless_video_resource_id",
                        agreeList[position].videoId
                    )
                })
        }
    }

    /**
     * Rebuilt title views pick up the current counts whenever notifyDataSetChanged is called on
     * this adapter.
     */
    private val navigatorAdapter by lazy {
        object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return PAGE_COUNT
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(context).also {
                    // Divides the screen width evenly, e.g. 1080 px / 2 gives 540 px per title.
                    it.width = ScreenUtils.getScreenWidth() / PAGE_COUNT
                    it.normalColor = ResUtils.getColor(R.color.gray_6)
                    it.selectedColor = ResUtils.getColor(R.color.gray_3)
                    // Index 0 shows the works count; any other index shows the liked count.
                    it.text = if (index == 0) {
                        ResUtils.getString(R.string.biz_endless_user_video_production_count,
                            productionCount)
                    } else {
                        ResUtils.getString(R.string.biz_endless_user_video_agree_count,
                            agreeCount)
                    }
                    // Tapping a title selects the matching pager page.
                    it.setOnClickListener {
                        findViewById<ViewPager>(R.id.vpEndlessUserVideoTab).currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).also {
                    // MODE_EXACTLY with a 20 dp lineWidth gives a fixed-length underline, not one
                    // sized to the title text.
                    it.mode = LinePagerIndicator.MODE_EXACTLY
                    it.lineWidth = SizeUtils.dp2px(20f).toFloat()
                    it.setColors(ResUtils.getColor(R.color.red_remind))
                }
            }

        }
    }

    /**
     * Serves a fixed list of views inflated once, rather than creating a page per position.
     */
    private val pagerAdapter by lazy {
        object : PagerAdapter() {

            /**
             * Holds the works page at index 0 and the liked page at index 1, matching the type
             * constants.
             */
            private val pagerList by lazy {
                arrayListOf<View>()
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // The page views themselves are the keys returned from instantiateItem.
                return view == obj
            }

            override fun getCount(): Int {
                return pagerList.size
            }

            /**
             * Adds the existing view. destroyItem only detaches it, so the same view, with its
             * list and refresh state, comes back when the page is shown again.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = pagerList[position]
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            /**
             * Both pages use the same layout and differ only in adapter, empty text, page bean and
             * request type.
             */
            fun initPagerViewList() {
                // 个人作品
                pagerList.add(
                    View.inflate(mContext, R.layout.biz_endless_user_video_pager_layout, null).also {
                        it.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).also { rv ->
                            rv.layoutManager = GridLayoutManager(mContext, 3)
                            rv.addItemDecoration(RecycleViewDivider(
                                SizeUtils.dp2px(5f),
                                ResUtils.getColor(R.color.transparent),
                                leftSpacing = SizeUtils.dp2px(5f)
                            ))
                            // The adapter shows this view when its list is empty. The inflated
                            // layout root is cast to TextView to set the message.
                            productionAdapter.emptyView =
                                View.inflate(mContext, R.layout.biz_endless_user_video_list_empty_layout,
                                    null).also { empTv ->
                                    empTv as TextView
                                    empTv.setText(R.string.biz_endless_user_video_work_empty)
                                }
                            rv.adapter = productionAdapter
                        }
                        it.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
                            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                                override fun onLoadMore(refreshLayout: RefreshLayout) {
                                    mPresenter.getUserVideoList(
                                        productionPageBean.also {
                                            // Advances the page before asking, so the result
                                            // handler sees pageNo above 1 and appends.
                                            it.pageNo += 1
                                        },
                                        VIDEO_LIST_TYPE_PRODUCTION,
                                        userId
                                    )
                                }

                                override fun onRefresh(refreshLayout: RefreshLayout) {
                                    mPresenter.getUserVideoList(
                                        productionPageBean.also {
                                            // Resetting to page 1 makes the result handler clear
                                            // the list and re-enable load more.
                                            it.pageNo = 1
                                        },
                                        VIDEO_LIST_TYPE_PRODUCTION,
                                        userId
                                    )
                                }
                            })
                    })
                // 赞过的作品
                pagerList.add(
                    View.inflate(mContext, R.layout.biz_endless_user_video_pager_layout, null).also {
                        it.findViewById<RecyclerView>(R.id.rvEndlessUserVideoPagerList).also { rv ->
                            rv.layoutManager = GridLayoutManager(mContext, 3)
                            rv.addItemDecoration(RecycleViewDivider(
                                SizeUtils.dp2px(5f),
                                ResUtils.getColor(R.color.transparent),
                                leftSpacing = SizeUtils.dp2px(5f)
                            ))
                            agreeAdapter.emptyView =
                                View.inflate(mContext, R.layout.biz_endless_user_video_list_empty_layout,
                                    null).also { empTv ->
                                    empTv as TextView
                                    empTv.setText(R.string.biz_endless_user_video_like_empty)
                                }
                            rv.adapter = agreeAdapter
                        }
                        it.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
                            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                                // Same paging as the works page, but it drives agreePageBean and
                                // asks for the liked type.
                                override fun onLoadMore(refreshLayout: RefreshLayout) {
                                    mPresenter.getUserVideoList(
                                        agreePageBean.also {
                                            it.pageNo += 1
                                        },
                                        VIDEO_LIST_TYPE_AGREE,
                                        userId
                                    )
                                }

                                override fun onRefresh(refreshLayout: RefreshLayout) {
                                    mPresenter.getUserVideoList(
                                        agreePageBean.also {
                                            it.pageNo = 1
                                        },
                                        VIDEO_LIST_TYPE_AGREE,
                                        userId
                                    )
                                }
                            })
                    })
            }

            /**
             * Returns null for an index past the list; callers use safe calls, so a type with no
             * page skips the refresh-state updates.
             */
            fun getPagerView(index : Int): View? {
                return if (index >= pagerList.size) {
                    null
                } else {
                    pagerList[index]
                }
            }

            /**
             * The pages are built once, when this adapter is first created.
             */
            init {
                initPagerViewList()
            }

        }
    }

    /**
     * Sends both requests with the page beans as they are; each result arrives separately, tagged
     * with its type.
     */
    override fun startLoad() {
        // 加载个人作品
        mPresenter.getUserVideoList(productionPageBean, VIDEO_LIST_TYPE_PRODUCTION, userId)
        // 加载赞过的作品
        mPresenter.getUserVideoList(agreePageBean, VIDEO_LIST_TYPE_AGREE, userId)
    }

    override fun getUserVideoListResult(type: Int, videoListBean: UserVideoListBean) {
        // Counts from whichever response arrived replace both tab counts, then the titles are
        // rebuilt.
        productionCount = videoListBean.productionCount
        agreeCount = videoListBean.agreeCount
        navigatorAdapter.notifyDataSetChanged()
        if (type == VIDEO_LIST_TYPE_PRODUCTION) {
            // Page 1 covers the first load and pull-to-refresh: clear the old items, end the
            // refresh animation and allow loading more again.
            if (productionPageBean.pageNo == 1) { // 结束刷新和加载
                productionList.clear()
                pagerAdapter.getPagerView(type)?.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
                    ?.also {
                        it.finishRefresh()
                        it.resetNoMoreData()
                    }
            } else {
                pagerAdapter.getPagerView(type)?.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
                    ?.also {
                        it.finishLoadMore()
                        // A null or short page marks the end. For example, pageSize 10 with 7
                        // items returned on page 3 ends loading, disables further load-more and
                        // appends the 7 items.
                        if (videoListBean.videoInfoList == null || videoListBean.videoInfoList.size < productionPageBean.pageSize) {
                            it.setNoMoreData(true)
                        }
                    }
            }
            // A null list adds nothing, so a null first page leaves the list empty and the empty
            // view shows.
            videoListBean.videoInfoList?.also {
                productionList.addAll(it)
            }
            productionAdapter.notifyDataSetChanged()
        } else {
            if (agreePageBean.pageNo == 1) { // 结束刷新和加载
                agreeList.clear()
                pagerAdapter.getPagerView(type)?.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
                    ?.also {
                        it.finishRefresh()
                        it.resetNoMoreData()
                    }
            } else {
                pagerAdapter.getPagerView(type)?.findViewById<SmartRefreshLayout>(R.id.refreshEndlessUserVideoPager)
                    ?.also {
                        it.finishLoadMore()
                        if (videoListBean.videoInfoList == null || videoListBean.videoInfoList.size < agreePageBean.pageSize) {
                            it.setNoMoreData(true)
                        }
                    }
            }
            videoListBean.videoInfoList?.also {
                agreeList.addAll(it)
            }
            agreeAdapter.notifyDataSetChanged()
        }

    }

    /**
     * titleBar lets ImmersionBar lay the toolbar out beneath the status bar; isDarkFont picks dark
     * or light status-bar icons and text.
     */
    private fun changeStatusBarMode(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .statusBarDarkFont(isDarkFont)
            .init()
    }

}
