/*
 * An activity that receives Umeng notification-click intents, shows the activity_push_test layout,
 * and logs the "body" string extra of each message passed to onMessage.
 */
package com.galmetra.android.defaults.push.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galmetra.android.defaults.R;
import com.umeng.message.UmengNotifyClickActivity;

public class PushTestActivity extends UmengNotifyClickActivity {
	private static String TAG = PushTestActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_test);
	}

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		String body = intent.getStringExtra("body");
		Log.i(TAG,body);

	}
}
