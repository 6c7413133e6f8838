/*
 * Web view screen whose title text, start URL and native header visibility all come from Intent
 * extras. initData reads them before super.onCreate, so they are already set if the base class
 * calls initTitleLayout or initWebView from its own onCreate. The X5WebView handed in by
 * initWebView is kept so onDestroy can detach and destroy it.
 */
package com.galmetra.android.defaults.wb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.character.StringUtils;

public class WbMainWebViewActivity extends BaseWebViewActivity {
	TextView mTextView;
	X5WebView mWebView;

	private String title;
	private String url;
	private boolean isShowNativeHead = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		this.initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View initTitleLayout() {
		View view = LayoutInflater.from(this).inflate(R.layout.app_webview, null);
		RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.app_webview_title_layout);
		// The whole native title bar is hidden when the "show_native_head" extra is false. It is
		// shown when the extra is absent, because the default is true.
		titleLayout.setVisibility(isShowNativeHead ? View.VISIBLE : View.GONE);
		TextView tv = (TextView) view.findViewById(R.id.return_btn);
		initFinishBtn(tv);
		mTextView = (TextView) view.findViewById(R.id.app_webview_title_tv);
		if (mTextView != null && StringUtils.isNotEmpty(title)) {
			mTextView.setText(title);
		}
		return view;
	}

	@Override
	protected TextView showPageTitle() {
		// A title passed in the Intent takes priority. In that case null is returned and no view
		// is offered for the page's own title, which only gets mTextView when no title extra was
		// given.
		if (StringUtils.isNotEmpty(title)) {
			return null;
		}
		return mTextView;
	}

	@Override
	protected void initWebView(@NonNull X5WebView webview) {
		mWebView = webview;
		LogUtil.debug("webview.url------->" + url);
		webview.loadUrl(url);
	}

	private void initData() {
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		isShowNativeHead = intent.getBooleanExtra("show_native_head", true);
	}

	@Override
	protected void onDestroy() {
		// mWebView is null if initWebView never ran. Otherwise the view is removed from its parent
		// and cleared of children before destroy(), and super.onDestroy runs last.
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
