/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size and each
 * position returns the fragment at that index, so positions must stay within the list.
 */
package com.galmetra.biz.mine.ui.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * @function 我的收藏主页Viewpager适配器
 */
class MineCollectionsIndexViewpagerAdapter(fm: FragmentManager, var list: List<Fragment>) :
        FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

}
