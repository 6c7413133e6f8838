/*
 * Shows the sign records of one activity, given by the activityId extra, and opens the detail
 * screen for a tapped record. The adapter is built in initComponents, but data is requested in
 * onResume. onResume runs after onCreate and again whenever the user returns, so the list reloads
 * after changes made on the detail or extension screens. The extras written on a tap use exactly
 * the keys the detail screen reads, including the capitalised SignCreateTime.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.tam.adapter.TamSignManageAdapter;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

public class TamSignManageActivity extends BaseAppCompatActivity {

	private String mActivityId;
	
	private TamSignManageAdapter mSignManageAdapter;

	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_sign_manage);
		initData();
		initComponents();
	}
	private void initData(){
		this.mContext = this;
		Intent intent = getIntent();
		mActivityId = intent.getStringExtra("activityId");
	}
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		TbcListView signListView = (TbcListView)findViewById(R.id.tam_sign_manage_listview);
		mSignManageAdapter = new TamSignManageAdapter(signListView,mActivityId,mContext);
		if(signListView != null){
			signListView.setAdapter(mSignManageAdapter);
			signListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Subtracts one from the list position, so position 1 selects the adapter's
					// first item.
					LaunchSignInfo signInfo = (LaunchSignInfo) mSignManageAdapter.getItem(position - 1);
					Intent intent = new Intent(mContext,TamSignManageDetailActivity.class);
					intent.putExtra("activityId", mActivityId);
					intent.putExtra("signStatus", signInfo.getStatus());
					intent.putExtra("signId", signInfo.getSignId());
					// Computed here and later passed on unchanged to the extension screen, which
					// subtracts it from its maximum.
					intent.putExtra("signEffectTime", TamUtil.getSignEffectiveTime(signInfo));
					// This formatted creation time becomes the detail screen's heading text.
					intent.putExtra("SignCreateTime", DateUtil.formatDate(signInfo.getCreateTime(), "MM-dd HH:mm"));
					startActivity(intent);
				}
			});
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(mSignManageAdapter!=null){
			// Reloading here also covers the first load, since no other call in this class fills
			// the adapter.
			mSignManageAdapter.updateData(true);
		}
		
	}
}
