/*
 * Adds nothing of its own: the fragment manager and the list go straight to ElsDetailPagerAdapter,
 * so the page order is the order of the list passed in.
 */
package com.galmetra.android.defaults.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmetra.android.defaults.els.adapter.ElsDetailPagerAdapter;

import java.util.List;

/**
 * 直播首页的三个标签页（正在直播、即将直播、已结束），按页序给出各自的 fragment
 */
public class LiveMainViewPagerAdapter extends ElsDetailPagerAdapter {

    public LiveMainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
