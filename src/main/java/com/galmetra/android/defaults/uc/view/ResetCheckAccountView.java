package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * Description 重置密码账号校验界面
 */
public interface ResetCheckAccountView extends BaseMVPView {
	/**
	 * Description 显示验证码
	 */
	void needShowCode(String verificationCode,boolean needShow);
	
	/**
	 * Description 跳转至下一步操作界面
	 */
	void toNextStep(String verificationCode);

}
