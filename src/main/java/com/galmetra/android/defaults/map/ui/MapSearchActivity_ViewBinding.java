/*
 * Assigns each @BindView field of MapSearchActivity from its layout id and, on unbind, sets those
 * fields back to null.
 */
package com.galmetra.android.defaults.map.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing under source or
    // the view has the wrong type, so removing or retyping a view in the layout fails here, not
    // later.
    target.mMapSearchEt = Utils.findRequiredViewAsType(source, R.id.map_search_et, "field 'mMapSearchEt'", EditText.class);
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", TextView.class);
    target.mSearchMapListView = Utils.findRequiredViewAsType(source, R.id.search_map_list_view, "field 'mSearchMapListView'", TbcListView.class);
    target.mMapSearchLl = Utils.findRequiredViewAsType(source, R.id.map_search_ll, "field 'mMapSearchLl'", LinearLayout.class);
    target.mSearchMapHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.search_map_history_empty, "field 'mSearchMapHistoryEmpty'", TextView.class);
    target.mSearchMapMainHistoryListview = Utils.findRequiredViewAsType(source, R.id.search_map_main_history_listview, "field 'mSearchMapMainHistoryListview'", ListView.class);
    target.mSearchMainHistoryClear = Utils.findRequiredViewAsType(source, R.id.search_map_main_history_clear, "field 'mSearchMainHistoryClear'", TextView.class);
    target.mSearchHistoryLl = Utils.findRequiredViewAsType(source, R.id.search_map_history_ll, "field 'mSearchHistoryLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind call throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any use of them after
    // unbind throws a NullPointerException.
    target.mMapSearchEt = null;
    target.mReturnBtn = null;
    target.mSearchMapListView = null;
    target.mMapSearchLl = null;
    target.mSearchMapHistoryEmpty = null;
    target.mSearchMapMainHistoryListview = null;
    target.mSearchMainHistoryClear = null;
    target.mSearchHistoryLl = null;
  }
}
