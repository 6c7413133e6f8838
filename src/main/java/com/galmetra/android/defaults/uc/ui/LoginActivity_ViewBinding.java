/*
 * Binds the login screen's views into LoginActivity's fields by resource id and clears them again
 * in unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root it is given, so the layout must already be inflated. Every
 * lookup is required: a missing id or a view of the wrong class stops binding with an exception
 * that names the field. unbind may run only once, and afterwards the activity holds no references
 * to these views.
 */
package com.galmetra.android.defaults.uc.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.uc.weiget.LoadButton;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, which covers everything set through setContentView,
    // so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up under source and casts it; the quoted string only
    // labels the field in the error raised when the id is absent or the type differs.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.login_main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mUserFaceIv = Utils.findRequiredViewAsType(source, R.id.login_user_face_iv, "field 'mUserFaceIv'", ImageView.class);
    target.mCorpIconIv = Utils.findRequiredViewAsType(source, R.id.uc_login_corp_icon_iv, "field 'mCorpIconIv'", ImageView.class);
    target.mCorpcodeEdittext = Utils.findRequiredViewAsType(source, R.id.uc_login_corpcode_edittext, "field 'mCorpcodeEdittext'", EditTextWithClear.class);
    target.mUserNameIconIv = Utils.findRequiredViewAsType(source, R.id.uc_login_name_icon_iv, "field 'mUserNameIconIv'", ImageView.class);
    target.mUsernameEdittext = Utils.findRequiredViewAsType(source, R.id.uc_login_username_edittext, "field 'mUsernameEdittext'", EditTextWithClear.class);
    target.mPasswordIconIv = Utils.findRequiredViewAsType(source, R.id.uc_login_pw_icon_iv, "field 'mPasswordIconIv'", ImageView.class);
    target.mPasswordEdittext = Utils.findRequiredViewAsType(source, R.id.uc_login_password_edittext, "field 'mPasswordEdittext'", EditTextWithClear.class);
    target.mViewPwBtn = Utils.findRequiredViewAsType(source, R.id.uc_login_view_pw_btn, "field 'mViewPwBtn'", ImageView.class);
    target.mVerificationEdittext = Utils.findRequiredViewAsType(source, R.id.uc_login_verification_edittext, "field 'mVerificationEdittext'", EditTextWithClear.class);
    target.mVerificationImg = Utils.findRequiredViewAsType(source, R.id.login_verification_img, "field 'mVerificationImg'", ImageView.class);
    target.mVerificationLayout = Utils.findRequiredViewAsType(source, R.id.login_verification_layout, "field 'mVerificationLayout'", RelativeLayout.class);
    target.mRememberPwCheckbox = Utils.findRequiredViewAsType(source, R.id.login_remember_pw_checkbox, "field 'mRememberPwCheckbox'", CheckBox.class);
    target.mResetPwBtn = Utils.findRequiredViewAsType(source, R.id.login_reset_pw_btn, "field 'mResetPwBtn'", TextView.class);
    // LoadButton and EditTextWithClear are custom widget classes, so the layout must declare these
    // exact types, or subclasses, at these ids.
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_login_btn, "field 'mLoginBtn'", LoadButton.class);
    target.mFastLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_fast_login_btn, "field 'mFastLoginBtn'", TextView.class);
    target.mLoginWeixinImg = Utils.findRequiredViewAsType(source, R.id.login_weixin_img, "field 'mLoginWeixinImg'", ImageView.class);
    target.tvLoginPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvLoginPrivacyPolicy, "field 'tvLoginPrivacyPolicy'", TextView.class);
    target.mLoginProgressbar = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'mLoginProgressbar'", ProgressBar.class);
    // The divider lines are bound as plain View through findRequiredView, so no type is checked
    // and only their presence is required.
    target.mUcLoginCorpLine = Utils.findRequiredView(source, R.id.uc_login_corp_line, "field 'mUcLoginCorpLine'");
    target.mUcLoginNameLine = Utils.findRequiredView(source, R.id.uc_login_name_line, "field 'mUcLoginNameLine'");
    target.mUcLoginPwdLine = Utils.findRequiredView(source, R.id.uc_login_pwd_line, "field 'mUcLoginPwdLine'");
    target.mUcLoginVerificationLine = Utils.findRequiredView(source, R.id.uc_login_verification_line, "field 'mUcLoginVerificationLine'");
    target.mLoginUserFaceBg = Utils.findRequiredViewAsType(source, R.id.login_user_face_bg, "field 'mLoginUserFaceBg'", ImageView.class);
    target.mUcLoginCorpIconLl = Utils.findRequiredViewAsType(source, R.id.uc_login_corp_icon_ll, "field 'mUcLoginCorpIconLl'", RelativeLayout.class);
    target.techText = Utils.findRequiredViewAsType(source, R.id.tvLoginTech, "field 'techText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of nulling the fields of an activity that this binding
    // has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes every later call hit the null check above.
    this.target = null;

    // Nulling every bound field lets the views be collected while the activity object lives on;
    // code that reads these fields after unbind sees null.
    target.mMainLayout = null;
    target.mUserFaceIv = null;
    target.mCorpIconIv = null;
    target.mCorpcodeEdittext = null;
    target.mUserNameIconIv = null;
    target.mUsernameEdittext = null;
    target.mPasswordIconIv = null;
    target.mPasswordEdittext = null;
    target.mViewPwBtn = null;
    target.mVerificationEdittext = null;
    target.mVerificationImg = null;
    target.mVerificationLayout = null;
    target.mRememberPwCheckbox = null;
    target.mResetPwBtn = null;
    target.mLoginBtn = null;
    target.mFastLoginBtn = null;
    target.mLoginWeixinImg = null;
    target.tvLoginPrivacyPolicy = null;
    target.mLoginProgressbar = null;
    target.mUcLoginCorpLine = null;
    target.mUcLoginNameLine = null;
    target.mUcLoginPwdLine = null;
    target.mUcLoginVerificationLine = null;
    target.mLoginUserFaceBg = null;
    target.mUcLoginCorpIconLl = null;
    target.techText = null;
  }
}
