/*
 * Binds the three views of the ad popup's holder. The constructor looks up each view by id in the
 * source view and casts it, and unbind clears them again.
 */
package com.galmetra.android.defaults.uc.weiget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class IndexAdPop$ViewHolder_ViewBinding implements Unbinder {
  private IndexAdPop.ViewHolder target;

  @UiThread
  public IndexAdPop$ViewHolder_ViewBinding(IndexAdPop.ViewHolder target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.mIndexAdPopImg = Utils.findRequiredViewAsType(source, R.id.mIndexAdPopImg, "field 'mIndexAdPopImg'", ImageView.class);
    target.mIndexAdPopImgCannel = Utils.findRequiredViewAsType(source, R.id.mIndexAdPopImgCannel, "field 'mIndexAdPopImgCannel'", ImageView.class);
    target.mIndexAdPopCheck = Utils.findRequiredViewAsType(source, R.id.mIndexAdPopCheck, "field 'mIndexAdPopCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdPop.ViewHolder target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexAdPopImg = null;
    target.mIndexAdPopImgCannel = null;
    target.mIndexAdPopCheck = null;
  }
}
