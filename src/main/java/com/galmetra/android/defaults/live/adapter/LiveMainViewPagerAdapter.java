package com.galmetra.android.defaults.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播首页的三个标签页（正在直播、即将直播、已结束）
 */
public class LiveMainViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public LiveMainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
