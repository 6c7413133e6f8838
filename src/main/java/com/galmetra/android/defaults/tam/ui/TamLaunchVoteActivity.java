/*
 * Shows a web page for creating a quick vote and returns its outcome to the caller. The page URL
 * is built from the host, the current session id and the activity id taken from the intent. The
 * page is given this activity as a JavaScript object named mobile_android. When the page calls
 * publishVote, the vote's ids and type become the RESULT_OK data and the screen closes.
 */
package com.galmetra.android.defaults.tam.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;

public class TamLaunchVoteActivity extends BaseAppCompatActivity {
	
	private String mActivityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_launch_vote);
		initData();
		initComponents();
	}
	
	private void initData() {
		Intent intent = getIntent();
		mActivityId = intent.getStringExtra("activityId");
	}
	
	private String getUrl() {
		StringBuilder strBuild = new StringBuilder();
		// The session id goes in the query string, while the activity id is appended after the '#'
		// fragment path create_quick_vote.
		strBuild.append(GlobalH5UrlDefine.wxProtocol)
				.append(AppEnvConstants.host)
				.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=")
				.append(MainApplication.getSessionId())
				.append("#/create_quick_vote/")
				.append(mActivityId);
		return strBuild.toString();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initComponents() {
		initFinishBtn(R.id.return_btn);
		X5WebView mWebView = (X5WebView) findViewById(R.id.tam_launch_vote_webview);
		if (mWebView == null) {
			return;
		}
		mWebView.loadUrl(getUrl());
		mWebView.addJavascriptInterface(this, "mobile_android");
	}
	
	@JavascriptInterface
	public void publishVote(String materialId, String voteType, String actMatId) {
		Intent intent = new Intent(TamLaunchVoteActivity.this, EimChatActivity.class);
		intent.putExtra("materialId", materialId);
		intent.putExtra("voteType", voteType);
		intent.putExtra("actMatId", actMatId);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
