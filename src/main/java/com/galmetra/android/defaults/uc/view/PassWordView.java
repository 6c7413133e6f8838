package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * Description 重置密码操作界面
 */
public interface PassWordView extends BaseMVPView {

	/**
	 * Description 验证码校验成功
	 */
	void verificationSuccess(String seccode);
}
