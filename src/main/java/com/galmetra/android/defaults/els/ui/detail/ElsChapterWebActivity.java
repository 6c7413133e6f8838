/*
 * Opens an online or document course chapter in the X5WebView handed over by BaseWebViewActivity,
 * building an H5 study URL from the ELS course info in the intent. The intent is read before the
 * base onCreate, so the course fields are filled before the base class can call initTitleLayout or
 * initWebView. While the studied minutes are below the course minimum, a label counts up one
 * minute every 60 seconds until onDestroy removes the callback. A title button switches between
 * landscape full screen and portrait. Back walks the web history, then calls the page script
 * exitH5Study and finishes.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.ResUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * ELS章节(在线课程、文档类课程)
 */
public class ElsChapterWebActivity extends BaseWebViewActivity {
	private X5WebView mWebView;
	private LinearLayout activity_els_chapter_web;
	private RelativeLayout els_chapter_web_title_layout;
	private TextView titleText;
	private TextView tvElsCourseStudyDuration;
	private TextView closeBtn;
	private TextView changeorientation;
	private String courseId = "";
	private String courseStandard = "";
	private String currentTitle;

	ElsCourseVerification elsCourseVerification;
	private ElsCourseInfo elsCourseInfo;
	private boolean isFulllScreen = false;
	private boolean isShowTitle = false;
	private int currentStudyTime = 0;//当前学习时间
	/**
	 * Kept so that onDestroy can cancel it. It stays null when the minimum is already met.
	 */
	private Runnable studyTimeRunnable;
	@Override protected void onCreate(Bundle savedInstanceState) {
		AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
		initData();
		super.onCreate(savedInstanceState);
		initCloseBtn();
		LanguageUtil.getInstance().setConfiguration();
	}

