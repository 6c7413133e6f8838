/*
 * Binds the index activity's view fields with ButterKnife: the constructors look up each view by
 * id and assign it to the activity, and unbind clears those fields again.
 */
package com.galmetra.android.defaults.map.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class MapIndexActivity_ViewBinding implements Unbinder {
  private MapIndexActivity target;

  @UiThread
  public MapIndexActivity_ViewBinding(MapIndexActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapIndexActivity_ViewBinding(MapIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.map_index_search_et, "field 'mSearchEt'", EditText.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.map_index_listview, "field 'mListview'", TbcListView.class);
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapIndexActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws and never touches the
    // activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mListview = null;
    target.mReturnBtn = null;
  }
}
