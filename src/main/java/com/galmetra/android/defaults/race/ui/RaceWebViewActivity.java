/*
 * Shows a race web page inside an X5 web view beneath an optional native header. Intent extras
 * supply the title, URL and header flag. initTitleLayout builds the header and must run before
 * initWebView, which uses the header's share button and title view to register the JavaScript
 * bridge. initWebView then loads the URL and hides sharing on rank, history and index pages. Both
 * the header return button and the back key ask the page whether a race is running before leaving.
 */
package com.galmetra.android.defaults.race.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class RaceWebViewActivity extends BaseWebViewActivity {

    X5WebView mWebView;
    ImageView shareBtn;
    TextView mTextView;
    private String title;
    private String url;
    private boolean isShowNativeHead = true;

    /**
     * The extras are read before the superclass onCreate, so title, url and isShowNativeHead are
     * already set if that setup calls initTitleLayout or initWebView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initTitleLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.app_webview, null);
        //是否隐藏Native头部
        RelativeLayout header = (RelativeLayout) view.findViewById(R.id.app_webview_title_layout);
        // With show_native_head false the whole header is GONE, but the share button and title
        // view are still looked up and later handed to the bridge.
        header.setVisibility(isShowNativeHead ? View.VISIBLE : View.GONE);

        TextView left_btn = (TextView) view.findViewById(R.id.return_btn);
        // Passes true, so when no race is running the activity closes instead of stepping back
        // through web history.
        left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //先询问页面是否正在竞赛中
                handleRacingBack(true);
            }
        });

        shareBtn = (ImageView) view.findViewById(R.id.right_btn);
        mTextView = (TextView) view.findViewById(R.id.app_webview_title_tv);
        // A title extra fixes the header text; without one the view is left empty here and
        // showPageTitle hands it out.
        if (mTextView != null && StringUtils.isNotEmpty(title)) {
            mTextView.setText(title);
        }

        return view;
    }

    @Override
    protected TextView showPageTitle() {
        // Returns null when the intent gave a title, and the header title view otherwise.
        return StringUtils.isNotEmpty(title) ? null : mTextView;
    }

    @Override
    protected void initWebView(@NonNull X5WebView webView) {
        mWebView = webView;
        // The bridge is exposed to page scripts as mobile_android and is given the header's title
        // view and share button; both must already exist, so initTitleLayout has to have run.
        TbcJavascriptInterface tbcJavascriptInterface = new TbcJavascriptInterface(this, mWebView);
        tbcJavascriptInterface.setTitleTextView(mTextView);
        tbcJavascriptInterface.setRightImageView(shareBtn);
        mWebView.addJavascriptInterface(tbcJavascriptInterface, "mobile_android");
        LogUtil.debug("webview.url------->", url);

        mWebView.loadUrl(url);
        // Share only invokes the page's Race.share function; nothing is read back.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl("javascript:Race.share()");           // js无返回值
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // A finished load whose URL contains any of the five listed paths hides the share
                // button. Other URLs leave its visibility unchanged, so once hidden it comes back
                // only through setShareBtnVisible.
                if (!s.contains("mobile/testRankList.do") && !s.contains("mobile/raceRankList.do")
                    && !s.contains("mobile/pkRankList.do") && !s.contains("mobile/historyIndex.do")
                    && !s.contains("mobile/index.do")) {
                } else {
                    //挑战排行榜、积分排行榜、轮次PK、查看往期隐藏分享按钮
                    shareBtn.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Posts the change to the UI thread, so callers on any thread can use it.
     */
    public void setShareBtnVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // The header flag defaults to true when the extra is absent.
        isShowNativeHead = intent.getBooleanExtra("show_native_head", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed here; whether to go back, close or stay
        // is decided asynchronously in handleRacingBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //先询问页面是否正在竞赛中
            handleRacingBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the page through RaceBack.imRacing and parses the returned JSON with Gson. Only a true
     * result keeps the user here and triggers the page's backHints prompt. An empty or false
     * result leaves: with isClose false and history available it goes back one page, otherwise it
     * finishes. For example, the back key on the first loaded page with no race running finishes
     * the activity.
     */
    private void handleRacingBack(final boolean isClose) {
        mWebView.evaluateJavascript("RaceBack.imRacing()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (StringUtils.isNotEmpty(value)) {
                    Boolean ret = new Gson().fromJson(value, Boolean.class);
                    if (ret != null && ret) {
                        mWebView.loadUrl("javascript:RaceBack.backHints()");      // js无返回值
                    } else {
                        //未在竞赛中，直接返回或关闭
                        if (!isClose && mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finish();
                        }
                    }
                } else {
                    if (!isClose && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent and cleared of child views before destroy, and
        // all of this happens before super.onDestroy.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }


}
