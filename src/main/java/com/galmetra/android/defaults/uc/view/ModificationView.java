package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * Description 重置密码操作界面
 */
public interface ModificationView extends BaseMVPView {
	/**
	 * 重置密码成功
	 */
	void modifyPasswordSuccess(String password);
	
	/**
	 * 重置验证码发送成功
	 */
	void sendCodeSuccess(String phone);
	
}
