/*
 * Shows a page in an X5WebView on top of BaseWebViewActivity. It loads either the url extra or,
 * when a from extra is present, a mall index URL built from the app host and session details.
 * initData and initHandler run before super.onCreate, so title, url, from, disUrl and handler are
 * already set when the base class starts its own setup. The handler turns messages carrying ids or
 * a share object into launches of course, player, share or download screens. When a page finishes
 * loading, its URL decides whether the share button and the coin rule link are shown, and
 * onDestroy detaches and destroys the web view.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.dm.ui.DmCourseDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Description:内嵌Web页面.
 *
 */
public class MeFunctionWebViewActivity extends BaseWebViewActivity {
    TextView titleTextView;
    TextView ruleTextView;
    private String currentTitle;
    private String url;
    private String from;
    private String disUrl;
    private String title;
    private ImageView tbcImgButton;
    private X5WebView x5WebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    private void initHandler(){
        // Assigns the inherited handler field, bound to the looper of the thread running onCreate,
        // so the screen launches below run on that thread.
        handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message message) {
                switch (message.what) {
                // Code 101 expects obj to be a course id String, passed to the course detail
                // screen as courseId.
                case 101:
                    Intent intent = new Intent();
                    intent.setClass(MeFunctionWebViewActivity.this, DmCourseDetailActivity.class);
                    intent.putExtra("courseId", (String) message.obj);
                    startActivity(intent);
                    break;
                // Code 102 expects a Pair of course id and sco id; the player is started for a
                // result with request code 103.
                case 102:
                    intent = new Intent();
                    Pair<String, String> pair = (Pair<String, String>) message.obj;
                    intent.setClass(MeFunctionWebViewActivity.this, ElsScoPlayerActivity.class);
                    intent.putExtra("courseId", pair.first);
                    intent.putExtra("sco_id", pair.second);
                    startActivityForResult(intent, 103);
                    break;
                // Code 107 expects a ColleagueShare, handed on as a Serializable under
                // shareKmDetail.
                case 107:
                    new ColleagueShare();
                    ColleagueShare colleagueShare = (ColleagueShare) message.obj;
                    Intent shareintent = new Intent(MeFunctionWebViewActivity.this, DisColleagueSendShareActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("shareKmDetail", colleagueShare);
                    shareintent.putExtras(mBundle);
                    startActivity(shareintent);
                    break;
                // Code 104 expects a knowledge id String; after starting the download screen,
                // control falls into default, which only breaks.
                case 104:
                    Intent intent1 = new Intent();
                    intent1.setClass(MeFunctionWebViewActivity.this, KnowledgeDownloadActivity.class);
                    intent1.putExtra("knowledgeId", (String) message.obj);
                    startActivity(intent1);
                default:
                    break;
                }
                // Every message, handled or not, is also passed to Handler's own handleMessage.
                super.handleMessage(message);
            }
        };
    }

    private void initData(){
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        from = intent.getStringExtra("from");
        if(StringUtils.isNotEmpty(from)){
            // disUrl is built only when from is non-empty; otherwise it stays null and initWebView
            // loads url instead.
            disUrl = getUrl();
        }
        LogUtil.debug("MeFunction.url----->", url == null ? "" : url);
    }

    /**
     * Concatenates the protocol prefix, the host, the fixed mobileIndex path with its own query,
     * then corp code, session id, app version, device info and OS version. Each value is appended
     * as returned, giving the form prefix + host +
     * /imall/.../mobileIndex.do?...&corp_code=X&eln_session_id=Y&cloud_version=Z and so on.
     */
    private String getUrl(){
        String https = GlobalH5UrlDefine.wxProtocol;
        String hostTest = AppEnvConstants.host;
        String corp = "&corp_code=" + MainApplication.getCorpCode();
        String session = "&eln_session_id=" + MainApplication.getSessionId();
        String version = "&cloud_version=" + AppInfoUtil.getVersionName();
        String deviceInfo = "&device_info=" + DeviceInfoUtil.getDeviceInfo();
        String osVersion = "&os_version=" + DeviceInfoUtil.getPhoneOsVersion();
        // The path already opens the query string, so each later piece starts with & to add one
        // more parameter.
        String mobileIndex = "/imall/html/user/mobile/mobileIndex.do?&app_id=CloudStudy&terminal=app&mobileType=android&channel=FIND";
        return https + hostTest + mobileIndex + corp + session + version + deviceInfo + osVersion;
    }

    @Override
    protected View initTitleLayout(){
        View layout = LayoutInflater.from(this).inflate(com.galmetra.android.defaults.R.layout.me_card_webview, null);
        titleTextView = (TextView) layout.findViewById(com.galmetra.android.defaults.R.id.webview_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        TextView returnBtn = (TextView) layout.findViewById(com.galmetra.android.defaults.R.id.return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeFunctionWebViewActivity.this.finish();
                }
            });
        }
        // Not null-checked, unlike the title and return views, so the layout must contain
        // right_btn.
        tbcImgButton = (ImageView) layout.findViewById(com.galmetra.android.defaults.R.id.right_btn);
        tbcImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the loaded page's IMALL_GOODS.share function. This relies on x5WebView
                // having been set in initWebView.
                x5WebView.loadUrl("javascript:IMALL_GOODS.share()");
            }
        });
        return layout;
    }

    @Override
    protected void initWebView(@NonNull X5WebView mWebView){
        // Looked up in the activity's content view, not in the inflated title layout.
        ruleTextView = (TextView) findViewById(com.galmetra.android.defaults.R.id.me_function_coin_rule);
        StringBuilder loadUrl = new StringBuilder();
        loadUrl.append(url);
        // The mall index URL is used only when both from and disUrl are non-empty. Otherwise the
        // url extra is loaded; a null url becomes the text "null" through StringBuilder.append.
        if (StringUtils.isNotEmpty(from) && StringUtils.isNotEmpty(disUrl)) {
            mWebView.loadUrl(disUrl);
        } else {
            mWebView.loadUrl(loadUrl.toString());
        }
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        x5WebView = mWebView;
        // A WebView holds one client at a time, so whatever client GlobalH5UrlDefine sets here is
        // replaced by the anonymous client set next.
        GlobalH5UrlDefine.setWebViewClient(x5WebView);
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentTitle = view.getTitle();
                // Page-driven header logic applies only when no title extra was given and the page
                // has a title. With a fixed title, the header is reset to it and button visibility
                // is left as it was.
                if (StringUtils.isEmpty(title) && StringUtils.isNotEmpty(currentTitle)) {
                    titleTextView.setText(currentTitle);
                    // For example, a URL containing /goodsDetail.do shows the share button, and
                    // any other page hides it.
                    if(url.contains("/mobileGoodsDetail.do") || url.contains("/goodsDetail.do")){
                        tbcImgButton.setVisibility(View.VISIBLE);
                    }else{
                        tbcImgButton.setVisibility(View.GONE);
                    }
                    // The coin rule link appears only on /accountCoinDetails.do pages and opens
                    // MeCoinRuleActivity. A fresh listener is attached on each such load.
                    if(url.contains("/accountCoinDetails.do")){
                        ruleTextView.setVisibility(View.VISIBLE);
                        ruleTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MeFunctionWebViewActivity.this, MeCoinRuleActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else{
                        ruleTextView.setVisibility(View.GONE);
                    }
                } else {
                    titleTextView.setText(title);
                }
            }
        });
        // Exposes the bridge object to page scripts under the name mobile_android.
        x5WebView.addJavascriptInterface(new TbcJavascriptInterface(this, x5WebView), "mobile_android");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on return only when the base class's static webView_title equals the fixed
        // course-detail title string. Posting defers the reload to the view's message queue.
        if("课程详情".equals(BaseWebViewActivity.webView_title)){
            this.x5WebView.post(new Runnable() {
                @Override
                public void run() {
                    x5WebView.reload();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent before destroy, and super.onDestroy runs last.
        if (x5WebView != null) {
            ViewParent parent = x5WebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(x5WebView);
            }
            x5WebView.removeAllViews();
            x5WebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected TextView showPageTitle(){
        return null;
    }
}
