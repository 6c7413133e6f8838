/*
 * Shows a micro-learning resource as a web page inside an X5WebView, locked to portrait
 * orientation. onCreate first copies the launching intent's extras into fields, then builds a URL
 * from the session, the corp code, the app version and a hash route made of the mapped resource
 * type and ids, and loads it. The isFinish flag is set once a page load finishes. From then on,
 * the close button and the back key ask the page to exit through its exitH5Study function instead
 * of finishing the activity directly.
 */
package com.galmetra.android.defaults.els.ui.detail.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ElsMicroActivity extends BaseAppCompatActivity {
    /**
     * Intent extra keys read by initData. Callers put the course, sco, resource type, title,
     * launch file and creator corp code under these names.
     */
    public static String COURSE_ID = "courseId";
    public static String SCO_ID = "scoId";
    public static String RESOURCE_TYPE = "resourceType";
    public static String RESOURCE_TITLE = "resourceTitle";
    public static String LAUNCHFILE_ID = "launchFileId";
    public static String CREATE_CORPCODE = "createCorpCode";

    private X5WebView mWebView;
    private TextView titleText;
    private ProgressBar mProgressBar;

    private String courseId = "";
    private String scoId = "";
    private String createCorpCode = "";
    private String resourceType = "";
    private String microType = "";
    private String resourceTitle = "";
    private String launchFileId = "";
    /**
     * False until onPageFinished fires for any load in the web view, and reset to false in
     * initView. While it is true, closing goes through the page's exitH5Study rather than
     * finish().
     */
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        setContentView(R.layout.activity_els_micro);
        // initData must run before initView because the title and URL read the extras. The close
        // listener reads mWebView only when clicked, which is after initView has assigned it.
        initCloseBtn();
        initData();
        initView();

    }

    private void initCloseBtn() {
        TextView cancelButton = (TextView) findViewById(R.id.return_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // After a load has finished, the page decides how to leave. Before that there
                    // is nothing to notify, so the activity simply closes.
                    if (isFinish) {
                        mWebView.loadUrl("javascript:exitH5Study()");
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        isFinish = false;
        titleText = (TextView) findViewById(R.id.els_micro_web_title_tv);
        if (StringUtils.isNotEmpty(resourceTitle)) {
            titleText.setText(resourceTitle);
        }
        mProgressBar = (ProgressBar) findViewById(R.id.els_micro_web_progressbar);
        mWebView = (X5WebView) findViewById(R.id.els_micro_web);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // Turns the raw resource type into the route segment that follows mobileMicroCourse in the
        // URL fragment.
        microType = getType(resourceType);
        StringBuilder buffer = new StringBuilder();
        // Example: with resourceType EXAM and ids c1, s1, f1 and creator corp k, the fragment
        // becomes #mobileMicroCourse/answerIndex/tiny_exam/c1/s1/f1/k. It follows a query string
        // carrying the session id, corp code, version, mobileType and courseId.
        buffer.append(GlobalH5UrlDefine.wxProtocol).append(AppEnvConstants.host).append(GlobalH5UrlDefine.microUrl);
        buffer.append("?eln_session_id=" + MainApplication.getSessionId());
        buffer.append("&corp_code=" + MainApplication.getCorpCode());
        buffer.append("&cloud_version=" + AppInfoUtil.getVersionName());
        buffer.append("&mobileType=android");
        buffer.append("&courseId=" + this.courseId).append("#mobileMicroCourse");
        buffer.append("/" + microType);
        buffer.append("/" + this.courseId);
        buffer.append("/" + this.scoId);
        buffer.append("/" + this.launchFileId);
        buffer.append("/" + this.createCorpCode);
        LogUtil.debug("okhttpurlElsMicroActivity==", buffer.toString());
        mWebView.loadUrl(buffer.toString());
        // Feeds load progress into the progress bar through ProgressBarWebChromeClient.
        mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
        // Exposes a TbcJavascriptInterface to page scripts under the global name mobile_android.
        mWebView.addJavascriptInterface(new TbcJavascriptInterface(this, mWebView),
                "mobile_android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any completed page load, including later navigations, enables the
                // exit-through-page path.
                isFinish = true;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        this.courseId = intent.getStringExtra(COURSE_ID);
        this.scoId = intent.getStringExtra(SCO_ID);
        this.createCorpCode = intent.getStringExtra(CREATE_CORPCODE);
        this.resourceType = intent.getStringExtra(RESOURCE_TYPE);
        this.resourceTitle = intent.getStringExtra(RESOURCE_TITLE);
        this.launchFileId = intent.getStringExtra(LAUNCHFILE_ID);

    }

    /**
     * Maps the five known resource types to route paths. For example, MICRO_COURSE becomes content
     * and QUESTIONNAIRE becomes answerIndex/tiny_survey. Any other value is returned unchanged and
     * used as the path as is.
     */
    private String getType(String resourceType) {
        switch (resourceType) {
            case "MICRO_COURSE":
                resourceType = "content";
                break;
            case "MICRO_WEBSITE":
                resourceType = "microWebsite/micro_website";
                break;
            case "EXAM":
                resourceType = "answerIndex/tiny_exam";
                break;
            case "EVALUATION":
                resourceType = "answerIndex/tiny_evaluate";
                break;
            case "QUESTIONNAIRE":
                resourceType = "answerIndex/tiny_survey";
                break;
            default:
                break;
        }
        return resourceType;
    }

    private class ProgressBarWebChromeClient extends
            WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            mProgressBar.setProgress(progress);
            // At 100 the bar is hidden, and nothing here makes it visible again for later loads.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, progress);
        }
    }

    @Override
    protected void onResume() {
        // The web view may be null if onResume runs before initView has assigned it.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is handled. It returns true so the default back handling does
        // not also finish the activity.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 调用webview关闭
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Detaches the web view from its parent before clearing and destroying it.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 网页可后退时后退，否则通知H5退出或关闭页面
     */
    private void finishPage() {
        // Web history is unwound first. Only at the first page does back fall through to the same
        // exit rule as the close button.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (isFinish) {
                mWebView.loadUrl("javascript:exitH5Study()");
            } else {
                finish();
            }
        }
    }

}
