package com.galmetra.android.defaults.nc.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.square.constants.AppCode;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

/**
 * 通知中心：打开消息中心网页.
 */
public class NoticeCenterActivity extends BaseWebViewActivity {

    private X5WebView mWebView;

    @Override
    protected View initTitleLayout() {
        View titleLayout = LayoutInflater.from(this).inflate(R.layout.nc_notice_center_activity, null);
        initFinishBtn(titleLayout.findViewById(R.id.return_btn));
        return titleLayout;
    }

    @Override
    protected TextView showPageTitle() {
        return null;
    }

    @Override
    protected void initWebView(@NonNull X5WebView mWebView) {
        this.mWebView = mWebView;
        GlobalH5UrlDefine.setWebViewClient(this.mWebView);
        mWebView.loadUrl(MobileAppUtil.getModelLink(AppCode.IM_INFORMATION_CENTER));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
