/*
 * Links a WeChat sign-in to an existing account. The launching intent supplies the WeChat user
 * info and a prefilled corp code and login name. The user types a password and, when the
 * verification row is shown, a code, and these are sent through LoginPresenter.loginForBindWx.
 * Text watchers on all four fields enable the bind button only while corp code, user name and
 * password are non-blank, and the code too while its row is visible. The presenter answers through
 * the LoginView methods: on failure a dialog or toast appears and a new verification image may be
 * drawn; on success the user moves on to an ad page, the index tab screen, a password reset flow,
 * a login-override screen or the fast mode index, and this screen finishes.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.util.DensityUtil;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.defaults.index.ui.FastModeIndexActivity;
import com.galmetra.android.defaults.index.ui.LoginOverrideActivity;
import com.galmetra.android.defaults.uc.constants.UcConstants;
import com.galmetra.android.defaults.uc.presenter.LoginPresenter;
import com.galmetra.android.defaults.uc.util.VerificationUtil;
import com.galmetra.android.defaults.uc.view.LoginView;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.constant.LoginBizConstant;
import com.galmetra.lib.base.utils.TbcAESUtil;

/**
 * 微信登录绑定
 */
public class UcBindingWeiXinActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

	@BindView(R.id.uc_binding_weixin_corpcode_edittext)
	EditTextWithClear mCorpcodeEdittext;
	@BindView(R.id.uc_binding_weixin_username_edittext)
	EditTextWithClear mUsernameEdittext;
	@BindView(R.id.uc_binding_weixin_password_edittext)
	EditTextWithClear mPasswordEdittext;
	@BindView(R.id.uc_binding_weixin_verification_edittext)
	EditTextWithClear mVerificationEdittext;
	@BindView(R.id.login_verification_img)
	ImageView mVerificationImg;
    @BindView(R.id.uc_binding_weixin_verification_layout)
    LinearLayout mVerificationLayout;    
    @BindView(R.id.uc_binding_weixin_btn)
	Button mUcBindingWeixinBtn;
	@BindView(R.id.uc_binding_weixin_activity)
	LinearLayout mUcBindingWeixinActivity;
	@BindView(R.id.uc_binding_weixin_tips)
	TextView mUcBindingWeixinTips;
	@BindView(R.id.uc_binding_weixin_corpcode_ll)
	LinearLayout mUcBindingWeixinCorpcodeLl;
	/**
	 * Prefill values read from the LOGIN_NAME and CORPCODE extras; initView writes them into their
	 * fields once.
	 */
	private String mLoginName;
	private String mCorpCode;
	/**
	 * Holds the VerificationUtil singleton, fetched again on every image refresh before the code
	 * bitmap is drawn.
	 */
	private VerificationUtil verificationUtil;
	/**
	 * WeChat identity taken from the launching intent and handed unchanged to loginForBindWx; it
	 * is null when the extra is absent.
	 */
	WxLoginUserInfo wxLoginUserInfo;
	private String accessLoginId;

	@Override
	protected LoginPresenter initPresenter() {
		return new LoginPresenter(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first because initData and initView both write to the bound view
		// fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_binding_wei_xin_activity);
		initData();
		initView();
	}

	private void initData() {	
		Intent intent = getIntent();
		wxLoginUserInfo = intent.getParcelableExtra("wxLoginUserInfo");
		mLoginName = intent.getStringExtra("LOGIN_NAME");
		mCorpCode = intent.getStringExtra("CORPCODE");
		String wechat_bind_account_tips = ResourcesUtils.getString(R.string.wechat_bind_account_tips, ResourcesUtils.getString(R.string.app_name));
		mUcBindingWeixinTips.setText(wechat_bind_account_tips);
		// When this hides the corp code row, the corp code field still takes part in every
		// emptiness check, so only the CORPCODE value filled in by initView can satisfy it.
		if (StringUtils.isNotEmpty("lbox")) {
			mUcBindingWeixinCorpcodeLl.setVisibility(View.GONE);
		}
	}

	private void initView() {
		initFinishBtn(R.id.return_btn);

		// The field is filled before its watcher is attached, so this setText does not run the
		// button check; the button keeps its layout-defined state until a field is edited.
		mCorpcodeEdittext.setText(mCorpCode);
		mCorpcodeEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every watcher checks the same three fields. The argument order only changes
				// which blank field ends the scan, and the method checks the verification field
				// separately.
				checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mUsernameEdittext.setText(mLoginName);
		mUsernameEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkInfoNotEmptyAndUpdateBtnState(mUsernameEdittext, mPasswordEdittext, mCorpcodeEdittext);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mPasswordEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mVerificationEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing the code reruns the full check, which looks at the verification field
				// only while its row is visible.
				checkInfoNotEmptyAndUpdateBtnState(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mUcBindingWeixinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToLogin();
			}
		});

		mVerificationImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the presenter for a fresh code using the session's access login id; the
				// answer comes back through refreshValidateCode.
				mPresenter.refreshValidateCode(SessionUtil.getAccessLoginId());
			}
		});
	}

	private void goToLogin() {
		// On click the three required fields are checked again and the first blank one is toasted;
		// the verification code is not part of this check.
		if (isInfoNotEmpty(mCorpcodeEdittext, mUsernameEdittext, mPasswordEdittext)) {
			handleLogin();
		}
	}

	private void handleLogin() {
		//检测网络是否连接
		if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
			String corpCode = mCorpcodeEdittext.getText().toString();
			String loginName = mUsernameEdittext.getText().toString();
			String password = mPasswordEdittext.getText().toString();
			// The typed code goes to the presenter as validateCodeKey; it is an empty string when
			// the row was never shown or was left blank.
			String validateCodeKey = mVerificationEdittext.getText().toString();

			// The outcome is reported back through the LoginView callbacks in this class, such as
			// handleLoginError and navigationToNextPage.
			mPresenter.loginForBindWx(corpCode, loginName, password, validateCodeKey,false, wxLoginUserInfo, this);
		}
	}

	@Override
	public void handleLoginError(AppErrorInfo appErrorInfo) {
		if (appErrorInfo != null) {
			// The constant is turned into text with String.valueOf because it is matched against
			// the error code string.
			if(String.valueOf(AppErrorCode.DEVICEID_BOND_ERROR).equals(appErrorInfo.getErrorCode())){
				TbcShowDialog dialog = new TbcShowDialog(this, ResourcesUtils.getString(R.string.login_forbidden_for_binding), "确定");
				// The dialog is shown first; then its cancel button is hidden and its confirm
				// button restyled, and its content is padded; its only remaining action dismisses
				// it.
				dialog.show();
				dialog.canDialog.setVisibility(View.GONE);
				dialog.deleteTv.setBackground(getResources().getDrawable(R.drawable.dis_shape_reward_btn));
				dialog.disContentI.setPadding(DensityUtil.dip2px(UcBindingWeiXinActivity.this, 40.0F),0,DensityUtil.dip2px(UcBindingWeiXinActivity.this, 40.0F),0);
				dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
			} else {
				showErrorMessage(appErrorInfo);
			}
			//登录失败，刷新验证码
			if (StringUtils.isNotEmpty(appErrorInfo.getVerifyCode())) {
				// Runs for both error branches. The decoded code is drawn and the row shown, or
				// the row is hidden if the decoded text is empty or "null"; an error with no code
				// leaves the row as it was.
				randomVerificationImg(TbcAESUtil.INSTANCE.decode(appErrorInfo.getVerifyCode()));
			}
		}
	}

	@Override
	public void navigationToNextPage(String adImgUrl) {
		// A non-blank ad image URL opens AdActivity with that URL; otherwise the index tab
		// activity class is fetched from the biz_index component through CC and started.
		if (!StringUtils.isBlank(adImgUrl)) {
			//跳转广告页
			Intent intent = new Intent();
			intent.setClass(this, AdActivity.class);
			intent.putExtra(UcConstants.AD_IMG_URL, adImgUrl);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			Class clazz = CC.obtainBuilder("biz_index")
					.setActionName("index_intent_index_tab_activity")
					.build()
					.call()
					.getDataItemWithNoKey();
			intent.setClass(mContext, clazz);
			startActivity(intent);
			finish();
		}
		// finish() does not end this method, so the stored UC_LOGIN_ACCESS_ID is removed on both
		// paths after the next screen is started.
		TbcSharedpreferences.remove("UC_LOGIN_ACCESS_ID");
	}

	/**
	 * 检查输入是否有空
	 */
	public boolean isInfoNotEmpty(EditText... views) {
		// Scans in argument order and stops at the first blank field, toasting its content
		// description. Example: corp code "A" with a blank user name and a blank password toasts
		// only the user name and returns false.
		for (EditText view : views) {
			if (StringUtils.isBlank(view.getText().toString())) {
				ActivityUtils.showShortToast(this, view.getContentDescription().toString());
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查信息不为空并且更新登录按钮状态
	 */
	public void checkInfoNotEmptyAndUpdateBtnState(EditText... views) {
		// Example: all three fields are filled but the visible verification field is blank, so
		// verificationOK is false and the button is disabled; with the row hidden, the same input
		// enables the button.
		boolean noEditTextEmpty = true;
		boolean verificationOK = true;
		for (EditText view : views) {
			if (StringUtils.isBlank(view.getText().toString())) {
				noEditTextEmpty = false;
				break;
			}
		}
		//验证验证码是否为null
		if (mVerificationLayout.getVisibility() == View.VISIBLE
				&& StringUtils.isBlank(mVerificationEdittext.getText().toString())) {
			verificationOK = false;
		}
		if (noEditTextEmpty && verificationOK) {
			mUcBindingWeixinBtn.setEnabled(true);
		} else {
			mUcBindingWeixinBtn.setEnabled(false);
		}
	}

	@Override
	public void refreshValidateCode(String validateCode) {
		// The code from the presenter is used as given, not decoded as in handleLoginError.
		randomVerificationImg(validateCode);
	}

	/**
	 * 刷新验证码
	 */
	private void randomVerificationImg(String validateCode) {
		// The literal text "null" counts as no code. Hiding the row also drops the verification
		// field from the button check, which reads that field only while the row is visible.
		if (StringUtils.isNotEmpty(validateCode) && !validateCode.equals("null")) {
			verificationUtil = VerificationUtil.getInstance();
			Bitmap bitmap = verificationUtil.createOpenBitmap(validateCode);
			mVerificationImg.setImageBitmap(bitmap);
			mVerificationLayout.setVisibility(View.VISIBLE);
		} else {
			mVerificationLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public void navigationToFirstModifyPwdActivity(String corpCode, String loginName, String oldPwd, String message) {
		//显示提示信息
		if (StringUtils.isNotEmpty(message)) {
			showToast(message);
		}
		//初始化修改密码数据
		Bundle modifyBundle = new Bundle();
		//设置修改密码类型
		modifyBundle.putInt("data_name_modify_pwd_type", LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_RESET.getValue());
		//设置企业、用户名、原始密码参数
		modifyBundle.putString("data_name_modify_pwd_corp_code", corpCode);
		modifyBundle.putString("data_name_modify_pwd_login_name", loginName);
		modifyBundle.putString("data_name_modify_pwd_old_pwd", oldPwd);
		//跳转修改密码页面
		CC.obtainBuilder("biz_login")
				.setActionName("login_intent_modify_password")
				.setContext(mContext)
				.addParam("login_intent_pwd_data", modifyBundle)
				.build()
				.call();
		// Once the biz_login modify-password action has been called with the reset type, corp
		// code, login name and old password bundle, this screen finishes.
		finish();
	}
	@Override
	public void navigateToLoginOverrideActivity() {
		// Opens the login-override screen and closes this one.
		Intent intent = new Intent();
		intent.setClass(this, LoginOverrideActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void navigateToFastLoginActivity() {
		// Fast mode login goes to FastModeIndexActivity, again finishing this screen.
		Intent intent = new Intent();
		intent.setClass(this, FastModeIndexActivity.class);
		startActivity(intent);
		finish();
	}
}
