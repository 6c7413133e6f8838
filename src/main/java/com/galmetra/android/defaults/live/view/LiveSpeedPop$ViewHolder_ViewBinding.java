/*
 * Binds the regular speed popup's holder to its seven views and later releases them. The
 * constructor finds each view by id in the content passed in and assigns it to the holder field of
 * the same name. ButterKnife.bind locates this class through the holder's class name, and unbind()
 * may run only once.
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

public class LiveSpeedPop$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder, kept only so that unbind can reach its fields. It is null once unbinding has
   * happened.
   */
  private LiveSpeedPop.ViewHolder target;

  @UiThread
  public LiveSpeedPop$ViewHolder_ViewBinding(LiveSpeedPop.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an error naming the quoted field, so the
    // layout must contain all seven views.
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
    LiveSpeedPop.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so that any later unbind hits the IllegalStateException above.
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
