/*
 * Hosts a web page in the app's base web activity. The intent's title and finished-material id are
 * read before super.onCreate, so those fields are set by the time the base class's onCreate runs.
 * initWebView adds session id, platform, corp code and app version parameters to the web_url
 * extra. It then loads the result and exposes a JavaScript bridge to the page. The back key walks
 * the page's history before it closes the activity.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;

public class TamWebViewActivity extends AppWebViewActivity {
    X5WebView tbcWebView;
    private TextView mTitleTextView;
    private String referenceTitle;
    private String mImmediatelyFinishedId;
    private String scanUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate so the title and id fields exist before the base class
        // does its setup.
        initData();
        super.onCreate(savedInstanceState);
        // The shared static finishedMaterialId is overwritten only when the extra is non-empty, so
        // an absent extra leaves any earlier value in place.
        if (StringUtils.isNotEmpty(mImmediatelyFinishedId)) {
            EimPopupActUtil.finishedMaterialId = mImmediatelyFinishedId;
        }
    }


    private void initData() {
        Intent intent = this.getIntent();
        referenceTitle = intent.getStringExtra("web_title");
        mImmediatelyFinishedId = intent.getStringExtra("IMMEDIATELY_FINISHED_MATERIAL_ID");
    }

    @Override
    protected View initTitleLayout() {
        View titleLayoutView = LayoutInflater.from(this).inflate(R.layout.tam_webview, null);
        //设置返回按钮
        TextView finishBtn = titleLayoutView.findViewById(R.id.return_btn);
        initFinishBtn(finishBtn);

        mTitleTextView = titleLayoutView.findViewById(R.id.tam_webview_title_tv);
        if (mTitleTextView != null && StringUtils.isNotEmpty(referenceTitle)) {
            mTitleTextView.setText(referenceTitle);
        }
        return titleLayoutView;
    }

    @Override
    protected TextView showPageTitle() {
        // When the intent gave a fixed title, no view is returned; otherwise the title view is
        // returned.
        if (StringUtils.isNotEmpty(referenceTitle)){
            return null;
        }
        return mTitleTextView;
    }


    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        tbcWebView = webView;
        GlobalH5UrlDefine.setWebViewClient(this.tbcWebView);

        StringBuilder reviewUrl;

        // getUrl re-reads the extra on each call, and a missing web_url makes indexOf throw.
        // Without "?": "page#top" gives scanUrl "page", then
        // "?eln_session_id=…&mobileType=android&corp_code=…&cloud_version=…" and finally "#top",
        // so the fragment stays last.
        int index = getUrl().indexOf("?");
        if (index == -1) {
            reviewUrl = new StringBuilder();
            int i = getUrl().indexOf("#");
            if (i != -1) {
                scanUrl = getUrl().substring(0, i);
            } else {
                scanUrl = getUrl();
            }
            reviewUrl.append(scanUrl);
            reviewUrl.append("?eln_session_id=");
            reviewUrl.append(MainApplication.getSessionId());
            reviewUrl.append("&mobileType=android");
            reviewUrl.append("&corp_code=");
            reviewUrl.append(MainApplication.getCorpCode());
            reviewUrl.append("&cloud_version=");
            reviewUrl.append(AppInfoUtil.getVersionName());
            if (i != -1) {
                reviewUrl.append(getUrl().substring(i));
            }
        } else {
            // With "?": "page?a=1" gives scanUrl "page?" (the "?" is kept), then the added
            // parameters, then "&a=1", so the original query follows the new ones.
            scanUrl = getUrl().substring(0, index + 1);
            reviewUrl = new StringBuilder(scanUrl);
            reviewUrl.append("eln_session_id=");
            reviewUrl.append(MainApplication.getSessionId());
            reviewUrl.append("&mobileType=android");
            reviewUrl.append("&corp_code=");
            reviewUrl.append(MainApplication.getCorpCode());
            reviewUrl.append("&cloud_version=");
            reviewUrl.append(AppInfoUtil.getVersionName());
            reviewUrl.append("&");
            reviewUrl.append(getUrl().substring(index + 1));
        }

        tbcWebView.loadUrl(reviewUrl.toString());
        // 只记录不含会话 id 的地址
        LogUtil.debug("urlBuilder", "    -----------" + scanUrl);
        // Page scripts reach TbcJavascriptInterface under the name mobile_android.
        tbcWebView.addJavascriptInterface(
                new TbcJavascriptInterface(this, tbcWebView), "mobile_android");

    }


    /**
     * Every call reads the extra again and logs it.
     */
    private String getUrl() {
        String url = this.getIntent().getStringExtra("web_url");
        LogUtil.debug("url------------>", url);
        return url;
    }

    /**
     * 返回键优先在网页内后退，无法后退时关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tbcWebView.canGoBack()) {
                tbcWebView.goBack();
            } else {
                finish();
            }
            // Returning true consumes the back press, so the base class never also handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
