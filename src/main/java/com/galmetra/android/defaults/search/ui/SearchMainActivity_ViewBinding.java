/*
 * Looks up four required views inside a root view, stores them in the activity's fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the activity's content must already be set. unbind may run at most once.
 */
package com.galmetra.android.defaults.search.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class SearchMainActivity_ViewBinding implements Unbinder {
  private SearchMainActivity target;

  @UiThread
  public SearchMainActivity_ViewBinding(SearchMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMainActivity_ViewBinding(SearchMainActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws with a message naming the field when the id is missing
    // or the view has another type, so a layout change shows up here.
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.search_main_history_result_layout, "field 'mResultLayout'", LinearLayout.class);
    target.mTabsListView = Utils.findRequiredViewAsType(source, R.id.search_main_tabs_listview, "field 'mTabsListView'", GridView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.search_main_history_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.search_main_search_empty_textview, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultLayout = null;
    target.mTabsListView = null;
    target.mViewPager = null;
    target.mEmptyView = null;
  }
}
