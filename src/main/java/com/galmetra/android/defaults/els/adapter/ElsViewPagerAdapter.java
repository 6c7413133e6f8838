/*
 * Adds nothing to the detail pager; it only gives the course index's pager its own type.
 */
package com.galmetra.android.defaults.els.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The course index's pager (newest, excellent, top ranking): pages over its fragments like the
 * detail pager.
 */
public class ElsViewPagerAdapter extends ElsDetailPagerAdapter {

	public ElsViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
