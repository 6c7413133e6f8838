/*
 * Runs the first screen of a password reset, where the user enters a corp code, a login name and,
 * when the server asks for one, an image verification code. The intent extras pre-fill the two
 * text fields, and the Next button is enabled only while both fields are non-blank. A click sends
 * the values to ResetCheckAccountPresenter. The presenter answers through needShowCode, which
 * shows or hides the code image, or through toNextStep, which opens ResetPwChooseWayActivity with
 * the same three values. A global layout listener scrolls the main layout so the Next button stays
 * above the soft keyboard.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.uc.presenter.ResetCheckAccountPresenter;
import com.galmetra.android.defaults.uc.util.VerificationUtil;
import com.galmetra.android.defaults.uc.view.ResetCheckAccountView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.util.DensityUtils;

/**
 * 点击找回密码时弹出填写登录信息页面
 */
public class ResetPwCheckAccountActivity extends BaseMVPActivity<ResetCheckAccountPresenter>
  implements ResetCheckAccountView {
  /**
   * Holds the intent's CORPCODE until the first Next click, which replaces it with the field text;
   * getVerifyCode and toNextStep both read this field.
   */
  private String mCorpcode;
  @BindView(R.id.reset_pw_check_account_corpcode_et)
  EditTextWithClear mCorpcodeEt;
  //用户名
  private String mLoginName;
  @BindView(R.id.reset_pw_check_account_login_name_et)
  EditTextWithClear mLoginNameEt;
  @BindView(R.id.reset_pw_check_account_main_layout)
  RelativeLayout mMainLayout;
  @BindView(R.id.reset_pw_check_account_next_step_btn)
  Button mNextStepBtn;
  @BindView(R.id.reset_pw_check_account_corpcode_ll)
  LinearLayout mResetPwCheckAccountCorpcodeLl;
  /**
   * True until the keyboard-driven scroll has been applied once; it resets when the keyboard is
   * judged hidden, so each keyboard opening scrolls only one time.
   */
  private boolean isNeedAjustWindow = true;
  @BindView(R.id.reset_pw_verification_edittext)
  EditTextWithClear mResetPwVerificationEdittext;
  @BindView(R.id.reset_pw_verification_img)
  ImageView mResetPwVerificationImg;
  @BindView(R.id.reset_pw_verification_layout)
  LinearLayout mResetPwVerificationLayout;
  //服务器生成的验证码
  private String validateCode;
  private VerificationUtil verificationUtil;
  @BindView(R.id.tvResetPwdCheckAccountTips)
  TextView tvResetPwdCheckAccountTips;

  @Override
  protected ResetCheckAccountPresenter initPresenter() {
    return new ResetCheckAccountPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reset_check_account_activity);
    // Must run before initComponents, which copies mCorpcode and mLoginName into the edit texts.
    initData();
    initComponents();
  }

  private void initData() {
    mCorpcode = getIntent().getStringExtra("CORPCODE");
    mLoginName = getIntent().getStringExtra("LOGIN_NAME");

    if (StringUtils.isNotEmpty("lbox")) {
      mResetPwCheckAccountCorpcodeLl.setVisibility(View.GONE);
      tvResetPwdCheckAccountTips.setVisibility(View.GONE);
    }
  }

  private void initComponents() {
    initFinishBtn(R.id.return_btn);
    mCorpcodeEt.setText(mCorpcode);
    mCorpcodeEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEt, mLoginNameEt);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    mLoginNameEt.setText(mLoginName);
    mLoginNameEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEt, mLoginNameEt);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    //检查输入框是否有空并更新按钮状态
    checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEt, mLoginNameEt);

    mNextStepBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The typed code is compared case-insensitively with the last server code, so "aB3x"
        // matches "AB3X". The local check is skipped while the code layout is hidden or no code
        // has been received yet.
        if (mResetPwVerificationLayout.getVisibility() == View.VISIBLE && validateCode!=null && mResetPwVerificationEdittext.getText() != null
          && !validateCode.toLowerCase().equals(mResetPwVerificationEdittext.getText().toString().toLowerCase())) {
          showToast("验证码错误，请重新输入");
          return;
        }

        mCorpcode = mCorpcodeEt.getText().toString();
        mLoginName = mLoginNameEt.getText().toString();
        // With the code layout visible the typed text is sent; otherwise the stored validateCode
        // is sent, which may still be null.
        mPresenter.checkAccount(mCorpcode, mLoginName, mResetPwVerificationLayout.getVisibility() == View.VISIBLE
          ? mResetPwVerificationEdittext.getText().toString() : validateCode);
      }
    });
    addLayoutListener(mMainLayout, mNextStepBtn);

    mResetPwVerificationImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the field values, so before any Next click it requests a code for the intent's
        // values, not for text edited since.
        mPresenter.getVerifyCode(mCorpcode,mLoginName);
      }
    });
  }

  /**
   * 功  能：检查指定的输入框是否有空并更新按钮状态
   * 参  数：@param widgets
   * 返回值：void
   */
  public void checkInfoNotEmptyAndUpdateBtnState(EditText... widgets) {
    // A field counts as empty when StringUtils.isBlank reports its text as blank; with no widgets
    // passed the button is enabled.
    boolean isNotEmpty = true;
    for (EditText ewt : widgets) {
      if (StringUtils.isBlank(ewt.getText().toString())) {
        isNotEmpty = false;
        break;
      }
    }
    if (isNotEmpty) {
      mNextStepBtn.setEnabled(true);
    } else {
      mNextStepBtn.setEnabled(false);
    }
  }

  @Override
  public void toNextStep(String verificationCode) {
    Intent intent = new Intent(this, ResetPwChooseWayActivity.class);
    intent.putExtra("CORPCODE", mCorpcode);
    intent.putExtra("LOGIN_NAME", mLoginName);
    // mCorpcode and mLoginName were refreshed from the fields by the click that triggered the
    // check, so the next screen gets the submitted values.
    intent.putExtra("VALIDATE_CODE", verificationCode);
    startActivity(intent);
  }

  @Override
  public void needShowCode(String verificationCode, boolean needShow) {
    // Stored even when the layout is hidden, so a later Next click can pass this code on without
    // the user typing it.
    validateCode = verificationCode;
    //服务器端生成新的验证码
    if(needShow && verificationCode!=null) {
      //验证码展示
      mResetPwVerificationLayout.setVisibility(View.VISIBLE);
      verificationUtil = VerificationUtil.getInstance();
      Bitmap bitmap = verificationUtil.createOpenBitmap(verificationCode);
      mResetPwVerificationImg.setImageBitmap(bitmap);
    }else {
      mResetPwVerificationLayout.setVisibility(View.GONE);
    }
  }

  public void addLayoutListener(final View main, final View scroll) {
    main.getViewTreeObserver().
      addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            Rect rect = new Rect();
            main.getWindowVisibleDisplayFrame(rect); //get visible frame

            // The root-view height minus the bottom of the visible frame is the height hidden at
            // the bottom, such as by a keyboard.
            int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
            int screenHeight = main.getRootView().getHeight();//get root view height
            // Subtracts the part of the root height beyond what DensityUtils.getScreenHeight
            // returns. For example, with a root of 2000, a frame bottom of 1200 and a returned
            // height of 1900, this gives 800 - 100 = 700.
            int invisibleHeight = mainInvisibleHeight - (screenHeight - DensityUtils.getScreenHeight
              (ResetPwCheckAccountActivity.this));
            if (invisibleHeight > 100) {
              int[] location = new int[2];
              scroll.getLocationInWindow(location);
              // How far the scroll view's bottom sits below the visible frame; a view ending at
              // 1500 with a frame bottom of 1200 scrolls main up by 300.
              int scrollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
              if (isNeedAjustWindow) {
                main.scrollTo(0, scrollHeight);
                isNeedAjustWindow = false;
              }
            } else {
              main.scrollTo(0, 0);
              isNeedAjustWindow = true;
            }
          }
        });
  }
}
