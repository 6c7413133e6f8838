/*
 * Binds the six views of the phone code screen into the activity's package-visible fields by view
 * id, and nulls them on unbind. Lookups start from the given source view. The one-argument
 * constructor uses the activity window's decor view, so the content view must already be set. Each
 * lookup throws with the quoted field name if its view is missing or of another type.
 */
package com.galmetra.android.defaults.uc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;

public class ResetPwPhoneSeccodeActivity_ViewBinding implements Unbinder {
  private ResetPwPhoneSeccodeActivity target;

  @UiThread
  public ResetPwPhoneSeccodeActivity_ViewBinding(ResetPwPhoneSeccodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwPhoneSeccodeActivity_ViewBinding(ResetPwPhoneSeccodeActivity target, View source) {
    this.target = target;

    // mMainLayout is the view the activity scrolls when the soft keyboard opens.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.reset_pw_phone_seccode_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.reset_pw_phone_seccode_phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    target.mSeccodeEt = Utils.findRequiredViewAsType(source, R.id.reset_pw_phone_seccode_et, "field 'mSeccodeEt'", EditTextWithClear.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.reset_pw_phone_seccode_next_step_btn, "field 'mNextStepBtn'", Button.class);
    target.mResentTv = Utils.findRequiredViewAsType(source, R.id.reset_pw_phone_seccode_resent_tv, "field 'mResentTv'", TextView.class);
    target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.reset_pw_phone_seccode_timer, "field 'mTimerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwPhoneSeccodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of touching the
    // activity again.
    this.target = null;

    target.mMainLayout = null;
    target.mPhoneNumTv = null;
    target.mSeccodeEt = null;
    target.mNextStepBtn = null;
    target.mResentTv = null;
    target.mTimerTv = null;
  }
}
