/*
 * Assigns each @BindView field of MapStageActivity from its layout id and, on unbind, sets those
 * fields back to null.
 */
package com.galmetra.android.defaults.map.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;

public class MapStageActivity_ViewBinding implements Unbinder {
  private MapStageActivity target;

  @UiThread
  public MapStageActivity_ViewBinding(MapStageActivity target) {
    // The decor view makes the whole activity window the search root for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapStageActivity_ViewBinding(MapStageActivity target, View source) {
    this.target = target;

    target.mMapStageRl = Utils.findRequiredViewAsType(source, R.id.map_stage_rl, "field 'mMapStageRl'", TbcRecyclerView.class);
    // These three are bound as plain Views, so any view type in the layout is accepted; the others
    // must match their declared class or the lookup throws.
    target.mMapTwo = Utils.findRequiredView(source, R.id.map_two, "field 'mMapTwo'");
    target.mMapThree = Utils.findRequiredView(source, R.id.map_three, "field 'mMapThree'");
    target.mMapFour = Utils.findRequiredView(source, R.id.map_four, "field 'mMapFour'");
    target.mMapAdd = Utils.findRequiredViewAsType(source, R.id.map_add, "field 'mMapAdd'", RelativeLayout.class);
    target.mMapStageLl = Utils.findRequiredViewAsType(source, R.id.map_stage_ll, "field 'mMapStageLl'", LinearLayout.class);
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", LinearLayout.class);
    target.mMapStageActivity = Utils.findRequiredViewAsType(source, R.id.map_stage_activity, "field 'mMapStageActivity'", RelativeLayout.class);
    target.mMapStageStar = Utils.findRequiredView(source, R.id.map_stage_star, "field 'mMapStageStar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapStageActivity target = this.target;
    // Setting target to null below means any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field releases the views, and code that touches them after unbind fails
    // with a NullPointerException.
    target.mMapStageRl = null;
    target.mMapTwo = null;
    target.mMapThree = null;
    target.mMapFour = null;
    target.mMapAdd = null;
    target.mMapStageLl = null;
    target.mReturnBtn = null;
    target.mMapStageActivity = null;
    target.mMapStageStar = null;
  }
}
