/*
 * Shows one checkbox for log output, prefilled from the saved flag, and on confirm stores it and
 * applies it at once.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.uc.constants.UcConstants;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 调试设置（登录页用户名输入 "cloudDebug" 进入）：打开或关闭日志输出.
 */
public class DebugConfigActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_debug_config_activity);
        initFinishBtn(R.id.return_btn);
        final CheckBox logCb = (CheckBox) findViewById(R.id.uc_debug_log_cb);
        // Unchecked when nothing has been saved.
        logCb.setChecked(TbcSharedpreferences.get(UcConstants.debugConfigKey, false));
        findViewById(R.id.uc_debug_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved flag keeps the choice, while setting LogUtil.showLog changes logging
                // in the running process immediately.
                TbcSharedpreferences.save(UcConstants.debugConfigKey, logCb.isChecked());
                LogUtil.showLog = logCb.isChecked();
                // RESULT_OK tells the opening screen the choice was confirmed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
