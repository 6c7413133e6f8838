/*
 * Turns a list of channels into view-pager pages: the page count is the list size, each tab title
 * is the channel's name, and each page is a news fragment built for the channel at that position.
 */
package com.galmetra.android.defaults.headline.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.ui.HeadlineNewsFragment;

import java.util.List;

/**
 * 文件名: HeadlinePagerAdapter
 * 描述: 新闻栏目PagerAdapter
 */

public class HeadlinePagerAdapter extends FragmentPagerAdapter {

    private List<HeadlineChannel> mCategoryList;

    public HeadlinePagerAdapter(List<HeadlineChannel> categoryList, FragmentManager fm) {
        super(fm);
        this.mCategoryList = categoryList;
    }

    @Override
    public CharSequence getPageTitle(int position) { // 加载viewPager标题栏
        return mCategoryList.get(position).getChannelName();
    }

    @Override
    public Fragment getItem(int position) { // 加载viewPager
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each channel gets its own fresh fragment.
        return HeadlineNewsFragment.newInstance(mCategoryList.get(position));
    }

    @Override
    public int getCount() {
        return mCategoryList.size();
    }
}
