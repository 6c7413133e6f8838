/*
 * Screen that shows headline categories as swipeable pages under a scrolling tab strip. On
 * creation it inflates the layout, finds the strip and the pager, and asks the presenter for
 * categories. When the view callback delivers the channel list, a pager adapter is built from it
 * and the strip is bound to the pager.
 */
package com.galmetra.android.defaults.headline.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.headline.adapter.HeadlinePagerAdapter;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.presenter.HeadlineIndexPresenter;
import com.galmetra.android.defaults.headline.util.CategoryTabStrip;
import com.galmetra.android.defaults.headline.view.HeadlineIndexView;

import java.util.List;

public class HeadlineIndexActivity extends
        BaseMVPActivity<HeadlineIndexPresenter> implements HeadlineIndexView {

    private CategoryTabStrip mCategoryTabStrip;
    private ViewPager mViewPager;

    @Override
    protected HeadlineIndexPresenter initPresenter() {
        return new HeadlineIndexPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headline_index);
        initComponents();
        // Components must be found first, because the presenter's callback writes to mViewPager
        // and mCategoryTabStrip.
        loadData();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        mCategoryTabStrip = findViewById(R.id.hl_index_top_bar_tab);
        mViewPager = findViewById(R.id.hl_index_viewpager);
    }

    private void loadData() {
        mPresenter.getHeadlineCategorys();
    }

    @Override
    public void showKategoryBar(List<HeadlineChannel> channels) {
        HeadlinePagerAdapter adapter = new HeadlinePagerAdapter(channels, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The adapter has to be set first: setViewPager throws IllegalStateException for a pager
        // without an adapter, and it reads the adapter's page titles to build the tabs.
        mCategoryTabStrip.setViewPager(mViewPager);
    }
}
