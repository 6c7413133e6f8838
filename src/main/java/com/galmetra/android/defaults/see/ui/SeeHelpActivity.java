/*
 * Shows a web page in an in-app web view, loading the "url" extra the caller passed in, under a
 * custom title bar whose return button closes the page and whose right button opens a feedback
 * page. The base web view activity drives the setup: it asks this class for its title layout and
 * hands over the web view in initWebView, where a script bridge is attached and the page is
 * loaded. onDestroy then tears the view down.
 */
package com.galmetra.android.defaults.see.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.see.util.SeeUtil;

public class SeeHelpActivity extends BaseWebViewActivity {
	private X5WebView mWebView;
	private String mTitle;
	private String mUrl;

	@Override
	protected TextView showPageTitle() {
		return null;
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		initData();
		super.onCreate(savedInstanceState);
	}
	
	private void initData() {
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mUrl = intent.getStringExtra("url");
	}

	@Override
	protected View initTitleLayout() {
		View titleView = LayoutInflater.from(this).inflate(R.layout.see_help_webview, null);
		TextView returnBtn = titleView.findViewById(R.id.return_btn);
		initFinishBtn(returnBtn);
		TextView feedbackBtn = titleView.findViewById(R.id.right_btn);
		// Opens the feedback page in a separate web view activity, tagging the question link with
		// "SEE", the same tag SeeMainActivity uses for the help link.
		feedbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SeeHelpActivity.this, AppWebViewActivity.class);
				intent.putExtra("url", LinkUtil.getFormatLink(SeeUtil.getQuestionUrl(), "SEE"));
				intent.putExtra("title", ResourcesUtils.getString(R.string.see_feedback_title));
				startActivity(intent);
			}
		});
		return titleView;
	}

	@Override
	protected void initWebView(@NonNull X5WebView webView) {
		mWebView = webView;
		LogUtil.debug("webview.url------->", mUrl);
		// The bridge is registered under "mobile_android" before loadUrl so the first page loaded
		// can already call it.
		mWebView.addJavascriptInterface(new TbcJavascriptInterface(SeeHelpActivity.this, mWebView), "mobile_android");
		mWebView.loadUrl(mUrl);
	}

	@Override
	protected void onDestroy() {
		// The view is detached from its parent and emptied before destroy(), and the base
		// onDestroy runs only after that.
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
