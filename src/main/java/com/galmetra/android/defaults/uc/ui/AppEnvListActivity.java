/*
 * Lets the user enter a server address, prefilled from the last saved one, and on confirm saves it
 * and hands it to NetUtil before returning.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.util.NetUtil;
import com.galmetra.android.defaults.uc.constants.UcConstants;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 切换服务器环境（登录页用户名输入 "ipconfig" 进入）：输入服务地址，如 https://host ，
 * 确定后按该地址配置请求地址并返回登录页.
 */
public class AppEnvListActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_app_env_list_activity);
        initFinishBtn(R.id.return_btn);
        final EditText addressEt = (EditText) findViewById(R.id.uc_env_address_et);
        // Empty when no address has been saved.
        addressEt.setText(TbcSharedpreferences.get(UcConstants.envConfigKey, ""));
        findViewById(R.id.uc_env_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = addressEt.getText().toString().trim();
                TbcSharedpreferences.save(UcConstants.envConfigKey, address);
                NetUtil.getHostNameByCorpCode(address);
                // RESULT_OK tells the opening screen the address was confirmed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