	/**
	 * 初始化顶部
	 */
	@Override protected View initTitleLayout() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
		View view = mInflater.inflate(R.layout.activity_els_chapter_web, null);
		// The title and study-duration labels are taken from this inflated view so that
		// initWebView can fill them.
		titleText = (TextView) view.findViewById(R.id.els_chapter_web_title_tv);
		tvElsCourseStudyDuration = (TextView) view.findViewById(R.id.tvElsCourseStudyDuration);
		return view;
	}

	@SuppressWarnings("NewApi") @Override protected void initWebView(@NonNull X5WebView mWebView) {

		if (StringUtils.isNotEmpty(currentTitle)) {
			titleText.setText(currentTitle);
		}
		// 初始化显示学习时长
		int minStudyTime = elsCourseInfo.getMinStudyTime() == null ? 0 : elsCourseInfo.getMinStudyTime().intValue() / 1000 / 60;
		// With a minimum of 25 and 10 minutes already studied, the label shows 25 and 10 at first,
		// then 25 and 11 after the first minute.
		if (minStudyTime <= currentStudyTime) {
			tvElsCourseStudyDuration.setVisibility(View.GONE);
		} else {
			tvElsCourseStudyDuration.setText(ResUtils.INSTANCE.getString(R.string.els_course_study_duration, minStudyTime, currentStudyTime));
			// 60秒之后开始启动计时器
			studyTimeRunnable = new Runnable() {
				@Override
				public void run() {
					// The pre-increment raises the shared counter before formatting, so each tick
					// shows one more whole minute. The runnable re-posts itself every 60 s and
					// keeps counting past the minimum, and only onDestroy removes it.
					tvElsCourseStudyDuration.setText(ResUtils.INSTANCE.getString(R.string.els_course_study_duration, minStudyTime, ++currentStudyTime));
					tvElsCourseStudyDuration.postDelayed(this, 60000);
				}
			};
			tvElsCourseStudyDuration.postDelayed(studyTimeRunnable, 60000);
		}

		// Kept in the field so the close button, the back handling and onDestroy can reach the
		// view given by the base class.
		this.mWebView = mWebView;
		mWebView.setWebViewClient(new WebViewClient() {
			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		setAllowCopy(false);
		GlobalH5UrlDefine.setWebViewClient(mWebView);
		setAllowCopy(false);
		StringBuilder htmlUrl = new StringBuilder();
		// Only ONLINEPACKAGE uses https. Every other standard uses http, including the "" left
		// when the ELS extra was missing.
		if (courseStandard.equals("ONLINEPACKAGE")) {
			htmlUrl.append("https://");
		} else {
			htmlUrl.append("http://");
		}
		htmlUrl.append(AppEnvConstants.host);
		htmlUrl.append(GlobalH5UrlDefine.wxBaseUrl);
		htmlUrl.append("?");
		htmlUrl.append("corp_code=" + MainApplication.getCorpCode());
		htmlUrl.append("&cloud_version=" + AppInfoUtil.getVersionName());
		htmlUrl.append("&mobileType=android");
		// The session id comes last because the course route is appended straight after its value.
		htmlUrl.append("&eln_session_id=" + MainApplication.getSessionId());
		// CHAPTEROLINEURL appends the route without '#', so it follows the session id in the query
		// string. Other standards put the route in the fragment. With courseId c1 and standard
		// ONLINEPACKAGE, the tail reads
		// &eln_session_id=<session>#/myCourse/c1/COURSE_COURSE_STUDY/ONLINEPACKAGE.
		if (courseStandard.compareTo("CHAPTEROLINEURL") == 0) {
			htmlUrl.append("/myCourse/" + courseId);
		} else {
			htmlUrl.append("#/myCourse/" + courseId);
		}
		htmlUrl.append("/COURSE_COURSE_STUDY");
		htmlUrl.append("/" + courseStandard);

		mWebView.loadUrl(htmlUrl.toString());
		// 会话 id 不写入日志
		LogUtil.debug("okhttp== 在线课程、文档类课程", htmlUrl.toString().replace(
				"eln_session_id=" + MainApplication.getSessionId(), "eln_session_id=***"));
		// Registers the page bridge under the name mobile_android, the same name the SCORM
		// activity uses.
		mWebView.addJavascriptInterface(new TbcJavascriptInterface(this, mWebView), "mobile_android");
	}

	private void initData() {
		Intent intent = getIntent();
		elsCourseInfo = (ElsCourseInfo) intent.getSerializableExtra("ELS");
		elsCourseVerification = (ElsCourseVerification) intent.getSerializableExtra("protocol");
		// The extra is read as a double and cast, which drops the fraction: 12.9 becomes 12
		// minutes. A missing extra gives 0.
		currentStudyTime = (int) intent.getDoubleExtra("CurrentStudyTime", 0.0);
		// Without the ELS extra, courseId and courseStandard stay "" and the title stays null.
		if (null != elsCourseInfo) {
			courseId = elsCourseInfo.getId();
			courseStandard = elsCourseInfo.getCourseStandard();
			currentTitle = elsCourseInfo.getCourseTitle();
		}
	}

	private void initCloseBtn() {
		activity_els_chapter_web = (LinearLayout) findViewById(R.id.activity_els_chapter_web);
		els_chapter_web_title_layout = (RelativeLayout) findViewById(R.id.els_chapter_web_title_layout);
		// The title bar is forced visible here, and isShowTitle records that.
		els_chapter_web_title_layout.setVisibility(View.VISIBLE);
		isShowTitle = true;
		closeBtn = (TextView) findViewById(R.id.return_btn);
		if (null != closeBtn) {
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					mWebView.loadUrl("javascript:exitH5Study()");
					finish();
				}
			});
		}

		changeorientation = (TextView) findViewById(R.id.right_btn);
		changeorientation.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Only SCREEN_ORIENTATION_LANDSCAPE counts as full screen. A reverse-landscape
				// result, such as ROTATION_270 on a phone whose natural orientation is portrait,
				// enters full screen again instead of leaving it.
				if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					changeHalfScreen();
				} else {
					initFullScreen();
				}
			}
		});
	}

	@Override protected void onResume() {
		super.onResume();
		// The language configuration is applied again each time the activity returns to the
		// foreground.
		LanguageUtil.getInstance().setConfiguration();
	}

	private void initFullScreen() {
		// Requests landscape, sets FLAG_FULLSCREEN on the window attributes, and hides the close
		// button while in full screen.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		changeorientation.setText(getResources().getText(R.string.exit_full_screen));
		closeBtn.setVisibility(View.GONE);
	}

	/**
	 * 切换为半屏
	 */
	private void changeHalfScreen() {
		// Reverses initFullScreen: it requests portrait, clears FLAG_FULLSCREEN, sets the toggle
		// text back to full screen and shows the close button again.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		changeorientation.setText(getResources().getText(R.string.full_screen));
		closeBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取Activity的方向
	 */
	public int getScreenOrientation() {
		// Maps the display rotation, together with the current pixel size, to an ActivityInfo
		// orientation constant.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int orientation;
		// if the device's natural orientation is portrait:
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// isPortrait is true when the device is taller than wide at 0 or 180 degrees, or wider
		// than tall at 90 or 270 degrees. A 1080x2340 phone at ROTATION_90 reports 2340x1080, so
		// isPortrait is true and the result is LANDSCAPE.
		boolean isPortrait =
				(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width
						|| (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width
						> height;
		// On a device that is wider than tall at ROTATION_0, isPortrait is false and the mapping
		// flips, so ROTATION_90 gives PORTRAIT.
		switch (rotation) {
			case Surface.ROTATION_0:
				orientation =
						isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				orientation =
						isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_180:
				orientation =
						isPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT :
								ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				orientation =
						isPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE :
								ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			// Any rotation outside the four Surface constants falls back to landscape.
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
		}
		return orientation;
	}

	@Override protected TextView showPageTitle() {
		// No page title view is supplied here. The title is set on titleText in initWebView
		// instead.
		return null;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back press-down is consumed and routed through finishPage.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			finishPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override protected void onDestroy() {
		// The pending study-time callback is removed first so it cannot fire after teardown. The
		// web view is then detached and destroyed before super.onDestroy runs.
		if (studyTimeRunnable != null && tvElsCourseStudyDuration != null) {
			tvElsCourseStudyDuration.removeCallbacks(studyTimeRunnable);
		}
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

	private void finishPage() {
		// Back steps through the web history first. At the first page it calls exitH5Study and
		// finishes.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			mWebView.loadUrl("javascript:exitH5Study()");
			finish();
		}
	}
}
