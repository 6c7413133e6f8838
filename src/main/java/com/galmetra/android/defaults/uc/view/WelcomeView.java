/*
 * Screen callbacks for the welcome screen, which navigates to login, login override, a forced
 * password change or the next page.
 */
package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface WelcomeView extends BaseMVPView {
	
	/**
	 * Description 跳转登录覆盖界面
	 */
	void navigateToLoginOverrideActivity();
	
	/**
	 * Description 跳转修改密码界面
	 */
	void navigationToFirstModifyPwdActivity(String corpCode,String loginName,String oldPassword,String msg);

	/**
	 * Description 跳转登录界面
	 */
	void navigationToLoginActivity(AppErrorInfo info);
	
	/**
	 * Description 跳转下一页面
	 */
	void navigationToNextPage(String adImgUrl);

	
	/**
	 * Redeclares the inherited BaseMVPView method with the same AppErrorInfo parameter.
	 */
	@Override
	void showErrorMessage(AppErrorInfo info);
	
}
