/*
 * Pages a list of banner fragments through FragmentPagerAdapter, keeping the list reference it is
 * given.
 */
package com.galmetra.android.defaults.res.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galmetra.android.defaults.res.ui.DisBannerBarFragment;

import java.util.List;

public class DisBannerPagerAdapter extends FragmentPagerAdapter {
    private List<DisBannerBarFragment> list;

    public DisBannerPagerAdapter(FragmentManager fm, List<DisBannerBarFragment> data) {
        super(fm);
        this.list = data;
    }

    @Override
    public DisBannerBarFragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from one, so position 0 is titled "1".
        return (position + 1) + "";
    }
}
