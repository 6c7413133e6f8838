/*
 * Binds the five views of the verification popup's holder, looking each one up by id in a given
 * source view, and clears them again on unbind. The constructor fills every field of the target
 * from the source. unbind nulls those fields and drops the stored target, so a binding can be
 * cleared only once.
 */
package com.galmetra.android.defaults.uc.weiget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;

public class UcVerificationCodePop$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private UcVerificationCodePop.ViewHolder target;

  @UiThread
  public UcVerificationCodePop$ViewHolder_ViewBinding(UcVerificationCodePop.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the id is missing or the view has another
    // type, and the quoted field name appears in its error message.
    target.mUcVerificationDialogEdittext = Utils.findRequiredViewAsType(source, R.id.uc_verification_pop_edittext, "field 'mUcVerificationDialogEdittext'", EditTextWithClear.class);
    target.mUcVerificationDialogImg = Utils.findRequiredViewAsType(source, R.id.uc_verification_pop_img, "field 'mUcVerificationDialogImg'", ImageView.class);
    target.mUcVerificationDialogLayout = Utils.findRequiredViewAsType(source, R.id.uc_verification_pop_layout, "field 'mUcVerificationDialogLayout'", LinearLayout.class);
    target.mUcVerificationDialogCancel = Utils.findRequiredViewAsType(source, R.id.uc_verification_pop_cancel, "field 'mUcVerificationDialogCancel'", TextView.class);
    target.mUcVerificationDialogSure = Utils.findRequiredViewAsType(source, R.id.uc_verification_pop_sure, "field 'mUcVerificationDialogSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UcVerificationCodePop.ViewHolder target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so an unbind that later fails still
    // counts as done.
    this.target = null;

    target.mUcVerificationDialogEdittext = null;
    target.mUcVerificationDialogImg = null;
    target.mUcVerificationDialogLayout = null;
    target.mUcVerificationDialogCancel = null;
    target.mUcVerificationDialogSure = null;
  }
}
