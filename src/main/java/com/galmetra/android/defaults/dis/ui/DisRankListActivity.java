/*
 * Shows a ranking page in an X5 web view, titled from the rank name passed in or, failing that,
 * from the rank type. The URL is the shared rank H5 address formatted with corp code, session id
 * and version, followed by rankType and rankId parameters. When a page finishes loading, the
 * page's showRuleButton() script decides whether the right-hand rule button is shown, but only
 * while the TBC_COIN_WELFARE function is released; tapping that button runs the page's rankRule().
 * The back key walks web history before closing, and onDestroy detaches and destroys the web view.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DisRankListActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ProgressBar mProgressBar;
    private X5WebView mWebView;
    private TextView titleText;

    private String rankId;
    private String rankType;
    private String rankName;
    private TextView imgButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dis_rank_list);
        initComponents();
    }

    private void initComponents() {
        initCloseBtn();
        Intent intent=getIntent();
        rankType=intent.getStringExtra(HomeFragment.RANKTYPE);
        // rankId and rankName are taken only when both extras are present; otherwise both stay
        // null.
        if (intent.getStringExtra(HomeFragment.RANKID) !=null && intent.getStringExtra(HomeFragment.RANKNAME)!=null) {
            rankId=intent.getStringExtra(HomeFragment.RANKID);
            rankName=intent.getStringExtra(HomeFragment.RANKNAME);
        }

        titleText = findViewById(R.id.title_text);
        if (StringUtils.isNotBlank(rankName)){
            titleText.setText(rankName);
        }else{
            // Fallback titles for the three known rank types; any other type keeps the layout's
            // title text.
            if (rankType.equals("RANK_ACTIVE")) {//活跃榜
                titleText.setText(R.string.active_list);
            }else if (rankType.equals("RANK_STUDY")) {
                titleText.setText(R.string.super_scholar_list);//学霸榜
            }else if (rankType.equals("RANK_RICH")) {
                titleText.setText(R.string.lombard_list);//财神榜
            }
        }

        imgButton = findViewById(R.id.right_btn);
        imgButton.setOnClickListener(this);
        initWebView();
    }
    private void initCloseBtn() {
        TextView finishBtn = findViewById(R.id.return_btn);
        if (finishBtn != null) {
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
    private void initWebView() {
        mWebView = findViewById(R.id.dis_rank_list_webView);
        String rankActiveUrl = GlobalH5UrlDefine.formatH5Url(GlobalH5UrlDefine.rankActiveUrl, true,
                MainApplication.getCorpCode(), MainApplication.getSessionId(),
                AppInfoUtil.getVersionName(), "homePage");

        // Both parameters are appended with &, e.g. rankType RANK_STUDY and rankId 7 add
        // &rankType=RANK_STUDY&rankId=7 to the formatted URL.
        String rankTypeStr = "&rankType=" + rankType;
        String rankIdStr = "&rankId=" + rankId;
        mWebView.loadUrl(rankActiveUrl + rankTypeStr + rankIdStr);

        mProgressBar = findViewById(R.id.dis_rank_list_progressbar);
        // Page load progress drives mProgressBar through ProgressBarWebChromeClient.
        mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
        GlobalH5UrlDefine.setWebViewClient(mWebView);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript returns the script result as a JSON string, so true arrives
                // as the text true and is parsed with Gson; any result other than true hides the
                // button, while an empty result leaves it as it is.
                mWebView.evaluateJavascript("showRuleButton()", new ValueCallback<String>() {
                    @Override public void onReceiveValue(String value) {
                        if (StringUtils.isNotEmpty(value)) {
                            if (FunctionReleaseUtils
                                .isReleaseFunction(FunctionName.TBC_COIN_WELFARE)) {
                                Boolean isShowRule = new Gson().fromJson(value, Boolean.class);
                                if (isShowRule != null && isShowRule) {
                                    imgButton.setVisibility(View.VISIBLE);
                                } else {
                                    imgButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        });
        // Hides the button up front when the function is not released, since the page callback
        // leaves it untouched in that case.
        if(!FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_WELFARE)){
            imgButton.setVisibility(View.GONE);
        }
    }
    private class ProgressBarWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            mProgressBar.setProgress(progress);
            // The bar is hidden once progress reaches 100 and is not shown again for later page
            // loads.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, progress);
        }
    }
    @Override public void onClick(View view) {
        // Runs the page's rankRule() script in the loaded page.
        mWebView.loadUrl("javascript:rankRule()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is one and closes the activity only at
        // the first page; the key is consumed either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is removed from its parent before destroy so it is no longer attached
            // to the layout when destroyed.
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
