/*
 * Shows one SCORM or chapter resource in an X5WebView. It loads either the scormUrl extra as
 * given, or an H5 study route built from the host, session id, corp code, course id and resource
 * id. onCreate has to read the intent before building the view, because the URL and the screen
 * rules depend on those extras. After every page finish it asks ElsService for the study record
 * and writes the score, credits and coins to shared preferences. Back and the close button both
 * end in the page script exitH5Study before the activity finishes, and back first walks the web
 * history.
 */
package com.galmetra.android.defaults.els.ui.detail;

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
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.X5WebVideoUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import rx.Observer;

public class ElsChapterScoWebActivity extends BaseAppCompatActivity {

	private X5WebView mWebView;
	private ProgressBar mProgressBar;
	private String courseId = "";
	private String resourceId = "";
	private String courseStandard = "";
	private String currentTitle;
	private TextView titleText;
	private float score = 0.0f;//成绩
	private float coinAmount = 0.0f;//币
	private float transAmount = 0.0f;//学分
	ElsCourseVerification elsCourseVerification;
	private ElsCourseInfo elsCourseInfo;
	/**
	 * Taken from the intent. When it is non-null it is loaded as is, and the route built in
	 * initView is not used.
	 */
	private String scormUrl = null;
	private boolean isHttp;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
		setContentView(R.layout.activity_els_chapter_sco_web);

