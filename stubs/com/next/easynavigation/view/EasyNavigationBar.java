// Stand-in for the EasyNavigation library's EasyNavigationBar: a page with a bottom tab bar (icon and title per tab)
// that shows one fragment of its fragment list above the bar at a time. In mode 1 a tab with an empty title is an
// "add" button: it has no fragment and only calls the click listener.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    /** Every tab has a fragment. */
    public static final int MODE_NORMAL = 0;
    /** Tabs with an empty title are add buttons without a fragment. */
    public static final int MODE_ADD = 1;

    /**
     * The tab text colours are fixed in this stub, while the library's builder also takes
     * normalTextColor and selectTextColor, with these same two greys as its defaults.
     */
    private static final int NORMAL_TEXT_COLOR = 0xff666666;
    private static final int SELECT_TEXT_COLOR = 0xff333333;

    private final FrameLayout container;
    private final LinearLayout tabBar;
    private List<String> titles = new ArrayList<>();
    private List<Integer> normalIcons = new ArrayList<>();
    private List<Integer> selectIcons = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private int mode = MODE_NORMAL;
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private int selectedFragment = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(List<Integer> normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectIconItems(List<Integer> selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    /** Makes the tabs, adds the fragments and shows the first. */
    public void build() {
        tabBar.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (6 * density), 0, (int) (4 * density));
            ImageView icon = new ImageView(getContext());
            int iconSize = (int) ((isAddTab(i) ? 40 : 24) * density);
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            if (!isAddTab(i)) {
                TextView title = new TextView(getContext());
                title.setText(titles.get(i));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tab.addView(title);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                        return;
                    }
                    if (!isAddTab(position)) {
                        selectTab(fragmentIndex(position));
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                transaction.add(container.getId(), fragment);
            }
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        selectedFragment = -1;
        selectTab(0);
    }

    /** Shows the fragment at this index of the fragment list and marks its tab. */
    public void selectTab(int fragmentIndex) {
        if (fragmentIndex < 0 || fragmentIndex >= fragments.size()) {
            return;
        }
        if (fragmentIndex != selectedFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (selectedFragment >= 0) {
                transaction.hide(fragments.get(selectedFragment));
            }
            transaction.show(fragments.get(fragmentIndex)).commitAllowingStateLoss();
            selectedFragment = fragmentIndex;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
            boolean selected = !isAddTab(i) && fragmentIndex(i) == fragmentIndex;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? selectIcons.get(i) : normalIcons.get(i));
            if (tab.getChildCount() > 1) {
                ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECT_TEXT_COLOR : NORMAL_TEXT_COLOR);
            }
        }
    }

    private boolean isAddTab(int position) {
        return mode == MODE_ADD && titles.get(position).isEmpty();
    }

    /** The tab's fragment index: its position less the add tabs before it. */
    private int fragmentIndex(int position) {
        int index = position;
        for (int i = 0; i < position; i++) {
            if (isAddTab(i)) {
                index--;
            }
        }
        return index;
    }

    public interface OnTabClickListener {
        /** position counts every tab, add tabs too; returning true keeps the tab from being selected. */
        boolean onTabClickEvent(View view, int position);
    }
}
