/*
 * Connects MapStageSecondActivity's three view fields to its layout by resource id and clears them
 * on unbind. The activity's content view must already be set before construction, and unbind may
 * run only once.
 */
package com.galmetra.android.defaults.map.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;

public class MapStageSecondActivity_ViewBinding implements Unbinder {
  private MapStageSecondActivity target;

  @UiThread
  public MapStageSecondActivity_ViewBinding(MapStageSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapStageSecondActivity_ViewBinding(MapStageSecondActivity target, View source) {
    this.target = target;

    // The list is cast to TbcRecyclerView, so the layout must declare that class or a subclass at
    // this id.
    target.mMapStageRl = Utils.findRequiredViewAsType(source, R.id.map_stage_rl, "field 'mMapStageRl'", TbcRecyclerView.class);
    target.mMapStageLl = Utils.findRequiredViewAsType(source, R.id.map_stage_ll, "field 'mMapStageLl'", LinearLayout.class);
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapStageSecondActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapStageRl = null;
    target.mMapStageLl = null;
    target.mReturnBtn = null;
  }
}
