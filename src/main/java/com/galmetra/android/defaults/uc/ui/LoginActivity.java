/*
 * Runs the sign-in screen: it fills the form from the last stored user, keeps one empty-field hint
 * in step with the edit fields, and passes the entered corp code, login name, password and
 * verification code to the LoginPresenter. The presenter answers through the LoginView callbacks
 * below. These lead to an ad page, the main index, a password change, an override page or fast
 * mode, or they show an error and a verification image. With no network, handleLogin checks the
 * input against the stored user and offers an offline entry instead. A local broadcast receiver is
 * registered in initData and unregistered in onDestroy, and it relays Wx bind callbacks to the
 * presenter.
 */
package com.galmetra.android.defaults.uc.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.dis.util.DensityUtil;
import com.galmetra.android.defaults.dm.ui.DmIndexActivity;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.defaults.index.ui.FastModeIndexActivity;
import com.galmetra.android.defaults.index.ui.LoginOverrideActivity;
import com.galmetra.android.defaults.uc.constants.UcConstants;
import com.galmetra.android.defaults.uc.presenter.LoginPresenter;
import com.galmetra.android.defaults.uc.ui.popup.PrivacyPolicyPopup;
import com.galmetra.android.defaults.uc.util.VerificationUtil;
import com.galmetra.android.defaults.uc.view.LoginView;
import com.galmetra.android.defaults.uc.weiget.LoadButton;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.constant.LoginBizConstant;
import com.galmetra.lib.base.constant.WebBizConstant;
import com.galmetra.lib.base.glide.ImageLoaderUtils;
import com.galmetra.lib.base.utils.DialogUtils;
import com.galmetra.lib.base.utils.FastClickUtil;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.TbcAESUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.galmetra.lib.base.utils.WebUrlUtils;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {
    public static final String CORPCODE = "corpCode";
    public static final String LOGINNAME = "loginName";
    public static final String PASSWORD = "passWord";

    /**
     * Intent extra key under which a caller can pass an AppErrorInfo from a failed fast login;
     * initData reads it and shows the error as soon as the screen opens.
     */
    public static final String LOGINFAILURE = "fastLoginFailure";
    public static final String VALIDATE_CODE_KEY = "validateCodeKey";

    @BindView(R.id.uc_login_corpcode_edittext)
    EditTextWithClear mCorpcodeEdittext;

    @BindView(R.id.uc_login_username_edittext)
    EditTextWithClear mUsernameEdittext;

    @BindView(R.id.uc_login_password_edittext)
    EditTextWithClear mPasswordEdittext;

    @BindView(R.id.uc_login_verification_edittext)
    EditTextWithClear mVerificationEdittext;

    @BindView(R.id.login_user_face_iv)
    ImageView mUserFaceIv;

    @BindView(R.id.login_remember_pw_checkbox)
    CheckBox mRememberPwCheckbox;

    @BindView(R.id.login_verification_img)
    ImageView mVerificationImg;

    @BindView(R.id.login_login_btn)
    LoadButton mLoginBtn;

    @BindView(R.id.uc_login_corp_icon_iv)
    ImageView mCorpIconIv;

    @BindView(R.id.uc_login_corp_icon_ll)
    RelativeLayout mUcLoginCorpIconLl;

    @BindView(R.id.uc_login_view_pw_btn)
    ImageView mViewPwBtn;

    @BindView(R.id.uc_login_pw_icon_iv)
    ImageView mPasswordIconIv;

    @BindView(R.id.uc_login_name_icon_iv)
    ImageView mUserNameIconIv;

    @BindView(R.id.login_main_layout)
    LinearLayout mMainLayout;

    @BindView(R.id.uc_login_corp_line)
    View mUcLoginCorpLine;

    @BindView(R.id.uc_login_pwd_line)
    View mUcLoginPwdLine;

    @BindView(R.id.uc_login_name_line)
    View mUcLoginNameLine;

    @BindView(R.id.uc_login_verification_line)
    View mUcLoginVerificationLine;

    @BindView(R.id.login_fast_login_btn)
    TextView mFastLoginBtn;

    @BindView(R.id.login_progressbar)
    ProgressBar mLoginProgressbar;

    @BindView(R.id.login_verification_layout)
    RelativeLayout mVerificationLayout;

    @BindView(R.id.login_weixin_img)
    ImageView mLoginWeixinImg;

    @BindView(R.id.tvLoginTech)
    TextView techText;

    @BindView(R.id.login_reset_pw_btn)
    TextView mResetPwBtn;

    @BindView(R.id.tvLoginPrivacyPolicy)
    TextView tvLoginPrivacyPolicy;

    @BindView(R.id.login_user_face_bg)
    ImageView mLoginUserFaceBg;

    private Context mContext;
    /**
     * Content description of the first blank field among corp code, login name and password, or
     * null when all three are filled. Both login buttons refuse to go on while it is non-blank and
     * toast it instead.
     */
    private String mEmptyFieldHint = null;
    /**
     * Copied from the "remember_password" preference in initData. It decides whether
     * showLastLoginInfo puts the stored password back and what the checkbox starts with.
     */
    private boolean mIsRemberPassword;
    /**
     * Flipped by the eye button; true means the password is shown as plain text.
     */
    private boolean mIsPasswordVisible = false;
    private String corpCode;
    /**
     * Set only when a verification code has to be drawn, in randomVerificationImg.
     */
    private VerificationUtil verificationUtil = null;

    /**
     * Created on first use in showPrivacyPolicyPopup and reused after that.
     */
    private PrivacyPolicyPopup PrivacyPolicyPopup;

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_login_activity);
        // initData runs before initView, so the corp code text it sets lands before any
        // TextWatcher is attached and does not recompute mEmptyFieldHint. The watchers added in
        // initView, and the setText calls in showLastLoginInfo that follow them, do recompute it.
        initData();
        initView();

        // The popup is shown on every create until the "agreed_privacy_policy" preference reads
        // true.
        boolean agreedPrivacyPolicy = TbcSPUtils.getSP().getBoolean("agreed_privacy_policy", false);
        if (!agreedPrivacyPolicy) {
            showPrivacyPolicyPopup();
        }
    }

    private void initData() {
        mContext = this;
        AppErrorInfo fastloginFailure = getIntent().getParcelableExtra(LOGINFAILURE);
        if (fastloginFailure != null) {
            // The error code is compared as a string. A device-binding error gets a one-button
            // dialog; every other code goes to showErrorMessage.
            if (String.valueOf(AppErrorCode.DEVICEID_BOND_ERROR).equals(fastloginFailure.getErrorCode())) {
                TbcShowDialog dialog = new TbcShowDialog(LoginActivity.this, ResourcesUtils.getString(R.string.login_forbidden_for_binding), "确定");
                dialog.show();
                // Hides the cancel view so only the confirm text remains, and pads the content 40
                // dp on the left and right after converting to pixels for this screen.
                dialog.canDialog.setVisibility(View.GONE);
                dialog.deleteTv.setBackground(getResources().getDrawable(R.drawable.dis_shape_reward_btn));
                dialog.disContentI.setPadding(DensityUtil.dip2px(LoginActivity.this, 40),0,DensityUtil.dip2px(LoginActivity.this, 40),0);
                dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            } else {
                showErrorMessage(fastloginFailure);
            }
        }
        // The corp code is fixed here, so the corp row is hidden and the username becomes the
        // first field that can be empty. The hint starts as the username message, so a tap before
        // any edit is refused unless showLastLoginInfo fills the fields and the watchers clear it.
        corpCode = "lbox";
        if (StringUtils.isNotEmpty(corpCode)) {
            mUcLoginCorpIconLl.setVisibility(View.GONE);
            mCorpcodeEdittext.setText(corpCode);
            this.mEmptyFieldHint = "用户名不能为空！";
        } else {
            this.mEmptyFieldHint = "公司ID不能为空！";
        }

        // Missing preference means false, so nothing is restored on a first run.
        mIsRemberPassword = TbcSPUtils.getSP().getBoolean("remember_password", false);

        // Must stay paired with the unregister call in onDestroy.
        initBroadCast();
    }

    private void initView() {
        // Multiplies the spinner drawable with white so it shows over the login button.
        mLoginProgressbar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        // Uses login_default_header while the face URL is absent or still loading.
        ImageLoader.setRoundImageView(mUserFaceIv, MainApplication.getFaceUrl(), R.drawable.login_default_header, this);
        // The frame overlay is loaded only when a frame URL exists; otherwise any background is
        // removed.
        if (MainApplication.getFrameUrl() != null) {
            ImageLoaderUtils.INSTANCE.loadImage(this, mLoginUserFaceBg, MainApplication.getFrameUrl(), null, null);
        } else {
            mLoginUserFaceBg.setBackground(null);
        }
        // Each of the four TextWatchers recomputes mEmptyFieldHint on every change, checking the
        // same three fields. The verification code is never part of that check; goToLogin tests it
        // on its own, and only while its layout is visible.
        mCorpcodeEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCorpcodeEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // The line turns grey and the icon disabled only when focus leaves an empty field.
            // Gaining focus, or leaving a filled field, animates the line darker through
            // changeLineColor and enables the icon. The three handlers below follow the same rule.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String itemName = mCorpcodeEdittext.getText().toString();
                if (!hasFocus && itemName.length() <= 0) {
                    mCorpIconIv.setImageResource(R.drawable.uc_login_enterprise_icon_disabled);
                    mUcLoginCorpLine.setBackgroundResource(R.color.app_divider_line_color);
                } else {
                    changeLineColor(mUcLoginCorpLine);
                    mCorpIconIv.setImageResource(R.drawable.uc_login_enterprise_icon_enabled);
                }
            }
        });
        mUsernameEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext);
                // Typing one of two exact strings into the username opens a configuration screen;
                // see switchEnv.
                switchEnv(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mUsernameEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String itemName = mUsernameEdittext.getText().toString();
                if (!hasFocus && itemName.length() <= 0) {
                    mUcLoginNameLine.setBackgroundResource(R.color.app_divider_line_color);
                    mUserNameIconIv.setImageResource(R.drawable.uc_login_user_icon_disabled);
                } else {
                    changeLineColor(mUcLoginNameLine);
                    mUserNameIconIv.setImageResource(R.drawable.uc_login_user_icon_enabled);
                }
            }
        });
        mPasswordEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPasswordEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String itemName = mPasswordEdittext.getText().toString();
                if (!hasFocus && itemName.length() <= 0) {
                    mUcLoginPwdLine.setBackgroundResource(R.color.app_divider_line_color);
                    mPasswordIconIv.setImageResource(R.drawable.uc_login_password_icon_disabled);
                } else {
                    changeLineColor(mUcLoginPwdLine);
                    mPasswordIconIv.setImageResource(R.drawable.uc_login_password_icon_enabled);
                }
            }
        });
        mPasswordEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a login, but returning true consumes every editor
                // action, so other IME actions do nothing here.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    goToLogin();
                }
                return true;
            }
        });
        this.mViewPwBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsPasswordVisible = !mIsPasswordVisible;
                if (mIsPasswordVisible) {
                    mViewPwBtn.setImageResource(R.drawable.login_pw_visible);
                    mPasswordEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the transformation method
                    // is swapped; the same is done when hiding it again.
                    mPasswordEdittext.setSelection(mPasswordEdittext.getText().length());
                } else {
                    mViewPwBtn.setImageResource(R.drawable.login_pw_invisible);
                    mPasswordEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdittext.setSelection(mPasswordEdittext.getText().length());
                }
            }
        });
        this.mVerificationEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.mVerificationEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String itemName = mVerificationEdittext.getText().toString();
                if (!hasFocus && itemName.length() <= 0) {
                    mUcLoginVerificationLine.setBackgroundResource(R.color.app_divider_line_color);
                } else {
                    changeLineColor(mUcLoginVerificationLine);
                }
            }
        });

        // Setting the checkbox here does not change the preference; the checked value is only read
        // when a login call is made.
        mRememberPwCheckbox.setChecked(mIsRemberPassword);

        mResetPwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ResetPwCheckAccountActivity.class);
                // The reset flow opens with whatever corp code and login name are typed, which may
                // be empty.
                intent.putExtra("CORPCODE", mCorpcodeEdittext.getText().toString());
                intent.putExtra("LOGIN_NAME", mUsernameEdittext.getText().toString());
                startActivity(intent);
            }
        });

        // Runs after the watchers are attached, so the text it sets also refreshes
        // mEmptyFieldHint.
        showLastLoginInfo();

        mLoginBtn.setEnable(true);
        this.mLoginBtn.setListenner(new LoadButton.LoadListenner() {
            @Override
            public void onStart() {
                // Fades the progress bar in after a 500 ms delay over 500 ms. resetButton hides it
                // at once, so a quick refusal in goToLogin usually cancels it before it shows.
                mLoginProgressbar.animate().setStartDelay(500).setDuration(500).alpha(1).start();
                goToLogin();
            }
        });
        // Applies the same field and verification checks as goToLogin, but calls fastLogin
        // straight away: no network check, and no resetButton on refusal, since this button does
        // not start the LoadButton animation.
        this.mFastLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = null;
                // The verification field only counts when its layout is visible.
                // randomVerificationImg shows that layout once the server returns a code.
                if (mVerificationLayout.getVisibility() == View.VISIBLE && StringUtils.isBlank(mVerificationEdittext.getText().toString())) {
                    text = mVerificationEdittext.getContentDescription().toString();
                }
                if (StringUtils.isBlank(mEmptyFieldHint) && StringUtils.isBlank(text)) {
                    mPresenter.fastLogin(mCorpcodeEdittext.getText().toString(),
                            mUsernameEdittext.getText().toString(),
                            mPasswordEdittext.getText().toString(),
                            mVerificationEdittext.getText().toString(),
                            mRememberPwCheckbox.isChecked());
                } else if (!StringUtils.isBlank(mEmptyFieldHint)) {
                    ActivityUtils.showShortToast(mContext, mEmptyFieldHint);
                } else {
                    ActivityUtils.showShortToast(mContext, text);
                }
            }
        });
        this.mVerificationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a new code with the session's access login id; the answer comes back
                // through refreshValidateCode.
                mPresenter.refreshValidateCode(SessionUtil.getAccessLoginId());
            }
        });
        // The view is hidden, but the listener is still attached; isFastClick drops repeated taps
        // before the presenter is called.
        mLoginWeixinImg.setVisibility(View.GONE);
        mLoginWeixinImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                mPresenter.toWxLogin(LoginActivity.this);
            }
        });

        // Builds a two-part line: the lead-in text, then the policy name coloured gray_3.
        tvLoginPrivacyPolicy.setText(new SpanUtils()
                .append(ResUtils.INSTANCE.getString(R.string.by_login_for_agree))
                .append(ResUtils.INSTANCE.getString(R.string.privacy_policy))
                .setForegroundColor(ResUtils.INSTANCE.getColor(R.color.gray_3))
                .create());

        tvLoginPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Opens the policy page through the CC component "biz_web", passing the title, the
                // OTHER_LINK type value and a URL built from the app name, all in one bundle.
                Bundle bundle = new Bundle();
                bundle.putString("web_intent_data_title", ResUtils.INSTANCE.getString(R.string.privacy_policy));
                bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.OTHER_LINK.getValue());
                bundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getPrivacyPolicyURL(ResUtils.INSTANCE.getString(R.string.app_name)));
                CC.obtainBuilder("biz_web")
                        .setActionName("web_intent_to_tbc_web_activity")
                        .setContext(LoginActivity.this)
                        .addParam("web_intent_data", bundle)
                        .build()
                        .call();
            }
        });
    }

    private void changeLineColor(View lineView) {
        // Animates the view's backgroundColor from a light grey to a dark grey over 300 ms. The
        // ArgbEvaluator is needed because ofInt would otherwise step the packed colour ints as
        // plain numbers and pass through unrelated colours.
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(lineView, "backgroundColor", Color.parseColor("#E6E6E6"), Color.parseColor("#666666"));
        colorAnimator.setDuration(300);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.start();
    }

    private void showLastLoginInfo() {
        UserInfo userBeanInfo = MainApplication.getUserInfo();
        // With no stored user nothing is filled, and the fields keep what initData set.
        if (null != userBeanInfo) {
            // The corp code comes from the "host_corp_code" preference when present and falls back
            // to the stored user's own corp code.
            mCorpcodeEdittext.setText(TbcSPUtils.getSP().getString("host_corp_code", userBeanInfo.getCorpCode()));
            mUsernameEdittext.setText(userBeanInfo.getLoginName());
            // The password is restored only when the remember flag is set and a non-empty stored
            // password exists.
            if (StringUtils.isNotEmpty(TbcSPUtils.getSP().getString("des_password")) && mIsRemberPassword) {
                String password = TbcSPUtils.getSP().getString("des_password");
                // des解密
                String pwd = DesEncrypt.decrypt(password, "tbc");
                this.mPasswordEdittext.setText(pwd);
            }
        }
    }

    private void switchEnv(String s) {
        // Both strings must match the whole username text exactly. Both screens use
        // switchEnv_requestcode, so a RESULT_OK from either one refills the form in
        // onActivityResult.
        if ("ipconfig".equals(s)) {
            Intent intent = new Intent(mContext, AppEnvListActivity.class);
            startActivityForResult(intent, UcConstants.switchEnv_requestcode);
        }

        if ("cloudDebug".equals(s)) {
            Intent intent = new Intent(mContext, DebugConfigActivity.class);
            startActivityForResult(intent, UcConstants.switchEnv_requestcode);
        }
    }

    /**
     * The empty-field hint wins over the verification hint. On either refusal, resetButton undoes
     * the loading state that the LoadButton began in onStart before the toast is shown.
     */
    private void goToLogin() {
        String text = null;
        if (mVerificationLayout.getVisibility() == View.VISIBLE && StringUtils.isBlank(mVerificationEdittext.getText().toString())) {
            text = mVerificationEdittext.getContentDescription().toString();
        }
        if (StringUtils.isBlank(mEmptyFieldHint) && StringUtils.isBlank(text)) {
            handleLogin();
        } else if (!StringUtils.isBlank(mEmptyFieldHint)) {
            resetButton();
            ActivityUtils.showShortToast(mContext, mEmptyFieldHint);
        } else {
            resetButton();
            ActivityUtils.showShortToast(mContext, text);
        }
    }

    private void handleLogin() {
        // Every login attempt first blanks the four stored Wx profile values.
        TbcSharedpreferences.save("openid", "");
        TbcSharedpreferences.save("nickname", "");
        TbcSharedpreferences.save("headimgurl", "");
        TbcSharedpreferences.save("unionid", "");
        // These locals are used only by the offline branch; the online call reads the fields
        // again.
        String corpCode = mCorpcodeEdittext.getText().toString();
        String loginName = mUsernameEdittext.getText().toString();
        String password = mPasswordEdittext.getText().toString();
        if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
            // The result comes back later through the LoginView callbacks, such as
            // handleLoginError or navigationToNextPage, which also reset or leave the screen.
            mPresenter.login(mCorpcodeEdittext.getText().toString(),
                    mUsernameEdittext.getText().toString(),
                    mPasswordEdittext.getText().toString(),
                    mVerificationEdittext.getText().toString(),
                    mRememberPwCheckbox.isChecked());
        } else {
            // Offline check against the "CURRENTUSER" JSON and the stored password. For example,
            // with stored corp "lbox" and name "u1": typing the same corp, name and password opens
            // the offline dialog; the same corp and name with another password gives the mismatch
            // toast; any other account, or no stored user, gives the first-login-needs-network
            // toast.
            String userInfoString = TbcSharedpreferences.get("CURRENTUSER", "");
            if (StringUtils.isNotEmpty(userInfoString)) {
                UserInfo userInfo = GsonUtils.fromJson(userInfoString, UserInfo.class);
                String localCorpCode = userInfo.getCorpCode();
                String localLoginName = userInfo.getLoginName();
                String encryptPwd = TbcSPUtils.getSP().getString("des_password");
                String localPassword = DesEncrypt.decrypt(encryptPwd, "tbc");

                if (corpCode.equals(localCorpCode) && loginName.equals(localLoginName)) {
                    if (password.equals(localPassword)) {
                        showOfflineLoginDialog();
                    } else {
                        ActivityUtils.showShortToast(this, R.string.login_pwd_not_same_as_last);
                    }
                } else {
                    ActivityUtils.showShortToast(this, R.string.login_first_and_have_no_network);
                }
            } else {
                ActivityUtils.showShortToast(this, R.string.login_first_and_have_no_network);
            }
            // No presenter callback follows in this branch, so the button is reset here whatever
            // the outcome.
            resetButton();
        }
    }

    /**
     * 显示离线登录dialog
     */
    private void showOfflineLoginDialog() {
        new TbcDialog.Builder()
                .context(this)
                .setContent(R.string.login_offline_dialog_content)
                .setBtnList(new int[]{R.string.app_cancel, R.string.dm_action_continue})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String sign, int index, Dialog dialog) {
                        // Index 1 is the second button, continue. It starts DmIndexActivity in
                        // offline mode without finishing this screen. Both buttons dismiss the
                        // dialog.
                        if (index == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("login_method", "login_method_offline");
                            intent.setClass(LoginActivity.this, DmIndexActivity.class);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setShadow(true)
                .build()
                .show();
    }

    @Override
    public void handleLoginError(AppErrorInfo appErrorInfo) {
        // A null error is ignored completely, and the button stays in its loading state.
        if (appErrorInfo != null) {
            resetButton();
            if (String.valueOf(AppErrorCode.DEVICEID_BOND_ERROR).equals(appErrorInfo.getErrorCode())) {
                TbcShowDialog dialog = new TbcShowDialog(LoginActivity.this, ResourcesUtils.getString(R.string.login_forbidden_for_binding), "确定");
                dialog.show();
                dialog.canDialog.setVisibility(View.GONE);
                dialog.deleteTv.setBackground(getResources().getDrawable(R.drawable.dis_shape_reward_btn));
                dialog.disContentI.setPadding(DensityUtil.dip2px(LoginActivity.this, 40),0,DensityUtil.dip2px(LoginActivity.this, 40),0);
                dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                showErrorMessage(appErrorInfo);
            }
            // The server's verify code is AES-decoded by TbcAESUtil before it is drawn. An empty
            // code leaves the current verification image and layout unchanged.
            if (StringUtils.isNotEmpty(appErrorInfo.getVerifyCode())) {
                randomVerificationImg(TbcAESUtil.INSTANCE.decode(appErrorInfo.getVerifyCode()));
            }
        }
    }

    @Override
    public void navigationToNextPage(String appStartImgUrl) {
        // A non-blank ad image URL leads to AdActivity. Otherwise the main index class is fetched
        // from the "biz_index" component and started with FLAG_ACTIVITY_CLEAR_TASK. Both paths
        // finish this screen, and the stored "UC_LOGIN_ACCESS_ID" is removed afterwards.
        if (!StringUtils.isBlank(appStartImgUrl)) {
            Intent intent = new Intent();
            intent.setClass(this, AdActivity.class);
            intent.putExtra(UcConstants.AD_IMG_URL, appStartImgUrl);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            Class mainIndex = CC.obtainBuilder("biz_index").setActionName("index_intent_index_tab_activity").build().call().getDataItemWithNoKey();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this, mainIndex);
            startActivity(intent);
            finish();
        }
        TbcSharedpreferences.remove("UC_LOGIN_ACCESS_ID");
    }

    /**
     * Called on every refused or failed attempt and from onDestroy. It returns the LoadButton to
     * normal and hides the progress bar with no delay or animation.
     */
    public void resetButton() {
        mLoginBtn.reset();
        mLoginProgressbar.animate().setStartDelay(0).setDuration(0).alpha(0).start();
    }

    /**
     * Clears the hint and then stops at the first blank field in argument order. For example, with
     * corp code "lbox", an empty username and an empty password, the hint becomes the username
     * field's content description.
     */
    public void checkInfoNotEmptyAndUpdateBtnState(EditText... editText) {
        mEmptyFieldHint = null;
        for (EditText e : editText) {
            if (StringUtils.isBlank(e.getText().toString())) {
                mEmptyFieldHint = e.getContentDescription().toString();
                break;
            }
        }
    }

    @Override
    public void refreshValidateCode(String validateCode) {
        randomVerificationImg(validateCode);
    }

    private void randomVerificationImg(String validateCode) {
        // The literal text "null" is treated the same as an empty code: the verification layout is
        // hidden, so goToLogin stops asking for a code.
        if (StringUtils.isNotEmpty(validateCode) && (!validateCode.equals("null"))) {
            verificationUtil = VerificationUtil.getInstance();
            // The bitmap is drawn from the code text by VerificationUtil and shown in place of the
            // previous image.
            Bitmap bitmap = verificationUtil.createOpenBitmap(validateCode);
            mVerificationImg.setImageBitmap(bitmap);
            mVerificationLayout.setVisibility(View.VISIBLE);
        } else {
            mVerificationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐私政策弹窗
     */
    private void showPrivacyPolicyPopup() {
        if (PrivacyPolicyPopup == null) {
            PrivacyPolicyPopup = new PrivacyPolicyPopup(this);
        }
        PrivacyPolicyPopup.showPopupWindow();
    }

    @Override
    public void navigationToFirstModifyPwdActivity(String corpCode, String loginName, String oldPwd, String errCode) {
        // A non-empty errCode is shown as a toast before the password change screen opens.
        if (StringUtils.isNotEmpty(errCode)) {
            showToast(errCode);
        }

        Bundle bundle = new Bundle();
        // Starts the "biz_login" password change in reset mode with the corp code, login name and
        // old password, then closes this screen.
        bundle.putInt("data_name_modify_pwd_type", LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_RESET.getValue());
        bundle.putString("data_name_modify_pwd_corp_code", corpCode);
        bundle.putString("data_name_modify_pwd_login_name", loginName);
        bundle.putString("data_name_modify_pwd_old_pwd", oldPwd);
        CC.obtainBuilder("biz_login")
                .setActionName("login_intent_modify_password")
                .setContext(mContext)
                .addParam("login_intent_pwd_data", bundle)
                .build()
                .call();
        finish();
    }

    @Override
    public void navigateToLoginOverrideActivity() {
        // Starts LoginOverrideActivity and closes this screen.
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, LoginOverrideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToFastLoginActivity() {
        Intent intent = new Intent();
        // Starts FastModeIndexActivity and closes this screen.
        intent.setClass(LoginActivity.this, FastModeIndexActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent so the layout draws behind it.
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initBroadCast() {
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        localReceiver = new LoginActivity.LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WX_CALLBACK_ONBIND");
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver,
                intentFilter);
    }

    private LocalBroadcastReceiver localReceiver;

    /**
     * 广播监听
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bundles the four Wx extras with the corp code, login name and remember flag
            // currently on screen. The presenter then finishes the Wx login with them.
            if (("WX_CALLBACK_ONBIND").equals(action)) {
                String wxOpenId = intent.getStringExtra(UcConstants.WX_OPENID);
                String wxUnionId = intent.getStringExtra(UcConstants.WX_UNIONID);
                String wxNickname = intent.getStringExtra(UcConstants.WX_NICKNAME);
                String wxHeadImageUrl = intent.getStringExtra(UcConstants.WX_HEADIMGURL);
                WxLoginUserInfo wxUserInfo = new WxLoginUserInfo(wxOpenId, wxUnionId, wxNickname, wxHeadImageUrl);
                String corpCode = mCorpcodeEdittext.getText().toString();
                String loginName = mUsernameEdittext.getText().toString();
                mPresenter.handleWxLoginOnCallBack(corpCode, loginName, mRememberPwCheckbox.isChecked(), LoginActivity.this, wxUserInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. Only the configuration screens' request code is
        // handled, and it refills the form from the stored user.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case UcConstants.switchEnv_requestcode:
                showLastLoginInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The button is reset and the receiver unregistered here; the null check covers a destroy
        // before initBroadCast ran.
        resetButton();

        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }

    }

    @Override
    public void onBackPressedSupport() {
        // Back shows the app exit dialog instead of closing this screen.
        DialogUtils.showAppExitDialog(mContext);
    }
}
