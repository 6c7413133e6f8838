/*
 * Backs a ViewPager with a fragment list supplied by the caller. The pager asks getCount for the
 * number of pages and getItem for each page's fragment.
 */
package com.galmetra.android.defaults.els.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, page i showing fragment i.
 */
public class ElsDetailPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public ElsDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, not copied, so changing its size needs
		// notifyDataSetChanged.
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for a page whose fragment it has not already added,
		// so replacing an entry later does not replace a page already shown.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
