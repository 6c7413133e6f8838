/*
 * Runs an AR camera scan that looks for a known target for about ten seconds and then opens the
 * learning content linked to the target it found. onCreate starts the AR engine, builds the camera
 * view with recognition off, and asks for camera permission. Once permission is granted, the view
 * is added and either a one-time guide dialog or the countdown starts. TimerHandler ticks once a
 * second, starting recognition on the first tick and reporting "no result" at the limit.
 * CallBackHandler receives recognition results, stops the countdown and routes the parsed result
 * by resource type. mCurrentState and mIsScanning are shared by both handlers and by the
 * pause/resume code, which stops and restarts the countdown.
 */
package com.galmetra.android.defaults.see.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.easyar.Engine;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.see.domain.ArCallBackResult;
import com.galmetra.android.defaults.see.presenter.SeeMainPresenter;
import com.galmetra.android.defaults.see.util.GLView;
import com.galmetra.android.defaults.see.util.SeeUtil;
import com.galmetra.android.defaults.see.view.SeeMainView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tmc.ui.TmcCourseSummaryActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.HashMap;

/**
 * AR扫描页面
 */
public class SeeMainActivity extends BaseMVPActivity<SeeMainPresenter> implements SeeMainView {

	/**
	 * Values kept in mCurrentState; that field starts at 0, which is SCANNING.
	 */
	private class State {
		// 0，扫描状态，1，识别成功，2，未识别到目标或超时
		private static final int SCANNING = 0;
		private static final int SCAN_SUCCESS = 1;
		private static final int SCAN_FAILED = 2;
	}

	@Override
	protected SeeMainPresenter initPresenter() {
		return new SeeMainPresenter(this);
	}
	
	@BindView(R.id.see_main_preview_layout) FrameLayout mPreviewLayout;
	@BindView(R.id.see_main_scan_grid_anim_iv) ImageView mScanGridImg;
	@BindView(R.id.see_main_no_result_layout) LinearLayout mNoResultLayout;
	@BindView(R.id.see_main_retry_btn) TextView mRetryBtn;
	@BindView(R.id.see_main_help_btn) ImageView mHelpBtn;
	/**
	 * Target id from the last recognition callback; it is sent with every result report and
	 * cleared when the countdown runs out.
	 */
	private String mTargetId;
	/** 记录识别成功后的跳转信息 */
	private ArCallBackResult mCurrentResult;
	private GLView glView;
	
	/** 离开页面时，当前识别状态 */
	private int mCurrentState;
	/** 是否首次进入 */
	private boolean mIsFirstSee;
	/** 进入来源 */
	private String from;
	
