/*
 * Hosts a web course page in an X5 web view, with a title bar whose share button changes with the
 * loaded URL. onCreate reads the launch extras and builds the message handler before the base
 * activity is created, so title, url and course info are set by the time the title bar and web
 * view are built. Page scripts reach native code through the "mobile_android" interface, and
 * handler messages open course detail, native SCO playback or colleague sharing. Returning from
 * the SCO player, or resuming on most pages, reloads the web view.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ShareUtil;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.dm.ui.DmCourseDetailActivity;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.ResUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Locale;

public class ElsMainActivity extends BaseWebViewActivity {

    private TextView mTitleTv;
    private X5WebView mX5WebView;
    private String title;
    private String url;
    TextView returnBtn;
    ImageView tbcImgButton;
    /**
     * Never null after initData, because an empty ElsCourseInfo replaces a missing "ELS" extra, so
     * the fallback share can read its getters without a null check.
     */
    private ElsCourseInfo elsCourseInfo;

    /**
     * Static, so the value is shared by every instance and persists after this activity ends; a
     * non-blank value hides the share button on course pages.
     */
    public static String FROM;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData and initHandler run before super.onCreate, so the fields and handler are set
        // for anything the base onCreate triggers.
        ElsSyncServiceUtil.startService(this, new Intent());
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        elsCourseInfo = (ElsCourseInfo) intent.getSerializableExtra("ELS");
        if (elsCourseInfo == null) {
            elsCourseInfo = new ElsCourseInfo();
        }
        FROM = intent.getStringExtra(FROM);
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");


    }

    @Override
    protected View initTitleLayout() {
        // The saved "language" preference falls back to the system language, and it is matched by
        // substring in a fixed order: "en_US" gives English, "ja_JP" Japanese, "zh_HK" or "zh_TW"
        // Locale.TAIWAN, and anything else Simplified Chinese.
        String language = TbcSharedpreferences.get("language", LanguageUtil.getSystemLanguage());
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();

        DisplayMetrics dm = resources.getDisplayMetrics();
        if (language.contains("en")) {
            configuration.locale = Locale.ENGLISH;
        } else if (language.contains("ja")) {
            configuration.locale = Locale.JAPANESE;
        } else if (language.contains("HK") || language.contains("TW")) {
            configuration.locale = Locale.TAIWAN;
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        // The configuration is updated before inflating, so strings resolved afterwards, such as
        // the close label, use the chosen locale.
        resources.updateConfiguration(configuration, dm);
        View view = LayoutInflater.from(this).inflate(R.layout.els_main, null);
        returnBtn = view.findViewById(R.id.return_btn);
        initFinishBtn(returnBtn);
        returnBtn.setText(ResUtils.INSTANCE.getString(R.string.close));
        mTitleTv = (TextView) view.findViewById(R.id.els_main_title_tv);
        if (mTitleTv != null && StringUtils.isNotEmpty(title)) {
            mTitleTv.setText(title);
        }
        tbcImgButton = view.findViewById(R.id.right_btn);
        return view;
    }

    @Override
    protected TextView showPageTitle() {
        // The base class receives the title view only when no title extra was passed; a title
        // given at launch is set once in initTitleLayout.
        return StringUtils.isNotEmpty(title) ? null : mTitleTv;
    }

    @Override
    protected void initWebView(@NonNull final X5WebView mX5WebView) {
        LogUtil.debug("els--url------->", url);
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps url equal to the last finished page, so the share click and the visibility
                // checks below act on the current page, not on the launch URL.
                ElsMainActivity.this.url = url;
                if (StringUtils.isNotEmpty(url)) {
                    // This first pass sets the listener only when FROM is blank; the chain after
                    // it then decides final visibility from the URL alone.
                    if (StringUtils.isNotBlank(FROM)) {
                        tbcImgButton.setVisibility(View.GONE);
                    } else {
                        tbcImgButton.setVisibility(View.VISIBLE);
                        tbcImgButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The URL picks the share path: a course page runs COURSE.share()
                                // in the page, a knowledge page runs KM.share(), and any other
                                // page shares the launch course info natively with a detail link
                                // for "up_my_course".
                                if (ElsMainActivity.this.url.contains("/courseInfo/")) {
                                    mX5WebView.loadUrl("javascript:COURSE.share()");
                                } else if (ElsMainActivity.this.url.contains("/kmView.do?knowledgeId") || ElsMainActivity.this.url.contains("#/toKnowledgeView/")) {
                                    mX5WebView.loadUrl("javascript:KM.share()");
                                } else {
                                    new ShareUtil(ElsMainActivity.this).socializeShare(elsCourseInfo.getId(), elsCourseInfo.getCoverImgUrl()
                                            , elsCourseInfo.getCourseTitle(), MobileAppUtil.getModelDetailLink("up_my_course", elsCourseInfo.getId()), elsCourseInfo.getCourseTitle(), "els");
                                }
                            }
                        });
                    }
                    // This chain overrides the visibility set above. For example,
                    // ".../courseInfo/12" with FROM blank shows the button, the same URL with FROM
                    // set hides it, and a "#/toKnowledgeView/" URL shows it whatever FROM holds.
                    if (ElsMainActivity.this.url.contains("/courseInfo/") && StringUtils.isEmpty(FROM)) {
                        tbcImgButton.setVisibility(View.VISIBLE);
                    } else if (ElsMainActivity.this.url.contains("/kmView.do?knowledgeId") || ElsMainActivity.this.url.contains("#/toKnowledgeView/")) {
                        tbcImgButton.setVisibility(View.VISIBLE);
                    } else {
                        tbcImgButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The client is installed before the first load, so onPageFinished also runs for the
        // launch URL.
        mX5WebView.loadUrl(url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mX5WebView.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mX5WebView = mX5WebView;
        // Returning true consumes the long press, so the web view's default long-press handling
        // does not run.
        this.mX5WebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mX5WebView.addJavascriptInterface(new TbcJavascriptInterface(this, mX5WebView), "mobile_android");
    }

    private void initHandler() {
        // The handler is bound to the looper of the thread calling onCreate, so messages sent to
        // it from other threads are handled on that thread.
        handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 101:
                        Intent toCouserDetail = new Intent();
                        toCouserDetail.setClass(ElsMainActivity.this, DmCourseDetailActivity.class);
                        toCouserDetail.putExtra("courseId", (String) msg.obj);
                        startActivity(toCouserDetail);
                        break;

                    case 102:
                        // Case 102 expects a Pair whose first value is the course id and second
                        // the SCO id; a different obj type fails the cast here.
                        Pair<String, String> courseSco = (Pair<String, String>) msg.obj;
                        Intent nativeScoPlay = new Intent();
                        nativeScoPlay.setClass(ElsMainActivity.this, ElsScoPlayerActivity.class);
                        nativeScoPlay.putExtra("courseId", courseSco.first);
                        nativeScoPlay.putExtra("sco_id", courseSco.second);
                        // Request code 103 is the one onActivityResult answers by reloading the
                        // web view.
                        startActivityForResult(nativeScoPlay, 103);
                        break;

                    case 107:
                        ColleagueShare kmDetail = (ColleagueShare) msg.obj;
                        Intent portalSendShare = new Intent(ElsMainActivity.this, DisColleagueSendShareActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("shareKmDetail", kmDetail);
                        portalSendShare.putExtras(mBundle);
                        startActivity(portalSendShare);
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from the base configuration handling is printed and dropped, so the
        // activity keeps running.
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                // The reload is posted to the web view's queue rather than called here, so it runs
                // after the current result callback returns; resultCode and data are not read.
                mX5WebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mX5WebView.reload();
                    }
                });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mX5WebView != null) {
            String originalUrl = mX5WebView.getOriginalUrl();
            // A blank original URL, or one containing "mobileWxPayIndex.do" or "/order_pay/", is
            // left as it is; every other page is reloaded each time the activity resumes.
            if (!StringUtils.isBlank(originalUrl) && !originalUrl.contains("mobileWxPayIndex.do") && !originalUrl.contains("/order_pay/")) {
                mX5WebView.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null) {
            // The web view is taken out of its parent and its children are removed before destroy,
            // and all of this happens before super.onDestroy.
            ViewParent parent = mX5WebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mX5WebView);
            }
            mX5WebView.removeAllViews();
            mX5WebView.destroy();
        }
        super.onDestroy();
    }
}
