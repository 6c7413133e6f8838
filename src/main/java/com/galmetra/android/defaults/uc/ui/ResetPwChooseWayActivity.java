/*
 * Second step of the password reset: the user picks recovery by phone or by email for the account
 * passed on from the previous screen. On start the presenter is asked whether the company allows
 * phone recovery, and setPhoneSellectionState hides the phone option unless the answer is true.
 * The phone option asks the presenter for the bound number and then opens
 * ResetPwPhoneSeccodeActivity. The email option opens a verification popup whose refresh and
 * confirm actions go to the presenter, and a successful send opens ResetPwSendEmailActivity with
 * the address.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.uc.presenter.ResetPwChooseWayPresenter;
import com.galmetra.android.defaults.uc.view.ResetPwChooseWayView;
import com.galmetra.android.defaults.uc.weiget.UcVerificationCodePop;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.TbcAESUtil;

/**
 * 重置密码-选择获取验证码方式
 */
public class ResetPwChooseWayActivity extends BaseMVPActivity<ResetPwChooseWayPresenter> implements
  ResetPwChooseWayView {

  @BindView(R.id.reset_pw_choose_way_phone_btn)
  RelativeLayout mByPhoneBtn;

  @BindView(R.id.reset_pw_choose_way_email_btn)
  RelativeLayout mByEmailBtn;

  private String mCorpCode;
  //用户名
  private String mLoginName;
  private String validateCode;

  private UcVerificationCodePop mUcVerificationCodePop;

  @Override
  protected ResetPwChooseWayPresenter initPresenter() {
    return new ResetPwChooseWayPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reset_pw_choose_way_activity);
    initData();
    initComponents();
    // Runs after initComponents so that a reply can already reach the phone button and the popup.
    loadData();
  }

  private void loadData() {
    //根据公司检查是否支持手机找回密码
    mPresenter.checkAllowResetPwByPhone(mCorpCode);
  }

  private void initData() {
    mCorpCode = getIntent().getStringExtra("CORPCODE");
    mLoginName = getIntent().getStringExtra("LOGIN_NAME");
    // The code passed on by the previous screen's toNextStep; it seeds the popup.
    validateCode = getIntent().getStringExtra("VALIDATE_CODE");
  }

  private void initComponents() {
    mUcVerificationCodePop = new UcVerificationCodePop(this, validateCode);
    initFinishBtn(R.id.return_btn);
    mByPhoneBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.getBindPhoneNum(mCorpCode, mLoginName);
      }
    });
    mByEmailBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //显示验证码输入框
        mUcVerificationCodePop.showPopupWindow();
        // A new listener is set on every click: refresh requests go to getVerifyCode, and the
        // entered code goes unchanged to sendEmail with the stored account.
        mUcVerificationCodePop.setListener(new UcVerificationCodePop.UCVerificationCodeListener() {
          @Override
          public void getUCVerificationCode() {
            mPresenter.getVerifyCode(mCorpCode, mLoginName);
          }

          @Override
          public void checkUCVerificationCode(String verificationCode) {
            mPresenter.sendEmail(mCorpCode, mLoginName, verificationCode);
          }
        });

      }
    });
  }

  @Override
  public void setPhoneSellectionState(Boolean mPhone) {
    // A null answer hides the phone option just as false does, so only an explicit true shows it.
    if (mPhone != null && mPhone) {
      mByPhoneBtn.setVisibility(View.VISIBLE);
    } else {
      mByPhoneBtn.setVisibility(View.GONE);
    }
  }

  //email发送成功
  @Override
  public void onEmailSendSuccess(String email) {
    Intent intent = new Intent(this, ResetPwSendEmailActivity.class);
    intent.putExtra("EMAIL_ADDRESS", email);
    startActivity(intent);
  }

  @Override
  public void showVerifyCode(String verificationCode) {
    //验证码展示
    //验证码解码
    if (StringUtils.isNotEmpty(verificationCode)) {
      // Codes from the presenter are decoded with TbcAESUtil before the popup gets them; an empty
      // or null value leaves the popup's code unchanged.
      verificationCode = TbcAESUtil.INSTANCE.decode(verificationCode);
      mUcVerificationCodePop.setVerificationCode(verificationCode);
    }
  }

  @Override
  public void onGetBindPhoneNumSuccess(String phoneNum) {
    Intent intent = new Intent(this, ResetPwPhoneSeccodeActivity.class);
    intent.putExtra("CORPCODE", mCorpCode);
    intent.putExtra("LOGIN_NAME", mLoginName);
    // The next screen receives the account and the bound number as extras.
    intent.putExtra("PHONE_NUM", phoneNum);
    startActivity(intent);
  }
}
