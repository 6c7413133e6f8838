/*
 * Shows a four-tab screen of the user's collections, where each tab is paired with a fragment
 * shown in a ViewPager. initData fills the tab list and the fragment list side by side, so tab i
 * and page i always refer to the same collection. initView then lays the tabs out in a grid and
 * links tab clicks to pager pages and page changes back to the tab highlight. A manage button
 * toggles edit mode on all four fragments together. The tabs must be filled before initView runs,
 * because the grid's column count is read from tabList.size.
 */
package com.galmetra.biz.mine.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.model.bean.TabBean
import com.galmetra.biz.mine.ui.adapter.MineCollectionsIndexTabsAdapter
import com.galmetra.biz.mine.ui.adapter.MineCollectionsIndexViewpagerAdapter
import com.galmetra.lib.base.base.BaseActivity
import com.galmetra.lib.base.utils.ResUtils

class MineCollectionsIndexActivity : BaseActivity() {

    //是否处于编辑模式
    private var inManageMode = false

    //TAB数据
    private val tabList by lazy { arrayListOf<TabBean>() }

    //TAB适配器
    private val tabAdapter by lazy { MineCollectionsIndexTabsAdapter(tabList) }

    //ViewPager数据
    private val fgList by lazy { arrayListOf<Fragment>() }

    /**
     * The fragments are kept in lazy fields so that setManageMode reaches the same instances that
     * were handed to the pager through fgList.
     */
    private val mineCollectedCourseFragment by lazy { MineCollectedCourseFragment() }

    private val mineCollectedKmFragment by lazy { MineCollectedKmFragment() }

    private val mineCollectedQaFragment by lazy { MineCollectedQaFragment() }

    private val mineCollectedSvFragment by lazy { MineCollectedSvFragment() }

    override fun layoutId(): Int {
        return R.layout.biz_mine_collections_index_activity
    }

    /**
     * Each title is added right next to its fragment, which keeps the two lists index-aligned.
     * Reordering one list without the other would make tab clicks and swipes land on the wrong
     * page.
     */
    override fun initData() {
        //初始化TAB数据
        tabList.add(TabBean(ResUtils.getString(R.string.biz_mine_collocation_course_tab_title)))
        fgList.add(mineCollectedCourseFragment)

        tabList.add(TabBean(ResUtils.getString(R.string.biz_mine_collocation_km_tab_title)))
        fgList.add(mineCollectedKmFragment)

        tabList.add(TabBean(ResUtils.getString(R.string.biz_mine_collocation_qa_tab_title)))
        fgList.add(mineCollectedQaFragment)

        tabList.add(TabBean(ResUtils.getString(R.string.biz_mine_collocation_sv_tab_title)))
        fgList.add(mineCollectedSvFragment)
    }

    override fun initView() {
        //返回
        findViewById<ImageView>(R.id.ivMineCollectionBack).setOnClickListener { finish() }

        //TAB列表
        findViewById<RecyclerView>(R.id.rvMineCollectionTabList).apply {
            isFocusable = false
            // There is one grid column per tab, so the four tabs sit in a single row. An empty
            // tabList would give a span count of 0, which GridLayoutManager rejects.
            layoutManager = GridLayoutManager(mContext, tabList.size)
            adapter = tabAdapter
        }

        //创建TAB的列表点击事件
        tabAdapter.apply {
            // When the clicked position differs from the current page, setting currentItem fires
            // onPageSelected below, and that call moves the tab highlight.
            this.setOnItemClickListener { _, _, position ->
                //切换对应的视图
                findViewById<ViewPager>(R.id.vpMineCollectionResults).currentItem = position
            }
            // This highlights the first tab to match the pager's initial page 0.
            setSelected(0)
        }

        //结果页
        findViewById<ViewPager>(R.id.vpMineCollectionResults).apply {
            adapter = MineCollectionsIndexViewpagerAdapter(supportFragmentManager, fgList)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // This keeps the tab highlight in step when the user swipes between pages.
                    tabAdapter.setSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // With four pages and a limit of 3, even the page farthest from the current one (index
            // 0 to 3) stays within the limit. All four fragments therefore stay attached, which
            // lets setManageMode reach their views.
            offscreenPageLimit = 3
        }

        //管理
        findViewById<TextView>(R.id.tvMineCollectionManage).setOnClickListener {
            // Each tap alternates the mode, and every fragment is then set to the new value.
            inManageMode = !inManageMode
            setManageMode(inManageMode)
        }
    }


    /**
     * 设置是否为管理模式
     */
    private fun setManageMode(isManageMode: Boolean) {
        // The button label shows what the next tap does: it reads cancel while managing and manage
        // otherwise.
        if (isManageMode) {
            findViewById<TextView>(R.id.tvMineCollectionManage).text =
                ResUtils.getString(R.string.cancel)
            mineCollectedCourseFragment.setEditMode(true)
            mineCollectedKmFragment.setEditMode(true)
            mineCollectedQaFragment.setEditMode(true)
            mineCollectedSvFragment.setEditMode(true)
        } else {
            findViewById<TextView>(R.id.tvMineCollectionManage).text =
                ResUtils.getString(R.string.biz_mine_app_manage)
            mineCollectedCourseFragment.setEditMode(false)
            mineCollectedKmFragment.setEditMode(false)
            mineCollectedQaFragment.setEditMode(false)
            mineCollectedSvFragment.setEditMode(false)
        }
    }
}
