/*
 * Pages a fixed list of banner fragments, where getItem returns the supplied fragment instances
 * themselves and a null list yields zero pages.
 */
package com.galmetra.android.defaults.home.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galmetra.android.defaults.home.ui.HomeBannerBarFragment;

import java.util.List;

public class HomeBannerPagerAdapter extends FragmentPagerAdapter {

    private List<HomeBannerBarFragment> list;

    public HomeBannerPagerAdapter(FragmentManager fm, List<HomeBannerBarFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public HomeBannerBarFragment getItem(int position) {
        return list.get(position);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based page numbers, e.g. position 0 is titled "1".
        return "" + (position + 1);
    }
}