	/** 识别倒计时 */
	private final int RECOGNIZE_LIMIT_TIME = 10;
	/**
	 * Count of one-second ticks since startTimer; once it reaches RECOGNIZE_LIMIT_TIME (10), the
	 * next tick reports a time-out, so the window lasts about ten seconds.
	 */
	private int mRecognizeCurrentTime = 0;
	private Animation mScanAnimation;
	/** 处理识别计时message的handler */
	private TimerHandler mTimerHandler;
	/** TimerHandler接收定时器的message */
	private int RECOGNIZE_START = 200;
	/**
	 * Message codes for TimerHandler; they only need to differ from each other and from
	 * RECOGNIZE_START.
	 */
	private int RECOGNIZE_STOP = 400;
	private int RECOGNIZE_OVERTIME = 500;
	/** 防止在开始识别时重复设置 */
	private boolean mIsScanning = false;
	/**
	 * False until the first onResume has run, so that first onResume does not start the countdown;
	 * the permission path in onCreate starts it instead.
	 */
	private boolean mIsResume = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_main);
		// Keeps the screen lit while the camera is scanning.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The engine is initialised before initPreviewView builds the GLView.
		this.initArEngine();
		this.initData();
		this.initComponents();
		this.initPreviewView();
		// The camera view is added to the layout only after permission is granted; on denial a
		// dialog offers the settings page and the page closes.
		this.requestCameraPermission(new PermissionCallback() {
			@Override
			public void onSuccess() {
				mPreviewLayout.addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				if (mIsFirstSee) {
					// 第一次打开AR扫描功能
					showGuideDialog();
				} else {
					startTimer();
				}
			}

			@Override public void onFailure() {
				displayFrameworkBugMessageAndExit();
			}
		});
	}

	private void initArEngine() {
		// A failed initialisation is only logged, and the page carries on.
		boolean initSuccess = Engine.initialize(SeeMainActivity.this, "YOUR_EASYAR_LICENSE_KEY");
		if (!initSuccess) {
			Log.e("HelloAR", "Initialization Failed.");
		}
	}
	
	private void initData() {
		from = this.getIntent().getStringExtra("enter_from");
		CkEventCollectionUtil.pushEntranceSeeData(from);
		// The flag is cleared right away, so the guide shows only on the very first visit, even if
		// the user leaves before tapping start.
		mIsFirstSee = TbcSharedpreferences.get("FIRST_SEE", true);
		if (mIsFirstSee) {
			TbcSharedpreferences.save("FIRST_SEE", false);
		}
		// Created on the main thread, so its messages and posted runnables run on the main looper
		// and may touch views.
		mTimerHandler = new TimerHandler();
	}

	private void initComponents() {
		this.initFinishBtn(R.id.return_btn);
		mHelpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SeeMainActivity.this, SeeHelpActivity.class);
				intent.putExtra("url", LinkUtil.getFormatLink(SeeUtil.getHelpUrl(), "SEE"));
				startActivity(intent);
			}
		});
		mScanAnimation = AnimationUtils.loadAnimation(this, R.anim.see_scan_anim);
		mRetryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry hides the no-result panel and starts a fresh ten-second window from zero.
				mNoResultLayout.setVisibility(View.GONE);
				startTimer();
			}
		});
	}

	private void initPreviewView() {
		glView = new GLView(SeeMainActivity.this, "hg96.easyar.com:8080", "YOUR_EASYAR_CLOUD_KEY", "YOUR_EASYAR_CLOUD_SECRET");
		// Auto start is off, so recognition begins only when the first timer tick calls
		// startRecognize.
		glView.setAutoStart(false);
		// Like TimerHandler, CallBackHandler is built here on the main thread.
		glView.setCallBackHandler(new CallBackHandler());
	}
	
	/** 开始识别（动画、扫描） */
	private void startScanAndRecognize() {
		mScanGridImg.setVisibility(View.VISIBLE);
		mScanGridImg.startAnimation(mScanAnimation);
		glView.startRecognize();
		// mIsScanning stops later timer ticks from restarting recognition and the animation every
		// second.
		mIsScanning = true;
		mCurrentState = State.SCANNING;
	}
	
	/** 停止识别（识别结束、成功/失败） */
	private void stopScanAndRecognize() {
		mScanGridImg.setVisibility(View.GONE);
		mScanGridImg.clearAnimation();
		glView.stopRecognize();
		// mCurrentState is left as it was, so a time-out or a result still decides whether
		// onResume restarts scanning.
		mIsScanning = false;
	}

	private void showGuideDialog() {
		FirstGuidDialog guideDialog = new FirstGuidDialog(this, R.style.app_dialog_with_shadow_theme);
		// Not cancelable, so the countdown starts only through the start button.
		guideDialog.setCancelable(false);
		guideDialog.show();
		// The button is looked up after show(), once the dialog's onCreate has set its content
		// view.
		Button startBtn = guideDialog.findViewById(R.id.see_first_guide_dialog_start_btn);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideDialog.dismiss();
				startTimer();
			}
		});
	}
	
	/**
	 * These runnables are posted to the handlers, so the view and recognition changes run on the
	 * main thread in message order.
	 */
	Runnable runnableUiOnStart = new Runnable() {
		@Override
		public void run() {
			startScanAndRecognize();
		}
	};
	Runnable runnableUiOnOverTime = new Runnable() {
		@Override
		public void run() {
			showNoResultDialog("NO_FIND");
		}
	};
	Runnable runnableUiOnStop = new Runnable() {
		@Override
		public void run() {
			stopScanAndRecognize();
		}
	};
	Runnable runnableHandleResult = new Runnable() {
		@Override
		public void run() {
			handleResult(mCurrentResult);
		}
	};

	/** 显示未识别到资源的提示信息 */
	private void showNoResultDialog(String errorCode) {
		// Shows the inline no-result panel rather than a dialog; setting SCAN_FAILED keeps onPause
		// and onResume from stopping or restarting the countdown while the panel is shown.
		mNoResultLayout.setVisibility(View.VISIBLE);
		mCurrentState = State.SCAN_FAILED;
		// errorCode is "NO_FIND" after a time-out and "NO_MATCH" when a result belongs to another
		// company.
		CkEventCollectionUtil.pushSeeResultData(mTargetId, errorCode, from);
	}
	
	private void displayFrameworkBugMessageAndExit() {
		new TbcDialog.Builder().context(this).setBtnList(new String[] { "去开启"})
				.setContent("未获取到手机摄像头权限，请在【权限管理】中开启应用的相机权限").setTitle(R.string.app_dialog_title)
				.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
					@Override
					public void itemSelected(String tag, int btnSelectValue, Dialog dialog) {
						// The builder has a single button, so index 0 is the only choice handled.
						if (btnSelectValue == 0) {
							dialog.dismiss();
							gotoApplicationDetail();
						}
					}
				}).build().show();
	}
	
	private void gotoApplicationDetail() {
		try {
			Intent intent = new Intent();
            // Opens the system app-details screen for this package, where camera access can be
            // granted.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			// finish runs whether or not the settings screen could be opened, so a page without
			// camera access never stays open.
			finish();
		}
	}

	private void startTimer() {
		// Each start resets the tick count, so every call gets a full window.
		mRecognizeCurrentTime = 0;
		mTimerHandler.sendEmptyMessage(RECOGNIZE_START);
	}

	private void stopTimer() {
		// Queues RECOGNIZE_STOP, which removes pending ticks and posts the stop runnable.
		mRecognizeCurrentTime = 0;
		mTimerHandler.sendEmptyMessage(RECOGNIZE_STOP);
	}

	/** 根据识别结果跳转不同的页面 */
	private void handleResult(ArCallBackResult maybeResult) {
		// A null result, from an empty callback string, opens nothing; by then the countdown has
		// already been stopped.
		if (maybeResult != null) {
			String resourceType = maybeResult.getResourceType();
			String corpCode = maybeResult.getCorpCode();
			// 企业编号为default或RESOURCE_TYPE为VIDEO时，不限制企业编号
			if ("default".equalsIgnoreCase(corpCode) || "VIDEO".equals(resourceType) || MainApplication.getCorpCode().equals(corpCode)) {
				CkEventCollectionUtil.pushSeeResultData(mTargetId, "SUCCESS", from);
				String resourceId = maybeResult.getResourceId(); // 课程、考试、知识等模块的id
				// Micro-courses open the course summary screen by id; every other course opens the
				// course module page with a link built from the resource id.
				if ("COURSE".equals(resourceType)) {// 课程
					String subResourceType = maybeResult.getSubResourceType();
					if ("MICROCOURSE".equals(subResourceType)) {// 微课
						Intent intent = new Intent();
						intent.setClass(SeeMainActivity.this, TmcCourseSummaryActivity.class);
						intent.putExtra("courseId", resourceId);
						startActivity(intent);
					} else {// 其他课程都用els跳转
						Intent intent = new Intent(SeeMainActivity.this, ElsMainActivity.class);
						intent.putExtra("title", MobileAppUtil.getAppDefaultName("up_my_course", null));
						intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("up_my_course", resourceId), "SEE"));
						startActivity(intent);
					}
				} else if ("KM".equals(resourceType)) {
					String subResourceType = maybeResult.getSubResourceType();
					// Video and audio knowledge items are both requested with the sub type "mp4";
					// other sub types are passed on unchanged.
					if ("VIDEO".equalsIgnoreCase(subResourceType) || "AUDIO".equalsIgnoreCase(subResourceType)) {
						subResourceType = "mp4";
					}
					Intent intent = new Intent(SeeMainActivity.this, AppWebViewActivity.class);
					intent.putExtra("title", MobileAppUtil.getAppDefaultName("km_user", null));
					intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("km_user", resourceId, subResourceType), "SEE"));
					startActivity(intent);
				} else if ("EXAM".equals(resourceType)) {
					String url = MobileAppUtil.getModelDetailLink("ems_my_exam", resourceId);
					Intent intent = new Intent(SeeMainActivity.this, AppWebViewActivity.class);
					// Exam links are tagged with the entry source from the intent rather than with
					// "SEE".
					intent.putExtra("url", LinkUtil.getFormatLink(url, from));
					startActivity(intent);
				} else if ("LONG_VIDEO".equals(resourceType)) {
					Intent intent = new Intent(SeeMainActivity.this, SeeVideoPlayActivity.class);
					intent.putExtra("VIDEO_URL", maybeResult.getResourceUrl());
					startActivity(intent);
				} else if ("LINK".equals(resourceType)) {
					String url = maybeResult.getResourceUrl();
					Intent intent = new Intent(SeeMainActivity.this, AppWebViewActivity.class);
					// Plain links get the "android_banner" tag.
					intent.putExtra("url", LinkUtil.getFormatLink(url, "android_banner"));
					startActivity(intent);
				}
			} else {
				// A result from another company is reported as NO_MATCH and shows the retry panel.
				showNoResultDialog("NO_MATCH");
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	class CallBackHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message with what 1 carries a recognition result; what 2 asks to scan again.
			if (1 == msg.what) {// 识别结果
				Bundle bundle = msg.getData();
				if (bundle != null) {
					mTargetId = bundle.getString("TARGET_ID");
					String callbackResult = bundle.getString("CALLBACK_RESULT");
					// Cleared first, so an empty result string never leaves a result from an
					// earlier scan in place.
					mCurrentResult = null;
					if (StringUtils.isNotEmpty(callbackResult)) {
						Gson gson = new Gson();
						mCurrentResult = gson.fromJson(callbackResult, ArCallBackResult.class);
					}
				}
				// The countdown stops before the result is handled, so no time-out can follow a
				// result; handleResult runs later through post, after this message returns.
				stopTimer();
				post(runnableHandleResult);
			} else if (2 == msg.what) {// 重新开始识别
				startTimer();
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == RECOGNIZE_START) {
				// Trace: startTimer sends START with the count at 0. The ticks at 0 to 9 s raise
				// the count to 10, each scheduling the next. The tick at about 10 s finds 10 and
				// sends OVERTIME.
				if (mRecognizeCurrentTime < RECOGNIZE_LIMIT_TIME) {
					if (!mIsScanning) {
						post(runnableUiOnStart);
					}
					mRecognizeCurrentTime++;
					// Ticks keep coming while scanning, only to count time.
					sendEmptyMessageDelayed(RECOGNIZE_START, 1000);
				} else {
					sendEmptyMessage(RECOGNIZE_OVERTIME);
				}
			} else if (msg.what == RECOGNIZE_OVERTIME) {
				// Shows the no-result panel, stops the timer and recognition through
				// RECOGNIZE_STOP, and clears mTargetId so a later report does not carry an old
				// target.
				post(runnableUiOnOverTime);
				sendEmptyMessage(RECOGNIZE_STOP);
				mTargetId = null;
			} else if (msg.what == RECOGNIZE_STOP) {
				// Removing pending START and OVERTIME messages ends the countdown even when a tick
				// was already scheduled a second ahead.
				if (hasMessages(RECOGNIZE_START)) {
					removeMessages(RECOGNIZE_START);
				}
				if (hasMessages(RECOGNIZE_OVERTIME)) {
					 removeMessages(RECOGNIZE_OVERTIME);
				}
				post(runnableUiOnStop);
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	private void requestCameraPermission(PermissionCallback callback) {
		// Below Android M the camera permission is granted at install, so the callback succeeds at
		// once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// Each request gets a new code, so callbacks for overlapping requests stay apart
				// in permissionCallbacks.
				final int requestCode = permissionRequestCodeSerial;
				permissionRequestCodeSerial += 1;
				permissionCallbacks.put(requestCode, callback);
				requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
			} else {
				callback.onSuccess();
			}
		} else {
			callback.onSuccess();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (permissionCallbacks.containsKey(requestCode)) {
			PermissionCallback callback = permissionCallbacks.get(requestCode);
			// Removed before it is called, so a callback serves one result only.
			permissionCallbacks.remove(requestCode);
			boolean executed = false;
			// Any denied entry calls onFailure; with only CAMERA requested there is one entry, so
			// onSuccess follows only a grant.
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					executed = true;
					callback.onFailure();
				}
			}
			if (!executed) {
				callback.onSuccess();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Pending permission callbacks keyed by request code, filled in requestCameraPermission and
	 * emptied in onRequestPermissionsResult.
	 */
	private HashMap<Integer, PermissionCallback> permissionCallbacks = new HashMap<>();
	private int permissionRequestCodeSerial = 0;
	private interface PermissionCallback {
		void onSuccess();
		void onFailure();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (glView != null) {
			// The camera view follows the activity lifecycle.
			glView.onResume();
		}
		// Restarts the countdown for a page that was scanning or had a result, giving a fresh
		// ten-second window; after a time-out (SCAN_FAILED), the retry panel waits for the user
		// instead.
		if (mIsResume && mCurrentState == State.SCANNING || mCurrentState == State.SCAN_SUCCESS) {
			startTimer();
		}
		mIsResume = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (glView != null) {
			glView.onPause();
		}
		// Leaving during a scan stops the ticks and recognition, so no time-out is reported while
		// the page is hidden.
		if (mCurrentState == State.SCANNING || mCurrentState == State.SCAN_SUCCESS) {
			stopTimer();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops recognition and pending ticks before the handler reference is dropped.
		stopTimer();
		mTimerHandler = null;
	}

	/**
	 * Guide dialog shown only on the first visit; its layout holds the start button wired in
	 * showGuideDialog.
	 */
	private class FirstGuidDialog extends Dialog {
		public FirstGuidDialog(Context context, int themeResId) {
			super(context, themeResId);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.see_first_guide_dialog);
		}
	}
}
