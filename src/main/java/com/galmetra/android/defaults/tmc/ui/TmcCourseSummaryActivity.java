/*
 * Shows a course summary in an X5 web view whose URL carries the session id and the course id from
 * the launch intent. The page calls enterTinyCourseTask on the "mobile_android" JavaScript object,
 * which asks the presenter for either the multitask course or the selected course. The presenter
 * answers through navigationToNextPage. That opens the review screen when every course is complete
 * and the multitask/details screen otherwise, and finishes this activity in both cases.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewMVPActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSummaryPresenter;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.defaults.tmc.view.TmcCourseSummaryView;

public class TmcCourseSummaryActivity extends BaseWebViewMVPActivity<TmcCourseSummaryPresenter> implements TmcCourseSummaryView {

	private String courseId;
	/**
	 * Name the loaded page uses to reach the bridge object.
	 */
	public static final String JSOBJECTNAME = "mobile_android";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// courseId is read before super.onCreate so it is already set when the base class's
		// onCreate runs; initWebView builds its URL from it.
		init();
		super.onCreate(savedInstanceState);
	}

	private void init(){
		initData();
	}
	@Override
	protected View initTitleLayout() {
		View titleView = LayoutInflater.from(this).inflate(R.layout.tmc_course_summary, null);
		initFinishBtn((TextView)titleView.findViewById(R.id.return_btn));
		return titleView;
	}

	@Override
	protected void initWebView(@NonNull X5WebView webView) {
		// The session id is sent as a query parameter and the course id as the last segment of the
		// hash route.
		webView.loadUrl(GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host
				+ "/mobile/html/mobile/tmCourse.index.do?eln_session_id="
				+ MainApplication.getSessionId() + "#/sgwk/viewDetails/"
				+courseId);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// On recent Android versions only methods annotated with @JavascriptInterface can be
		// called from the page; the empty interface only gives this object a type.
		webView.addJavascriptInterface(new WebViewJavaScriptFunction() {

			//点击选择学习方式后进入页面课程
			@JavascriptInterface
			public void enterTinyCourseTask(boolean isMultitask) {
				// true requests the multitask course; false selects the course and then loads it.
				if(isMultitask) {
					mPresenter.getMultitaskCourse(courseId);
				}else {
					mPresenter.selectAndGetCourse(courseId);
				}
			}

		},JSOBJECTNAME);
	}

	@Override
	protected TmcCourseSummaryPresenter initPresenter() {
		return new TmcCourseSummaryPresenter(this);
	}

	private void initData() {
		courseId = getIntent().getStringExtra("courseId");
	}

	public void loadData() {
		mPresenter.loadData(courseId);
	}
	@Override
	public void navigationToNextPage(TimeMicroCourse microCourse) {
		if (TmcUtil.isCompleteAllCourse(microCourse)) {
			Intent intent = new Intent(this,TmcActionReviewActivity.class);
			intent.putExtra("courseName",microCourse.getCourseTitle());
			// The id comes from this activity's intent, not from the returned course object.
			intent.putExtra("courseId",courseId);
			startActivity(intent);
			finish();
		}else {
			Intent intent =new Intent();
			intent.setClass(TmcCourseSummaryActivity.this, TmcCourseMultitaskAndDetailsActivity.class);
			// Only the course parcel is sent, with no courseId or detail_fragment extras.
			intent.putExtra("TimeMicroCourse", microCourse);
			// If the target activity is already in the task, the activities above it are cleared.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();//讲当前的activity清理掉
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			System.out.println("------------onconfig");
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// do nothing
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// do nothing
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Has no methods; the bridge methods are declared on the anonymous class itself.
	 */
	interface WebViewJavaScriptFunction{

	}
}
