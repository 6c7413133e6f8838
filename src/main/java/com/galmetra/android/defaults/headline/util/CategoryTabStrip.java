/*
 * Horizontally scrolling tab strip bound to a ViewPager, with one tab per adapter page, titled
 * from the adapter's page titles. Clicking a tab jumps the pager to that page, and a page listener
 * follows the pager's scrolling: it records the current page and fraction, keeps the active tab's
 * text inside the visible area, and recolours the tabs when a page is selected.
 * calculateIndicatorRect blends the current and next tab's text bounds by that fraction, and
 * scrollToChild uses the result to decide the scroll. Tabs are rebuilt only by setViewPager or
 * notifyDataSetChanged.
 */
package com.galmetra.android.defaults.headline.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

public class CategoryTabStrip extends HorizontalScrollView {

    // @formatter:off
    private LayoutInflater mLayoutInflater;
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private LinearLayout tabsContainer;
    private TextView[] tabTextViews;
    private int tabCount;
    /**
     * Page index and swipe fraction (0 to 1 toward the next page), written by onPageScrolled and
     * read by calculateIndicatorRect.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Margin kept between the indicator and the strip's edges; it starts as 10 and the constructor
     * converts it from dp to pixels, for example 30 px at density 3.0.
     */
    private int scrollOffset = 10;
    /**
     * The scroll position last set by scrollToChild, used to skip scrollTo when the target has not
     * changed.
     */
    private int lastScrollX = 0;
    /**
     * Reused rectangle around the current tab's text, shifted toward the next tab during a swipe,
     * with padding added.
     */
    private Rect indicatorRect;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    // @formatter:on

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutInflater = LayoutInflater.from(context);
        indicatorRect = new Rect();
        // Lets the tab container stretch to the strip's width when the tabs together are narrower
        // than the strip.
        setFillViewport(true);
        // Clears the skip-draw flag that ViewGroups set by default, so the draw override below
        // runs.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // This deprecated setter replaces any single listener already set on the pager.
        pager.setOnPageChangeListener(pageListener);

        notifyDataSetChanged();
        // Highlights the tab of the page already shown, since onPageSelected fires only on later
        // changes.
        changeTabColor(pager.getCurrentItem());
    }

    /**
     * Removes and recreates every tab, and reallocates tabTextViews so its indexes match the
     * pages; getPageTitle must not return null for any page, because toString is called on it.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();

        tabCount = pager.getAdapter().getCount();
        tabTextViews = new TextView[tabCount];

        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i).toString());
        }
    }

    private void addTab(final int position, String title) {
        ViewGroup mTabView = (ViewGroup) mLayoutInflater
                .inflate(R.layout.headline_index_category_item, this, false);

        TextView cateNameTV = mTabView.findViewById(R.id.headline_index_category_item_name);
        cateNameTV.setText(title);
        cateNameTV.setFocusable(true);
        mTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false switches to the page without the paging animation.
                pager.setCurrentItem(position, false);
            }
        });

        // Inserting at position keeps each child index equal to its page index, which
        // calculateIndicatorRect and onPageScrolled rely on.
        tabsContainer.addView(mTabView, position, this.defaultTabLayoutParams);
        tabTextViews[position] = cateNameTV;
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // On each scroll frame, records the page and fraction, has scrollToChild keep the
            // moving indicator in view, then requests a redraw.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position,
                    (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the first page snaps the strip to its start and the last page
            // to its end, so the edge tabs are shown fully; middle pages only keep the active tab
            // within the margins.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (pager.getCurrentItem() == 0) {
                    scrollTo(0, 0);
                } else if (pager.getCurrentItem() == tabCount - 1) {
                    scrollTo(getScrollRange(), 0);
                } else {
                    scrollToChild(pager.getCurrentItem(), 0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            changeTabColor(position);
        }
    }

    private void calculateIndicatorRect(Rect indicatorRect) {
        View currentTabView = tabsContainer.getChildAt(this.currentPosition);
        // There is no tab at this position before any tabs are built; the rectangle then keeps its
        // old value.
        if (currentTabView == null) {
            return;
        }
        TextView textView = currentTabView.findViewById(R.id.headline_index_category_item_name);
        float lineLeft = currentTabView.getLeft() + textView.getLeft();
        float lineRight = lineLeft + textView.getWidth();

        // Blends only when part of the way toward a next tab that exists; on the last tab, or at
        // fraction 0, the current text bounds are used unchanged.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(this.currentPosition + 1);
            TextView nextTextView = nextTab.findViewById(R.id.headline_index_category_item_name);
            final float nextTabLeft = nextTab.getLeft() + nextTextView.getLeft();
            final float nextTabRight = nextTabLeft + nextTextView.getWidth();

            // Example: fraction 0.25, current text at 100–180 and next at 200–260 give left
            // 0.25*200+0.75*100=125 and right 0.25*260+0.75*180=200.
            lineLeft = (currentPositionOffset * nextTabLeft +
                    (1f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTabRight +
                    (1f - currentPositionOffset) * lineRight);
        }

        // Padding is added so the rectangle uses the strip's drawing coordinates; vertically it
        // covers the text view's full height.
        indicatorRect.set((int) lineLeft + getPaddingLeft(),
                currentTabView.getTop() + getPaddingTop() + textView.getTop(),
                (int) lineRight + getPaddingLeft(),
                currentTabView.getTop() + getPaddingTop() + textView.getTop() + textView
                        .getHeight());
    }

    private int getScrollRange() {
        // Farthest scrollX, never below 0: for example, a 900 px container in a 400 px strip with
        // 10 px padding on each side gives 900-400+10+10=520.
        return getChildCount() > 0 ? Math.max(0,
                getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        calculateIndicatorRect(indicatorRect);
        int newScrollX = lastScrollX;
        // Scrolls only when the indicator crosses a margin: with scrollX 0, width 400, margin 30
        // and indicator right at 420, 420>370 gives newScrollX 420-400+30=50.
        if (indicatorRect.left < getScrollX() + scrollOffset) {
            newScrollX = indicatorRect.left - scrollOffset;
        } else if (indicatorRect.right > getScrollX() + getWidth() - scrollOffset) {
            newScrollX = indicatorRect.right - getWidth() + scrollOffset;
        }
        // Skipped when the target equals the last value set here.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Gives the selected tab the highlight colour and the 16 size dimension (set in pixels) and
     * resets every other tab to black at size 15; does nothing before any tabs exist.
     */
    private void changeTabColor(int position) {
        if (this.tabTextViews != null) {
            for (int i = 0; i < tabTextViews.length; i++) {
                TextView tv = tabTextViews[i];
                if (i == position) {
                    tv.setTextColor(
                            ResourcesUtils.getColor(R.color.headline_highligth_text_color));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ResourcesUtils.getDimen(R.dimen.mc_sp_16));
                } else {
                    tv.setTextColor(ResourcesUtils.getColor(R.color.headline_black_text_color));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ResourcesUtils.getDimen(R.dimen.mc_sp_15));
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Recomputes the shared indicator rectangle after the children are drawn.
        calculateIndicatorRect(indicatorRect);
    }
}
