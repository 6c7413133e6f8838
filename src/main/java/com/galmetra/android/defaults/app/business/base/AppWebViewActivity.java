/*
 * Hosts an X5 web page inside a native title bar and connects the page's scripts, URLs and
 * lifecycle to native screens. onCreate reads the launch intent into fields and builds the message
 * handler before the base setup runs, and initTitleLayout and initWebView then build the views
 * from those fields. After each page finishes loading, onPageFinished records the URL in detailUrl
 * and shows or hides the title and the right-hand buttons; onClick, onPause and the back handling
 * then choose which page script to run from that URL. Page-side requests arrive as handler
 * messages that open native activities, and onActivityResult marks novice tasks done.
 */
package com.galmetra.android.defaults.app.business.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import androidx.core.util.Pair;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendShareActivity;
import com.galmetra.android.defaults.dm.ui.DmCourseDetailActivity;
import com.galmetra.android.defaults.els.ui.ElsScoPlayerActivity;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.qrc.ui.QRCodeMainActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.MaterialDialogUtils;
import com.galmetra.lib.base.utils.PermissionUtils;
import com.galmetra.lib.base.utils.StringFormatUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.jetbrains.annotations.NotNull;

public class AppWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance: onResume runs the share-success script once when
     * it is true and then clears it, so only the first instance resumed after it is set sees it.
     */
    public static boolean shareConfirm;
    // 分享用到的变量
    public static String channel; // 来源的分享渠道
    public static String channelId; // 推广活动ID
    /**
     * When equal to "WorkCircle", onPageFinished always hides the share button, whatever URL is
     * loaded.
     */
    public static String FROM;
    TextView mTextView;
    X5WebView mWebView;
    private String title; //标题内容
    private String url; //加载的Url地址
    private boolean isShowNativeHead = true;
    private TextView right_text;
    /**
     * Starts empty rather than null, so the contains checks in onPause and onClick work before any
     * page has finished loading.
     */
    private String detailUrl = "";
    private ImageView tbcImgButton;
    /**
     * Replaced in initData by the appCode extra, which may be null; initWebView checks for null
     * before comparing it.
     */
    private String mAppcode = "";
    private boolean isOnPageFinishedChangeWebTitle = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData and initHandler must run before super.onCreate, so that the title, url, head
        // flag and handler read by initTitleLayout and initWebView are already set when the base
        // setup runs.
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        initData();
        initHandler();
        super.onCreate(savedInstanceState);
    }

    private void initHandler() {
        // Bound to the creating thread's looper. The msg.obj type must match each case's cast: a
        // String id for 100 and 101, a Pair of strings for 102 and 105, and a ColleagueShare for
        // 106 and 107. A wrong type throws ClassCastException.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 跳转到下载详情页
                    case 100:
                        Intent downLoadIntent = new Intent();
                        downLoadIntent.setClass(AppWebViewActivity.this,
                            KnowledgeDownloadActivity.class);
                        String id = (String) msg.obj;
                        downLoadIntent.putExtra("knowledgeId", id);
                        // Request code 100 is also checked in onActivityResult, where a RESULT_OK
                        // return marks the download novice task done.
                        startActivityForResult(downLoadIntent, 100);
                        break;
                    // 跳转到课程详情页
                    case 101:
                        Intent detailIntent = new Intent();
                        detailIntent.setClass(AppWebViewActivity.this, DmCourseDetailActivity.class);
                        String courseId = (String) msg.obj;
                        detailIntent.putExtra("courseId", courseId);
                        startActivity(detailIntent);
                        break;
                    // 跳转到ScoPlayer
                    case 102:
                        Intent scoPlayerIntent = new Intent();
                        Pair<String, String> coursePlayerParams = (Pair<String, String>) msg.obj;
                        scoPlayerIntent.setClass(AppWebViewActivity.this, ElsScoPlayerActivity.class);
                        scoPlayerIntent.putExtra("courseId", coursePlayerParams.first);
                        scoPlayerIntent.putExtra("sco_id", coursePlayerParams.second);
                        // Request code 103 has no branch in onActivityResult, so only the base
                        // handling runs for it.
                        startActivityForResult(scoPlayerIntent, 103);
                        break;
                    // 二维码扫描
                    case 105:
                        // The intent is built and started only from the permission callback, so
                        // the scanner never opens without camera permission.
                        PermissionUtils.INSTANCE.requestCamera(() -> {
                            Intent intent = new Intent();
                            Pair<String, String> signParams = (Pair<String, String>) msg
                                .obj;
                            intent.setClass(AppWebViewActivity.this, QRCodeMainActivity.class);
                            intent.putExtra("optType", signParams.first);
                            intent
                                .putExtra("signId",
                                    signParams.second);
                            startActivity(intent);
                            return null;
                        });
                        break;

                    // 转发
                    case 106:
                        ColleagueShare shareKmDetail = new ColleagueShare();
                        shareKmDetail = (ColleagueShare) msg.obj;

                        Intent shareIntent = new Intent(AppWebViewActivity.this,
                            DisColleagueSendShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareKmDetail", shareKmDetail);
                        shareIntent.putExtras(bundle);
                        startActivity(shareIntent);
                        break;

                    // 转发
                    case 107:
                        shareKmDetail = new ColleagueShare();
                        shareKmDetail = (ColleagueShare) msg.obj;

                        shareIntent = new Intent(AppWebViewActivity.this,
                            DisColleagueSendShareActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("shareKmDetail", shareKmDetail);
                        shareIntent.putExtras(bundle);
                        startActivity(shareIntent);
                        break;

                    // Sent by onPause when the last finished page is an exam paper, so the page
                    // script runs after the web view has been paused.
                    case 109:
                        mWebView.loadUrl("javascript:cutScreen.count()");
                        break;
                    default:
                        break;
                }
                // The base dispatch is always called, including for codes this switch ignores.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected View initTitleLayout() {
        View cView = LayoutInflater.from(this).inflate(R.layout.app_webview, null);
        RelativeLayout hRelativeLayout = cView.findViewById(R.id.app_webview_title_layout);
        // The show_native_head extra defaults to true, so the bar is hidden only when the launcher
        // passes false.
        hRelativeLayout.setVisibility(this.isShowNativeHead ? View.VISIBLE : View.GONE);

        TextView mFinishBtn = cView.findViewById(R.id.return_btn);
        this.initFinishBtn(mFinishBtn);

        this.mTextView = cView.findViewById(R.id.app_webview_title_tv);
        if (this.mTextView != null && StringUtils.isNotEmpty(this.title)) {
            this.mTextView.setText(this.title);
        }

        // 右侧按钮
        this.tbcImgButton = cView.findViewById(R.id.right_btn);
        // Both right-hand controls start hidden; onPageFinished shows them only for matching URLs,
        // and their clicks are routed to this class's onClick.
        this.tbcImgButton.setVisibility(View.GONE);
        this.tbcImgButton.setOnClickListener(this);

        this.right_text = cView.findViewById(R.id.right_text);
        this.right_text.setVisibility(View.GONE);
        this.right_text.setOnClickListener(this);

        return cView;
    }

    @Override
    protected TextView showPageTitle() {
        // Returns null when the intent supplied a title, so the fixed title is not handed out to
        // be replaced by the page title; otherwise the title view is returned.
        if (StringUtils.isNotEmpty(this.title)) {
            return null;
        } else {
            return this.mTextView;
        }
    }

    /**
     * 页面加载完成时是否用网页标题更新左上角的title
     */
    public void setOnPageFinishedChangeWebTitle(boolean onPageFinishedChangeWebTitle) {
        this.isOnPageFinishedChangeWebTitle = onPageFinishedChangeWebTitle;
    }

    @Override
    protected void initWebView(@NonNull X5WebView mWebView) {
        // Kept in a field because the handler, the lifecycle methods and the click handlers all
        // drive this same view.
        this.mWebView = mWebView;
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 未指定title时，左上角显示网页的title
                if (isOnPageFinishedChangeWebTitle) {
                    // Only an empty intent title lets the page title through. One fixed phrase in
                    // it is swapped for the localized offline_courses string before display.
                    if (StringUtils.isEmpty(title)) {
                        String webTitle = view.getTitle();
                        if (null != webTitle) {
                            webTitle = webTitle.replace(
                                "我的面授", ResourcesUtils.getString(R.string.offline_courses));
                        }
                        mTextView.setText(webTitle);
                    }
                }

                // Recorded before the early return below, so onPause and onClick see even the
                // study-bill page. That return also leaves both right-hand controls as the
                // previous page left them.
                detailUrl = url;
                if (url.contains("studybill2018Entrance.do")) {
                    return;
                }

                // The ranking-rule text appears only when the URL matches and the coin-rank
                // function is released; in every other case it is hidden again, so it does not
                // carry over between pages.
                if (url.contains("rankWeekActive.do") && FunctionReleaseUtils
                    .isReleaseFunction(FunctionName.TBC_COIN_RANK)) {
                    // 如果当前页面是积分排行页面
                    right_text.setVisibility(View.VISIBLE);
                    right_text.setText(R.string.rank_list_rule);
                } else {
                    right_text.setVisibility(View.GONE);
                }

                // Example: ".../toQuestionDetail/42" shows the share button, and so does
                // "?knowledgeId=5". "?knowledgeId=5&toGrade" hides it, because the knowledgeId
                // branch excludes toGrade and no later branch matches. A FROM of "WorkCircle"
                // hides it before any URL is checked.
                if (StringUtils.isNotBlank(FROM) && FROM.equals("WorkCircle")) {
                    // 工作圈相关
                    tbcImgButton.setVisibility(View.GONE);
                } else if (url.contains("toKnowledgeView")
                    || (url.contains("knowledgeId") && !url.contains("toGrade"))) {
                    // toKnowledgeView toGrade
                    tbcImgButton.setVisibility(View.VISIBLE);
                } else if (url.contains("toQuestionDetail") || url.contains("toTopic/")) {
                    // toQuestionDetail toTopic
                    tbcImgButton.setVisibility(View.VISIBLE);
                } else {
                    tbcImgButton.setVisibility(View.GONE);
                }
            }
        });

        // 禁止复制页面内容
        if (mAppcode != null && (mAppcode.compareTo("ems_my_exam") == 0 || mAppcode.compareTo("km_user") == 0)) {
            setAllowCopy(false);
        }

        // 加载地址
        mWebView.loadUrl(LinkUtil.getLinkUrl(this.url));
        // The interface is exposed to page scripts as "mobile_android" and is given the title
        // TextView and the share ImageView.
        mWebView.addJavascriptInterface(
            new TbcJavascriptInterface(this, mWebView).setTitleTextView(
                mTextView).setRightImageView(tbcImgButton), "mobile_android");

        LogUtil.debug("Url--->>>", mWebView.getUrl());
    }

    private void initData() {
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.url = intent.getStringExtra("url");

        // channelId is filled from the "popularizeId" extra, not from an extra of the same name.
        channel = intent.getStringExtra("channel");
        channelId = intent.getStringExtra("popularizeId");

        isShowNativeHead = intent
            .getBooleanExtra("show_native_head", true);
        FROM = intent.getStringExtra("FROM");

        // 跳转来源
        mAppcode = intent.getStringExtra("appCode");
        // A non-empty appCode is passed to the same window-flag call that onCreate already made
        // with the fixed code "up_my_course".
        if (StringUtils.isNotEmpty(mAppcode)) {
            AppCommonUtil.addWindowFlagSecure(getWindow(), mAppcode);
        }
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            // The web view is paused before the base class so it stops ahead of the activity.
            mWebView.onPause();
        }

        super.onPause();

        // Example: detailUrl ".../exam/myExamPaper.do?examId=7" matches both checks and queues
        // message 109; a URL with only examId does not.
        if (StringUtils.isNotEmpty(detailUrl) && detailUrl.contains("examId")
            && detailUrl.contains("exam/myExamPaper")) {
            handler.sendEmptyMessage(109);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mWebView) {
            // The view is detached from its parent before removeAllViews and destroy, and all of
            // this happens before super.onDestroy.
            ViewParent parent = mWebView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != this.mWebView) {
            // 带有”#/myKm“的页面不处理
            String originalUrl = this.mWebView.getOriginalUrl();
            // Nothing is done when the original URL is blank or contains "#/myKm". Each listed
            // page returns early and keeps its state. Only the tmsDetail page with that exact
            // title is reloaded in place; any other page, for example ".../home.do", first goes
            // back one entry and then reloads.
            if (StringUtils.isNotBlank(originalUrl) && !originalUrl.contains("#/myKm")) {
                // 带有”/myExamPaper.do“的页面不处理
                if (originalUrl.contains("/myExamPaper.do")) {
                    return;
                }
                // 带有”/myExam/examTrans“的页面不处理
                else if (originalUrl.contains("/myExam/examTrans")) {
                    return;
                }
                // 带有”#/myWb“的页面不处理
                else if (originalUrl.contains("#/myWb") && originalUrl.contains("publish") &&
                    originalUrl.contains("face")) {
                    return;
                }
                // 学习点、问答详情、知识详情页面不处理
                else if (originalUrl.contains("mto/studyPoint1707") ||
                    originalUrl.contains("#/toQuestionDetail") ||
                    originalUrl.contains("/km/kmView.do")) {
                    return;
                }
                // 班级圈
                else if ("班级圈".equals(webView_title)) {
                    return;
                }
                // 是否相机返回不重新加载
                else if (originalUrl.contains("eln_camera=true")) {
                    return;
                }
                // ems tms
                else if (originalUrl.contains("tmsDetail") &&
                    "线下培训".equals(webView_title)) {
                    this.mWebView.reload();
                } else {
                    this.mWebView.goBack();
                    this.mWebView.reload();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mWebView != null) {
            this.mWebView.onResume();

            // 课程详情页重新加载
            if ("课程详情".equals(webView_title)) {
                // The reload is posted to the view's queue, so it runs after the current resume
                // pass rather than inside it.
                this.mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.reload();
                    }
                });
            }
            if (shareConfirm) {
                // Runs the share-success callback once, then clears the static flag so a later
                // resume does not repeat it.
                mWebView.loadUrl("javascript:studyBillShareColleagueSuccessCallback()");
                shareConfirm = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_btn) {
            // The share branch tests the launch url as well as detailUrl, so a screen opened on
            // myKm keeps using KM.share() after navigating. If neither branch matches, the click
            // does nothing. url comes from the intent and is read without a null check.
            if (url.contains("myKm") || url.contains("myTms")
                || "km_user".equals(mAppcode) || detailUrl.contains("/km/")) {
                mWebView.loadUrl("javascript:KM.share()");
            } else if (url.contains("myQa") || detailUrl.contains("/toQuestionDetail/")) {// 问答
                mWebView.loadUrl("javascript:QA.share()");
            }
        } else if (id == R.id.right_text) {
            // This checks the launch url, not the page shown, so the rule script runs only when
            // the activity was opened on the ranking page.
            if (url.contains("rankWeekActive.do")) {
                mWebView.loadUrl("javascript:rankRule()");
            }
        }
    }

    @Override
    protected void initFinishBtn(View finishBtn) {
        if (null != finishBtn) {
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 考试界面在离开当前界面的时候提示退出
                    if (null != mWebView && mWebView.getUrl().contains("myExamPaper.do")) {
                        showExamBackTipDialog();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_DOWN is handled here. If there is no web view, the key goes to the base
            // class.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mWebView != null) {
                    final String target = mWebView.getUrl();
                    // 如果当前的地址是考试页,会弹框让用户选择是否保存,否则 finish
                    if (target.contains("myExamPaper.do")) { // 是考试界面
                        showExamBackTipDialog();
                    } else {
                        // Example: with history at ".../oem/loadQuestion.do?hasFinished=false", a
                        // confirm dialog appears; OK goes back one page and cancel stays on the
                        // page. The tiny exam, survey, evaluate and rank pages always close the
                        // activity, even when there is history.
                        if (mWebView.canGoBack()) {
                            // 关闭WebViewActivity
                            if (target.contains("#/viewCommon/tiny_exam") ||
                                target.contains("#/viewCommon/tiny_survey") ||
                                target.contains("#/viewCommon/tiny_evaluate") ||
                                target.contains("#/user_view_exam_rank")) {
                                finish();
                            }
                            // 没有操作评估题目完毕提示
                            else if (target.contains("oem/loadQuestion.do") &&
                                target.contains("hasFinished=false")) {
                                new MaterialDialogUtils(mContext)
                                    .message(R.string.evaluation_exit_tips)
                                    .positiveButton(StringFormatUtils.formatColorCharSequence(
                                        R.string.app_ok_2, R.color.red_remind),
                                        new MaterialDialogUtils.DialogCallback4Java() {
                                        @Override
                                        public void invoke(@NotNull MaterialDialog dialog) {
                                            mWebView.goBack();
                                        }
                                    }.createDialogCallback())
                                    .negativeButton(StringFormatUtils.formatColorCharSequence(
                                        R.string.app_cancel, R.color.gray_9))
                                    .show();
                            } else {
                                mWebView.goBack();
                            }
                        } else {
                            finish();
                        }
                        // Every non-exam branch hides the share button, and the event is consumed
                        // by returning true.
                        tbcImgButton.setVisibility(View.GONE);
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExamBackTipDialog() {
        // Button 0 is cancel and button 1 is OK. Only OK runs the save script; neither button
        // finishes the activity here.
        new TbcDialog.Builder().context(AppWebViewActivity.this)
            .setContent(R.string.exam_back_submit_tips).setBtnList(
                new int[]{R.string.app_cancel, R.string.app_ok})
            .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                @Override
                public void itemSelected(String title, int position, Dialog dialog) {
                    // 保存
                    if (position == 1) {
                        mWebView.loadUrl("javascript:T.resultDetailSave(true)");
                    }
                }
            }).setShadow(true).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 108 is never started in this class, so it depends on a result delivered
            // to this activity from elsewhere.
            if (requestCode == 108) {// 分享 到同事圈
                NoviceTaskUtil.noviceTaskCompleted(this, "TASK_KM_SHARE",
                    "km_user");
            } else if (requestCode == 100) {// 下载
                NoviceTaskUtil.noviceTaskCompleted(this,
                    "TASK_KM_DOWNLOAD", "km_user");
            }
        }
    }
}
