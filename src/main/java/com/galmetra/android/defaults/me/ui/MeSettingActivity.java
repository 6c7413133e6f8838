/*
 * Settings screen that wires five rows to actions. Cache clearing and version checks go to
 * MeSettingPresenter, which reports back through the MeSettingView methods implemented here.
 * Language and help open other activities, and logout is handed to AppCommonUtil. The presenter is
 * created in onCreate before any listener is attached, so every handler can rely on it. Results
 * reach the user as dialogs or a toast, and the progress methods forward to the base activity.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.constants.MeConstants;
import com.galmetra.android.defaults.me.presenter.MeSettingPresenter;
import com.galmetra.android.defaults.me.view.MeSettingView;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.MaterialDialogUtils;
import com.galmetra.lib.base.utils.StringFormatUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Description:设置（清除缓存、检查新版本、语言、帮助、退出登录）
 */
public class MeSettingActivity extends BaseAppCompatActivity implements MeSettingView {

    private MeSettingPresenter mMeSettingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_setting_activity);
        // This must run before initComponents, because the click handlers dereference the field.
        // The presenter is constructed with this activity.
        mMeSettingPresenter = new MeSettingPresenter(this);
        initComponents();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        findViewById(R.id.me_setting_clear_cache_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMeSettingPresenter.clearCache();
            }
        });
        findViewById(R.id.me_setting_version_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the installed version name, read from AppUtils when the row is tapped, to
                // the presenter's version check.
                mMeSettingPresenter.getLatestVersionInfo(AppUtils.getAppVersionName());
            }
        });
        findViewById(R.id.me_setting_language_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MeChangeLanguageActivity.class));
            }
        });
        findViewById(R.id.me_setting_help_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MeHelpWebViewActivity.class);
                // The help URL is read from GlobalData's cloud setting at tap time, so it reflects
                // whatever value that setting holds then.
                intent.putExtra(MeConstants.HELP_URL, GlobalData.getInstance().getCloudSetting().getHelpUrl());
                startActivity(intent);
            }
        });
        findViewById(R.id.me_setting_logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All logout work is handed to AppCommonUtil with this activity's context.
                AppCommonUtil.logoutApp(mContext);
            }
        });
    }

    /**
     * This method and hideProgressBar map the view interface's names onto the base activity's
     * progress methods.
     */
    @Override
    public void showProgressBar() {
        showProgress();
    }

    @Override
    public void hideProgressBar() {
        hideProgress();
    }

    @Override
    public void showVersionInfoDialog(final AppVersion appVersion) {
        // The message embeds the new version string. Both buttons get coloured text from
        // StringFormatUtils, and only the positive button has a callback attached.
        new MaterialDialogUtils(mContext).title(R.string.biz_index_app_update)
                .message(ResourcesUtils.getString(R.string.biz_index_app_update_title, appVersion.getVersion()))
                .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.biz_index_app_update_sure, R.color.blue_remind), new MaterialDialogUtils.DialogCallback4Java() {
                    @Override
                    public void invoke(@NotNull MaterialDialog dialog) {
                        // MeSettingActivity.this is needed because inside the anonymous callback,
                        // plain this refers to the callback. The version's url goes to the
                        // presenter together with the activity.
                        mMeSettingPresenter.updateApplication(MeSettingActivity.this, appVersion.getUrl());
                    }
                }.createDialogCallback())
                .negativeButton(StringFormatUtils.formatColorCharSequence(R.string.app_cancel, R.color.gray_9))
                .show();
    }

    @Override
    public void showNoUpdateDialog() {
        // Shows only a message and an OK button, with no callback.
        new MaterialDialogUtils(mContext).message(R.string.me_setting_no_update)
                .positiveButton(R.string.app_ok)
                .show();
    }

    /**
     * The model reports the cleared cache from its own thread, so the toast goes to the main thread.
     */
    @Override
    public void showClearCacheSuccessMessage() {
        // runOnUiThread runs the Runnable at once when already on the main thread; otherwise it
        // posts it to the main thread's queue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(ResourcesUtils.getString(R.string.me_setting_clear_cache_success));
            }
        });
    }
}
