/*
 * Binds the view fields of UcBindingWeiXinActivity to their layout ids and releases them again.
 * The constructor looks up each of the ten views under the given root, failing if one is missing
 * or of another type, and stores it in the activity's field. unbind then nulls those fields and
 * the back reference. It can run only once per instance, since a second call throws.
 */
package com.galmetra.android.defaults.uc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;

public class UcBindingWeiXinActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private UcBindingWeiXinActivity target;

  @UiThread
  public UcBindingWeiXinActivity_ViewBinding(UcBindingWeiXinActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UcBindingWeiXinActivity_ViewBinding(UcBindingWeiXinActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is missing or is not
    // of the given class.
    target.mCorpcodeEdittext = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_corpcode_edittext, "field 'mCorpcodeEdittext'", EditTextWithClear.class);
    target.mUsernameEdittext = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_username_edittext, "field 'mUsernameEdittext'", EditTextWithClear.class);
    target.mPasswordEdittext = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_password_edittext, "field 'mPasswordEdittext'", EditTextWithClear.class);
    target.mVerificationEdittext = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_verification_edittext, "field 'mVerificationEdittext'", EditTextWithClear.class);
    target.mVerificationImg = Utils.findRequiredViewAsType(source, R.id.login_verification_img, "field 'mVerificationImg'", ImageView.class);
    target.mVerificationLayout = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_verification_layout, "field 'mVerificationLayout'", LinearLayout.class);
    target.mUcBindingWeixinBtn = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_btn, "field 'mUcBindingWeixinBtn'", Button.class);
    target.mUcBindingWeixinActivity = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_activity, "field 'mUcBindingWeixinActivity'", LinearLayout.class);
    target.mUcBindingWeixinTips = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_tips, "field 'mUcBindingWeixinTips'", TextView.class);
    target.mUcBindingWeixinCorpcodeLl = Utils.findRequiredViewAsType(source, R.id.uc_binding_weixin_corpcode_ll, "field 'mUcBindingWeixinCorpcodeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UcBindingWeiXinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.mCorpcodeEdittext = null;
    target.mUsernameEdittext = null;
    target.mPasswordEdittext = null;
    target.mVerificationEdittext = null;
    target.mVerificationImg = null;
    target.mVerificationLayout = null;
    target.mUcBindingWeixinBtn = null;
    target.mUcBindingWeixinActivity = null;
    target.mUcBindingWeixinTips = null;
    target.mUcBindingWeixinCorpcodeLl = null;
  }
}
