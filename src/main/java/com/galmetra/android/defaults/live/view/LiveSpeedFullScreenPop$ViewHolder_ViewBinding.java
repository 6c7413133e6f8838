/*
 * Fills the full-screen speed popup's holder with its seven views and clears them again. The
 * constructor looks up each view by id in the inflated content and stores it in the matching
 * holder field. ButterKnife.bind on the holder finds this class by its name, and unbind() nulls
 * the same fields exactly once.
 */
package com.galmetra.android.defaults.live.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class LiveSpeedFullScreenPop$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a repeated unbind call is caught and
   * refused.
   */
  private LiveSpeedFullScreenPop.ViewHolder target;

  @UiThread
  public LiveSpeedFullScreenPop$ViewHolder_ViewBinding(LiveSpeedFullScreenPop.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup raises an error that names the quoted field if the id is absent from the source
    // view or belongs to a view of another class.
    target.mLiveHalf = Utils.findRequiredViewAsType(source, R.id.live_half, "field 'mLiveHalf'", RadioButton.class);
    target.mLiveNormal = Utils.findRequiredViewAsType(source, R.id.live_normal, "field 'mLiveNormal'", RadioButton.class);
    target.mLiveOneQuartern = Utils.findRequiredViewAsType(source, R.id.live_one_quartern, "field 'mLiveOneQuartern'", RadioButton.class);
    target.mLiveOneHalf = Utils.findRequiredViewAsType(source, R.id.live_one_half, "field 'mLiveOneHalf'", RadioButton.class);
    target.mLiveTwo = Utils.findRequiredViewAsType(source, R.id.live_two, "field 'mLiveTwo'", RadioButton.class);
    target.mLiveSpeedGroup = Utils.findRequiredViewAsType(source, R.id.live_speed_group, "field 'mLiveSpeedGroup'", RadioGroup.class);
    target.mLiveSpeedView = Utils.findRequiredViewAsType(source, R.id.live_speed_view, "field 'mLiveSpeedView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSpeedFullScreenPop.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call fails at the check above instead of quietly
    // running twice.
    this.target = null;

    target.mLiveHalf = null;
    target.mLiveNormal = null;
    target.mLiveOneQuartern = null;
    target.mLiveOneHalf = null;
    target.mLiveTwo = null;
    target.mLiveSpeedGroup = null;
    target.mLiveSpeedView = null;
  }
}
