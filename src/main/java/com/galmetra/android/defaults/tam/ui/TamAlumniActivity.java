/*
 * Alumni screen that lists an activity's members. onCreate reads the activity ID, group ID, leader
 * IDs and whether the screen was opened from action management, then asks the presenter to load
 * data for the activity. The answer comes back through updateContactsListView as user IDs. Only
 * then is the list adapter built, using all the stored fields.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.tam.adapter.TamAlumniAdapter;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.presenter.TamAlumniPresenter;
import com.galmetra.android.defaults.tam.view.TamAlumniView;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

/**
 * 班级同学录：活动成员按拼音首字母分组；由行动管理进入时标出活动负责人
 */
public class TamAlumniActivity extends BaseMVPActivity<TamAlumniPresenter> implements TamAlumniView {
	private String activityId;
	private String groupId;
	private String managerIds;
	/**
	 * True only when the opener sets ISMANAGERTOTAMALUMNIACTIVITY, as the action-manage screen
	 * does; otherwise it defaults to false.
	 */
	private boolean isManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_alumni);
		Intent intent = getIntent();
		activityId = intent.getStringExtra(TamConstrants.ACTIVITYID);
		groupId = intent.getStringExtra(TamConstrants.ACTIVITY_GROUPID);
		managerIds = intent.getStringExtra(TamConstrants.ACTIVITY_CHARGE_PRESON_ID);
		isManager = intent.getBooleanExtra(TamConstrants.ISMANAGERTOTAMALUMNIACTIVITY, false);
		initFinishBtn(R.id.return_btn);
		// Called last, so every field the adapter needs is set before the answer can come back.
		mPresenter.loadData(activityId);
	}

	@Override
	protected TamAlumniPresenter initPresenter() {
		return new TamAlumniPresenter(this);
	}

	@Override
	public void updateContactsListView(List<String> userIdList) {
		TbcListView listView = findViewById(R.id.tam_alumni_listview);
		// A fresh adapter replaces any earlier one each time this is called.
		TamAlumniAdapter adapter = new TamAlumniAdapter(listView, this, activityId, managerIds, groupId,
				isManager, userIdList);
		listView.setAdapter(adapter);
		adapter.updateData(true);
	}
}
