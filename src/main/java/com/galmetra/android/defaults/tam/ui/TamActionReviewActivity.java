/*
 * Action-review screen that lists an activity's published micro activities. It reads the activity
 * ID, name, leader IDs and MIRCOSET flag from the Intent, then checks whether the current user is
 * a leader. Leaders get TamActionReviewManageListAdapter, with callbacks for marking items
 * important, opening sign-in monitoring, the micro-site detail and micro-action web pages. Other
 * users get TamActionReviewListAdapter. Either adapter is attached to the list and then loaded
 * with updateData(true).
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.tam.adapter.TamActionReviewListAdapter;
import com.galmetra.android.defaults.tam.adapter.TamActionReviewManageListAdapter;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.presenter.TamActionReviewManagePresenter;
import com.galmetra.android.defaults.tam.util.TamActivitySignCtrl;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamActionReviewManageView;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 行动回顾：按发布日列出活动已发布的微活动；活动负责人可标记重点、进入签到管理，学员按类型进入各微活动
 */
public class TamActionReviewActivity extends BaseMVPActivity<TamActionReviewManagePresenter>
		implements TamActionReviewManageView {
	private String activityId;
	private String activityName;
	private String managerIds;
	/**
	 * False when the Intent lacks MIRCOSET, as it does when started from the action-manage screen.
	 */
	private boolean mircoSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_action_review);
		initData();
		initComponents();
	}

	@Override
	protected TamActionReviewManagePresenter initPresenter() {
		return new TamActionReviewManagePresenter(this);
	}

	private void initData() {
		Intent intent = getIntent();
		activityId = intent.getStringExtra(TamConstrants.ACTIVITYID);
		activityName = intent.getStringExtra(TamConstrants.ACTIVITYNAME);
		managerIds = intent.getStringExtra(TamConstrants.ACTIVITY_CHARGE_PRESON_ID);
		mircoSet = intent.getBooleanExtra(TamConstrants.MIRCOSET, false);
	}

	private void initComponents() {
		initFinishBtn(R.id.return_btn);
		((TextView) findViewById(R.id.tam_action_review_title)).setText(activityName);
		TbcListView listView = findViewById(R.id.tam_action_review_listview);
		// The leader IDs decide which adapter the list gets, so a non-leader never gets the star,
		// sign or micro-site callbacks.
		if (TamUtil.isCurrentUserManager(managerIds)) {
			TamActionReviewManageListAdapter adapter =
					new TamActionReviewManageListAdapter(listView, activityId, mircoSet, this);
			adapter.setOnStarClickListener(new TamActionReviewManageListAdapter.OnStarClickListener() {
				@Override
				public void onStarClick(String id, String type) {
					// Passes the item ID and type on to the presenter.
					mPresenter.markImportant(id, type);
				}
			});
			adapter.setOnActionClickListener(new TamActionReviewManageListAdapter.OnActionClickListener() {
				@Override
				public void onSignClick() {
					// Each tap creates a new TamActivitySignCtrl carrying the activity name, which
					// opens sign-in monitoring for this activity.
					new TamActivitySignCtrl(TamActionReviewActivity.this, activityName).goToSignMonitor(activityId);
				}

				@Override
				public void onMicroSetClick() {
					// The detail screen builds its own web link from the activity ID alone.
					Intent intent = new Intent(TamActionReviewActivity.this, TamActivityDetailActivity.class);
					intent.putExtra(TamConstrants.ACTIVITYID, activityId);
					startActivity(intent);
				}

				@Override
				public void onMicroActionClick(String url) {
					Intent intent = new Intent(TamActionReviewActivity.this, TamWebViewActivity.class);
					intent.putExtra(TamConstrants.WEB_URL, url);
					startActivity(intent);
				}
			});
			// Listeners are set before the adapter is attached and loaded, so no row can be tapped
			// without them.
			listView.setAdapter(adapter);
			adapter.updateData(true);
		} else {
			// The non-leader adapter also takes the activity name and receives no callbacks from
			// this screen.
			TamActionReviewListAdapter adapter =
					new TamActionReviewListAdapter(listView, activityId, activityName, mircoSet, this);
			listView.setAdapter(adapter);
			adapter.updateData(true);
		}
	}
}
