/*
 * Binds the back button and the tip text of the email-sent screen into the activity's fields by
 * view id, and nulls them on unbind. The one-argument constructor searches the activity window's
 * decor view, and a missing or mistyped view makes the lookup throw.
 */
package com.galmetra.android.defaults.uc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class ResetPwSendEmailActivity_ViewBinding implements Unbinder {
  private ResetPwSendEmailActivity target;

  @UiThread
  public ResetPwSendEmailActivity_ViewBinding(ResetPwSendEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwSendEmailActivity_ViewBinding(ResetPwSendEmailActivity target, View source) {
    this.target = target;

    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.reset_pw_send_email_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwSendEmailActivity target = this.target;
    // Each binding can be unbound once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnBtn = null;
    target.mTipTv = null;
  }
}
