/*
 * Common base for the app's activities. It applies the Oreo orientation workaround and the
 * language context, registers the activity with ActivityLifecycleManager when a layout is set,
 * binds ButterKnife views and colours the status bar. On each resume and pause it reports to
 * MobclickAgent, and a resume restarts the application when the app status reads -1. It also
 * implements BaseMVPView with one reusable progress bar and short toasts.
 */
package com.galmetra.android.defaults.app.business.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityLifecycleManager;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.app.utils.ApplicationUtil;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseAppCompatActivity extends SupportActivity implements BaseMVPView {
    protected Context mContext;
    protected TbcProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the workaround is in place before the framework creates
        // the activity.
        ActivityUtils.INSTANCE.fixOrientationBugWhenOreo(this);
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped whenever ActivityUtils reports they cannot be applied.
        if (ActivityUtils.INSTANCE.canSetRequestedOrientation(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Registration happens only in this int overload; the matching removal is in onDestroy.
        // ButterKnife.bind must follow super.setContentView so the bound views exist.
        ActivityLifecycleManager.addActivity(this);
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        setStatusBar();
    }

    /**
     * Protected so subclasses can choose a different status bar colour or icon style.
     */
    protected void setStatusBar() {
        StatusBarUtil.setNoTranslucentColorWithBlackIcon(this,
            getResources().getColor(R.color.title_bar_background_color));
    }

    protected void initFinishBtn(int finishBtnId) {
        initFinishBtn(findViewById(finishBtnId));
    }

    protected void initFinishBtn(View finishBtn) {
        if (null != finishBtn) {
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleManager.removeActivity(this);
        // The progress bar is dismissed during destroy so a dialog that is still showing does not
        // outlive its activity.
        if (null != progressBar && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The status is set to 2 before the restart is requested.
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            AppStatusManager.getInstance().setAppStatus(2);
            ApplicationUtil.restartApplication(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void showProgress() {
        if (null == progressBar) {
            // Built lazily on first use and then reused; the isShowing guard makes repeated calls
            // show it only once.
            progressBar = new TbcProgressBar.Builder().createOn(this).build();
        }
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    @Override
    public void hideProgress() {
        if (null != progressBar && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // errorInfo must not be null; an empty cause shows nothing.
        String cause = errorInfo.getCause();
        if (StringUtils.isNotEmpty(cause)) {
            Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
        }
    }
}
