/*
 * Start screen that signs the user in without showing a form, choosing the path from how it was
 * launched. An intent with action "sso" passes corp code, login name, signature and timestamp to
 * WelcomePresenter.loadSsoData. Otherwise a WeChat login starts when the login method extra
 * matches WX_LOGIN, and a password login starts in all other cases; both use the stored
 * remember_password flag. The presenter answers through WelcomeView by opening an ad page, the
 * index tab screen, the login form, the first password change screen or the login-override screen,
 * and each of these finishes this one.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.index.ui.LoginOverrideActivity;
import com.galmetra.android.defaults.uc.constants.UcConstants;
import com.galmetra.android.defaults.uc.presenter.WelcomePresenter;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.defaults.uc.view.WelcomeView;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.TbcAESUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseAppCompatActivity implements WelcomeView {
    /**
     * Created in initComponents before initData uses it, and detached in onDestroy.
     */
    private WelcomePresenter mWelcomePresenter;
    //记录登录方式
    private String loginMethod;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.uc_welcome_activity);                   
        initComponents();
        initData();                     
    }

    private void initComponents() {
    	mWelcomePresenter = new WelcomePresenter(this);
    }

    private void initData() {
        //初始化下载与播放设置
		TbcSharedpreferences.save("is_on_res", false);
        TbcSharedpreferences.save("is_wifi_play", true);
        Intent intent = getIntent();
        if("sso".equals(intent.getAction())) {
        	String corpCode = intent.getStringExtra("corpCode");
        	String loginName = intent.getStringExtra("loginName");
        	String sign = intent.getStringExtra("sign");
        	// A missing timestamp extra becomes 0.
        	long timestamp = intent.getLongExtra("timestamp", 0);
        	mWelcomePresenter.loadSsoData(corpCode,loginName,sign, timestamp);

        } else {
            //获取是否记住密码参数
			boolean isRemember = TbcSPUtils.INSTANCE.getSP().getBoolean("remember_password", false);
	        loginMethod = intent.getStringExtra(UcConstants.LOGIN_METHOD);
	        String corpCode = intent.getStringExtra("corpCode");
	        String loginName = intent.getStringExtra("loginName");
	        //微信登陆绑定相关数据
	        if(UcConstants.WX_LOGIN.equalsIgnoreCase(loginMethod)){
				String openId = intent.getStringExtra(UcConstants.WX_OPENID);
				String unionId = intent.getStringExtra(UcConstants.WX_UNIONID);
				String nickName = intent.getStringExtra(UcConstants.WX_NICKNAME);
				String headImgUrl = intent.getStringExtra(UcConstants.WX_HEADIMGURL);
				WxLoginUserInfo wxLoginUserInfo = new WxLoginUserInfo(openId, unionId,nickName, headImgUrl);
				//微信登陆
				mWelcomePresenter.wxLogin(corpCode ,loginName, wxLoginUserInfo, isRemember, this);
	        }else{
	        	String password = intent.getStringExtra("passWord");
	        	// Password logins pass an empty string as the fourth argument.
	        	mWelcomePresenter.loadData(corpCode, loginName, password, "", isRemember);
	        }
        }
    }

	@Override
    public void navigationToNextPage(String adImgUrl) {
		Intent intent = new Intent();
		// One Intent serves both branches; only the index branch adds FLAG_ACTIVITY_CLEAR_TASK.
		if(!StringUtils.isBlank(adImgUrl)){
			//跳转广告页
			intent .setClass(this, AdActivity.class);
			intent.putExtra(UcConstants.AD_IMG_URL, adImgUrl);
			startActivity(intent);
			finish();
		}else{
			Class clazz = CC.obtainBuilder("biz_index")
					.setActionName("index_intent_index_tab_activity")
					.build()
					.call()
					.getDataItemWithNoKey();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setClass(this, clazz);
			startActivity(intent);
			finish();
		}
		// Runs after finish() on either path and clears the stored UC_LOGIN_ACCESS_ID.
		TbcSharedpreferences.remove("UC_LOGIN_ACCESS_ID");
    }    

    @Override
	public void navigationToLoginActivity(AppErrorInfo appErrorInfo) {
    	// Loading is stopped before leaving. The error goes to LoginActivity as fastLoginFailure,
    	// and a decoded verify code, if present, goes as validateCodeKey.
    	mWelcomePresenter.stopGetData();
		Intent intent = new Intent();	
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("fastLoginFailure", appErrorInfo);
		if (StringUtils.isNotEmpty(appErrorInfo.getVerifyCode())) {
			intent.putExtra("validateCodeKey", TbcAESUtil.INSTANCE.decode(appErrorInfo.getVerifyCode()));
		}
		startActivity(intent);
		finish();
    }


	@Override
	public void navigationToFirstModifyPwdActivity(String corpCode, String loginName, String oldPassword, String msg) {
		// The message is toasted as given; the three values reach FirstModifyPwdActivity under the
		// fmp_ keys.
		showToast(msg);
		mWelcomePresenter.stopGetData();
		Intent intent = new Intent();
		intent.setClass(this, FirstModifyPwdActivity.class);
        intent.putExtra("fmp_crop_code", corpCode);
        intent.putExtra("fmp_login_name", loginName);
        intent.putExtra("fmp_password", oldPassword);
		startActivity(intent);
		finish();
	}

	@Override
	public void navigateToLoginOverrideActivity() {
		Intent intent = new Intent(this, LoginOverrideActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		// Uses the application context rather than this activity for the toast.
		ActivityUtils.showShortToast(MainApplication.getInstance(),appErrorInfo.getCause());
	}

	@Override
	protected void onDestroy() {
		// The presenter is detached before the base class destroys the activity.
		mWelcomePresenter.detachView();
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down and shows the exit dialog instead of closing this screen;
        // other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void setStatusBar() {

	}
}
