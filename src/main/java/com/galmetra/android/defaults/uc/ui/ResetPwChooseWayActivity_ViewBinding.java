/*
 * Binds the reset-password way screen's phone and email buttons into the activity's fields by view
 * id, and clears them on unbind. The one-argument constructor searches the activity window's decor
 * view. A missing or mistyped view makes Utils.findRequiredViewAsType throw an exception that
 * names the field.
 */
package com.galmetra.android.defaults.uc.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class ResetPwChooseWayActivity_ViewBinding implements Unbinder {
  private ResetPwChooseWayActivity target;

  @UiThread
  public ResetPwChooseWayActivity_ViewBinding(ResetPwChooseWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwChooseWayActivity_ViewBinding(ResetPwChooseWayActivity target, View source) {
    this.target = target;

    target.mByPhoneBtn = Utils.findRequiredViewAsType(source, R.id.reset_pw_choose_way_phone_btn, "field 'mByPhoneBtn'", RelativeLayout.class);
    target.mByEmailBtn = Utils.findRequiredViewAsType(source, R.id.reset_pw_choose_way_email_btn, "field 'mByEmailBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwChooseWayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mByPhoneBtn = null;
    target.mByEmailBtn = null;
  }
}
