/*
 * Static notice screen shown at sign-in when the user is not yet an activity member; only its
 * return button is wired.
 */
package com.galmetra.android.defaults.tam.ui;

import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

/**
 * 签到时当前用户还不是活动成员的提示页
 */
public class TamActivityNoJoinActivity extends BaseAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_activity_no_join);
		initFinishBtn(R.id.return_btn);
	}
}
