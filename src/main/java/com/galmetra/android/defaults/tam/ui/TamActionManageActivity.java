/*
 * Action-manage screen for an activity's leaders. It reads the activity ID, name, leader IDs and
 * group ID from the starting Intent, wires six entry buttons, and then asks the presenter for the
 * user info that showUserInfo puts in the header. Every target screen gets the activity ID through
 * newIntent. The review and alumni screens also get extra fields on top of it.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.presenter.TamActionManagePresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamActionManageView;

/**
 * 活动场景之行动管理（活动负责人）：显示负责人信息，进入行动回顾、同学录、积分榜、考试排名、现场秀和照片墙
 */
public class TamActionManageActivity extends BaseAppCompatActivity implements TamActionManageView {
	private String activityId;
	private String activityName;
	/**
	 * Leader user IDs as received; they are passed on unchanged to the review and alumni screens.
	 */
	private String managerIds;
	private String groupId;

	private TamActionManagePresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_action_manage);
		// initData runs before initBtn and the presenter call, so the fields are set before any
		// button can be tapped.
		initData();
		initFinishBtn(R.id.return_btn);
		initBtn();
		// Created after the buttons are wired; getUserInfo starts loading the header data that
		// showUserInfo displays.
		mPresenter = new TamActionManagePresenter(this);
		mPresenter.getUserInfo();
	}

	private void initData() {
		Intent intent = getIntent();
		activityId = intent.getStringExtra(TamConstrants.ACTIVITYID);
		activityName = intent.getStringExtra(TamConstrants.ACTIVITYNAME);
		managerIds = intent.getStringExtra(TamConstrants.ACTIVITY_CHARGE_PRESON_ID);
		groupId = intent.getStringExtra(TamConstrants.ACTIVITY_GROUPID);
	}

	private void initBtn() {
		findViewById(R.id.tam_action_manage_review).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The review screen gets the name for its title and the leader IDs to decide the
				// manager view. No MIRCOSET extra is sent, so the review screen reads false for
				// it.
				Intent intent = newIntent(TamActionReviewActivity.class);
				intent.putExtra(TamConstrants.ACTIVITYNAME, activityName);
				intent.putExtra(TamConstrants.ACTIVITY_CHARGE_PRESON_ID, managerIds);
				intent.putExtra(TamConstrants.ACTIVITY_GROUPID, groupId);
				startActivity(intent);
			}
		});
		findViewById(R.id.tam_action_manage_alumni).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = newIntent(TamAlumniActivity.class);
				intent.putExtra(TamConstrants.ACTIVITY_GROUPID, groupId);
				intent.putExtra(TamConstrants.ACTIVITY_CHARGE_PRESON_ID, managerIds);
				// True makes the alumni screen mark the activity leaders.
				intent.putExtra(TamConstrants.ISMANAGERTOTAMALUMNIACTIVITY, true);
				startActivity(intent);
			}
		});
		findViewById(R.id.tam_action_manage_score_board).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The score board is opened through TamUtil with only the activity ID.
				TamUtil.navigateToScoreBoard(activityId, TamActionManageActivity.this);
			}
		});
		startOnClick(R.id.tam_action_manage_test_rank, TamTestRankActivity.class);
		startOnClick(R.id.tam_action_manage_live_show, TamLiveShowActivity.class);
		startOnClick(R.id.tam_action_manage_photo_wall, TamPhotoWallActivity.class);
	}

	/**
	 * Wires a button that opens target with just the activity ID; target is final so the listener
	 * can capture it.
	 */
	private void startOnClick(int viewId, final Class<?> target) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(newIntent(target));
			}
		});
	}

	/**
	 * Every screen started from this page gets ACTIVITYID from this helper.
	 */
	private Intent newIntent(Class<?> target) {
		Intent intent = new Intent(this, target);
		intent.putExtra(TamConstrants.ACTIVITYID, activityId);
		return intent;
	}

	@Override
	public void showUserInfo(String personName, String headUrl, String orgName) {
		// Shows the avatar as a round image, with user_head_img_default_cover as the default
		// image.
		ImageLoader.setRoundImageView((ImageView) findViewById(R.id.tam_action_manage_head_image), headUrl,
				R.drawable.user_head_img_default_cover, this);
		((TextView) findViewById(R.id.tam_action_manage_username)).setText(personName);
		((TextView) findViewById(R.id.tam_action_manage_organizename)).setText(orgName);
	}
}