		// initData has to run first, because initView reads courseId, resourceId, courseStandard
		// and isHttp, and the checks below read courseStandard. initCloseBtn may run before
		// initView because mWebView is only touched when the button is clicked.
		initData();
		initCloseBtn();
		initView();
		// Calling equals on the literal keeps a missing courseStandard from throwing here.
		if("SCORM12".equals(courseStandard) || "SCORM14".equals(courseStandard)){
			//X5内核 隐藏下载、分享的按钮
			X5WebVideoUtils.INSTANCE.removeDownloadAndShare(getWindow().getDecorView());
		}
		// Every standard except TWOSCREEN is locked to portrait. TWOSCREEN leaves the requested
		// orientation unchanged.
		if (!"TWOSCREEN".equals(courseStandard)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void initCloseBtn() {
		TextView return_btn = (TextView) findViewById(R.id.return_btn);
		if (null != return_btn) {
			return_btn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Tells the page to leave study before the activity closes, the same exit that
					// finishPage takes when there is no history.
					mWebView.loadUrl("javascript:exitH5Study()");
					finish();
				}
			});
		}
	}

	@SuppressWarnings("NewApi") private void initData() {
		Intent intent = getIntent();
		elsCourseVerification = (ElsCourseVerification) intent.getSerializableExtra("protocol");
		elsCourseInfo = (ElsCourseInfo) intent.getSerializableExtra("ELS");
		courseId = intent.getStringExtra("courseId");
		resourceId = intent.getStringExtra("resourceId");
		currentTitle = intent.getStringExtra("scoName");
		scormUrl = intent.getStringExtra("scormUrl");
		courseStandard = intent.getStringExtra("courseStandard");
		// A missing string extra arrives as null and replaces the "" default. A missing isHttp is
		// false.
		isHttp = intent.getBooleanExtra("isHttp", false);
	}

	@SuppressWarnings("NewApi") private void initView() {
		titleText = (TextView) findViewById(R.id.els_chapter_sco_web_title_tv);
		if (StringUtils.isNotEmpty(currentTitle)) {
			titleText.setText(currentTitle);
		}

		mProgressBar = (ProgressBar) findViewById(R.id.els_chapter_sco_web_progressbar);
		mWebView = (X5WebView) findViewById(R.id.els_chapter_sco_web);
		GlobalH5UrlDefine.setWebViewClient(mWebView);
		StringBuilder htmlUrl = new StringBuilder();
		// Plain http is used for the anran corp code, for CHAPTEROLINEURL, or when isHttp is set.
		// Every other case uses AppEnvConstants.host_header as the scheme prefix.
		if (MainApplication.getCorpCode().compareTo("anran") == 0 || courseStandard
				.compareTo("CHAPTEROLINEURL") == 0 || isHttp) {
			htmlUrl.append("http://");
		} else {
			htmlUrl.append(AppEnvConstants.host_header);
		}
		htmlUrl.append(AppEnvConstants.host);
		htmlUrl.append(GlobalH5UrlDefine.wxBaseUrl);
		htmlUrl.append("?eln_session_id=" + MainApplication.getSessionId());
		htmlUrl.append("&corp_code=" + MainApplication.getCorpCode());
		htmlUrl.append("&cloud_version=" + AppInfoUtil.getVersionName());
		htmlUrl.append("&mobileType=android");
		// The study route lives in the URL fragment after the query parameters. With courseId c1
		// and resourceId r9 the tail reads #/myCourse/c1/COURSE_COURSE_STUDY/r9/enterByCourseInfo.
		htmlUrl.append("#/myCourse/" + courseId);
		htmlUrl.append("/COURSE_COURSE_STUDY");
		htmlUrl.append("/" + resourceId);
		htmlUrl.append("/enterByCourseInfo");
		if (scormUrl != null) {
			mWebView.loadUrl(scormUrl);
			LogUtil.debug("okhttp=scormUrl", scormUrl);
		} else {
			mWebView.loadUrl(htmlUrl.toString());
			// 会话 id 不写入日志
			LogUtil.debug("okhttp==微信端的课程", htmlUrl.toString().replace(
					"eln_session_id=" + MainApplication.getSessionId(), "eln_session_id=***"));
		}
		mWebView.setWebChromeClient(new ProgressBarWebChromeClient());
		mWebView.addJavascriptInterface(new TbcJavascriptInterface(this, mWebView), "mobile_android");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// This fires on every finished load in this view, not just the first, so the study
				// record is fetched again after each navigation.
				saveScormCoursePercent(courseId, resourceId);
			}
		});
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override public boolean onLongClick(View v) {
				// Returning true consumes the long press, which blocks the web view's default
				// long-press handling such as text selection.
				return true;
			}
		});
	}

	/**
	 * Fetches the study record for the given course and resource, then stores its score, credits
	 * and coins in the activity fields and in shared preferences. A null record or an error leaves
	 * both unchanged.
	 */
	public void saveScormCoursePercent(String courseId, String resourceId) {
		ServiceManager.getService(ElsService.class).saveScormCoursePercent(courseId, resourceId)
				.compose(RxJavaUtil.applySchedulersAndHandleError())
				.subscribe(new Observer<OpenPhoneCourseStudyRecord>() {
					@Override public void onCompleted() {

					}

					@Override public void onError(Throwable e) {

					}

					@Override public void onNext(OpenPhoneCourseStudyRecord courseStudyRecord) {
						if (null != courseStudyRecord) {
							// Each value goes through toString and Float.parseFloat, so a number 3
							// becomes 3.0f. A null value keeps what the field already held, which
							// is 0.0f on the first call.
							if (courseStudyRecord.getScore() != null) {
								score = Float.parseFloat(
										courseStudyRecord.getScore().toString());  //分数
							}
							if (courseStudyRecord.getTransAmount() != null) {
								transAmount = Float.parseFloat(
										courseStudyRecord.getTransAmount().toString());  //学分
							}
							if (courseStudyRecord.getCoinAmount() != null) {
								coinAmount = Float.parseFloat(
										courseStudyRecord.getCoinAmount().toString());  //币
							}
							// All three keys are written every time, so a value missing from this
							// record is saved as the previous one.
							TbcSharedpreferences.save("ELS_SHARE_INTERFACE_COIN_AMOUNT",
									coinAmount);
							TbcSharedpreferences.save("ELS_SHARE_INTERFACE_SCORE", score);
							TbcSharedpreferences
									.save("ELS_SHARE_INTERFACE_TRANS_AMOUNT", transAmount);
						}

					}

				});

	}


	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the press-down of back is handled. It is consumed so the default handler does not
		// finish the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			finishPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Feeds load progress into the bar and hides the bar at 100. Nothing in this class shows it
	 * again for later loads.
	 */
	private class ProgressBarWebChromeClient extends WebChromeClient {
		@Override public void onProgressChanged(WebView view,
				int newProgress) {
			mProgressBar.setProgress(newProgress);
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			// The view is detached from its parent before removeAllViews and destroy, so the
			// layout no longer holds a destroyed view.
			ViewParent parent = mWebView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	private void finishPage() {
		// Back steps through the web history first. Only at the first page does it run exitH5Study
		// and finish.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			mWebView.loadUrl("javascript:exitH5Study()");
			finish();
		}
	}
}
