/*
 * Shows a web page in an X5WebView under an optional native header whose visibility, text and URL
 * come from intent extras. onCreate reads the extras before handing off to the base activity,
 * whose overridden hooks build the header and receive the web view that loads the URL. The back
 * key steps back through the web view's history and closes the activity once no history is left.
 */
package com.galmetra.android.defaults.erm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.character.StringUtils;

public class ErmWebViewActivity extends BaseWebViewActivity {

    private String title;
    private String url;
    private boolean isShowNativeHead = true;

    X5WebView mWebView;
    TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills title, url and the header flag before super.onCreate runs, so the overrides below
        // see the passed values.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initTitleLayout() {
        View titleLiner = LayoutInflater.from(this).inflate(R.layout.activity_erm_web_view, null);
        RelativeLayout erm_webView_title_layout = (RelativeLayout) titleLiner.findViewById(R.id.erm_webView_title_layout);
        erm_webView_title_layout.setVisibility(isShowNativeHead ? View.VISIBLE : View.GONE);

        TextView mReturnBtn = (TextView) titleLiner.findViewById(R.id.return_btn);
        initFinishBtn(mReturnBtn);
        mTextView = (TextView) titleLiner.findViewById(R.id.erm_webView_title_tv);

        if (mTextView != null) {
            // An empty or missing title extra falls back to the default string resource.
            if (StringUtils.isNotEmpty(title)) {
                mTextView.setText(title);
            } else {
                mTextView.setText(R.string.my_erm);
            }
        }
        return titleLiner;
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // The header stays shown unless the caller passes false for this extra.
        isShowNativeHead = intent.getBooleanExtra("show_native_head", true);
    }

    @Override
    protected TextView showPageTitle() {
        // Returns null when a title extra was given, and the header text view only when none was.
        return StringUtils.isNotEmpty(title) ? null : mTextView;
    }


    @Override
    protected void initWebView(@NonNull X5WebView mWebView) {
        this.mWebView = mWebView;
        GlobalH5UrlDefine.setWebViewClient(this.mWebView);
        // The url comes straight from the intent extra read in initData.
        mWebView.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The base activity must have called initWebView first, since mWebView is set
                // there.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                // Only the down press is consumed, and the up press goes to the superclass.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
