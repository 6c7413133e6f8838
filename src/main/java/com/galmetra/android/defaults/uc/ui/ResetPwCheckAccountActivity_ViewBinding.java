/*
 * Binds ResetPwCheckAccountActivity's account fields, verification views, tips text and next-step
 * button by id, and releases them in unbind. Lookups run against the decor view or a root that is
 * passed in. A missing id or a mismatched class stops binding with an exception that names the
 * field. The activity reads these fields in initData and initComponents, so binding must be done
 * before those run. unbind may be called once; a second call throws.
 */
package com.galmetra.android.defaults.uc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;

public class ResetPwCheckAccountActivity_ViewBinding implements Unbinder {
  private ResetPwCheckAccountActivity target;

  @UiThread
  public ResetPwCheckAccountActivity_ViewBinding(ResetPwCheckAccountActivity target) {
    // Searching the decor view needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwCheckAccountActivity_ViewBinding(ResetPwCheckAccountActivity target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.reset_pw_check_account_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mCorpcodeEt = Utils.findRequiredViewAsType(source, R.id.reset_pw_check_account_corpcode_et, "field 'mCorpcodeEt'", EditTextWithClear.class);
    target.mLoginNameEt = Utils.findRequiredViewAsType(source, R.id.reset_pw_check_account_login_name_et, "field 'mLoginNameEt'", EditTextWithClear.class);
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.reset_pw_check_account_next_step_btn, "field 'mNextStepBtn'", Button.class);
    target.tvResetPwdCheckAccountTips = Utils.findRequiredViewAsType(source, R.id.tvResetPwdCheckAccountTips, "field 'tvResetPwdCheckAccountTips'", TextView.class);
    // The verification input, image and layout are bound even while hidden, so the layout must
    // contain them whether or not a code is ever shown.
    target.mResetPwVerificationEdittext = Utils.findRequiredViewAsType(source, R.id.reset_pw_verification_edittext, "field 'mResetPwVerificationEdittext'", EditTextWithClear.class);
    target.mResetPwVerificationImg = Utils.findRequiredViewAsType(source, R.id.reset_pw_verification_img, "field 'mResetPwVerificationImg'", ImageView.class);
    target.mResetPwVerificationLayout = Utils.findRequiredViewAsType(source, R.id.reset_pw_verification_layout, "field 'mResetPwVerificationLayout'", LinearLayout.class);
    // The corp code row is bound as a LinearLayout, so the layout must use that class or a
    // subclass at this id.
    target.mResetPwCheckAccountCorpcodeLl = Utils.findRequiredViewAsType(source, R.id.reset_pw_check_account_corpcode_ll, "field 'mResetPwCheckAccountCorpcodeLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ResetPwCheckAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the null check above.
    this.target = null;

    target.mMainLayout = null;
    target.mCorpcodeEt = null;
    target.mLoginNameEt = null;
    target.mNextStepBtn = null;
    target.tvResetPwdCheckAccountTips = null;
    target.mResetPwVerificationEdittext = null;
    target.mResetPwVerificationImg = null;
    target.mResetPwVerificationLayout = null;
    target.mResetPwCheckAccountCorpcodeLl = null;
  }
}
