/*
 * Forwards to the login module's modify-password page with the type set to reset, copying the
 * three intent extras into its bundle, and closes itself without ever showing a layout.
 */
package com.galmetra.android.defaults.uc.ui;

import android.app.Activity;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.galmetra.lib.base.constant.LoginBizConstant;

/**
 * 首次登录（或管理员重置后）修改密码：把欢迎页传来的企业、账号和原密码交给登录模块的修改密码页
 * （与登录页的 navigationToFirstModifyPwdActivity 相同）.
 */
public class FirstModifyPwdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt("data_name_modify_pwd_type", LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_RESET.getValue());
        // Extras under fmp_ keys are copied to data_name_modify_pwd_ keys; an extra that is
        // missing is copied as null.
        bundle.putString("data_name_modify_pwd_corp_code", getIntent().getStringExtra("fmp_crop_code"));
        bundle.putString("data_name_modify_pwd_login_name", getIntent().getStringExtra("fmp_login_name"));
        bundle.putString("data_name_modify_pwd_old_pwd", getIntent().getStringExtra("fmp_password"));
        CC.obtainBuilder("biz_login")
                .setActionName("login_intent_modify_password")
                .setContext(this)
                .addParam("login_intent_pwd_data", bundle)
                .build()
                .call();
        // Finishing right after the call leaves no empty page behind on back.
        finish();
    }
}
