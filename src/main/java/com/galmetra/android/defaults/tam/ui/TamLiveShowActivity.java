/*
 * Lists the members of an activity so scores can be added to them live. On create the presenter is
 * asked for the member list. showMemberList both shows that list and keeps it as the one restored
 * when the search box is cleared. Typing in the search box swaps in local contact search results
 * instead. A member row's add-score button opens TamLiveShowAddScoreActivity with that member's
 * id, name and face URL, and the right button opens the activity's score board.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tam.adapter.TamLiveShowListAdapter;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowPresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamLiveShowView;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

import java.util.ArrayList;
import java.util.List;

public class TamLiveShowActivity extends BaseAppCompatActivity implements TamLiveShowView{
	private Context mContext;
	private String mActivityId;
	private ListView memberListview;
	private TamLiveShowListAdapter mMemberListAdapter;
	private TamLiveShowPresenter mLiveShowPresenter;
	private TbcProgressBar progressBar;
	/**
	 * Starts as an empty list, so clearing the search before the presenter answers shows an empty
	 * list instead of passing null.
	 */
	private List<EimContacts> mEimContactsList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_live_show);
		initData();
		initComponents();
		// loadData runs last because the presenter's answer goes to mMemberListAdapter, which
		// initComponents creates.
		loadData();
	}
	
	private void initData(){
		this.mContext = this;
		mActivityId = getIntent().getStringExtra("activityId");
		mLiveShowPresenter = new TamLiveShowPresenter(this);
		mEimContactsList = new ArrayList<>();
	}
	
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		TextView rankBtn = findViewById(R.id.right_btn);
		if (rankBtn != null) {
			rankBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TamUtil.navigateToScoreBoard(mActivityId, mContext);
				}
			});
		}
		
		memberListview = (ListView) findViewById(R.id.tam_live_show_listview);
		mMemberListAdapter = new TamLiveShowListAdapter(mContext);
		memberListview.setAdapter(mMemberListAdapter);
		// The member's id, name and face URL are passed on as extras, which the add-score screen
		// reads in its initData.
		mMemberListAdapter.setItemClickListener(new TamLiveShowListAdapter.OnMemberItemClickListener() {
			@Override
			public void onAddScoreBtnClick(String memberId, String memberName, String memberFaceUrl) {
				Intent intent = new Intent(mContext, TamLiveShowAddScoreActivity.class);
				intent.putExtra("activityId", mActivityId);
				intent.putExtra("userId", memberId);
				intent.putExtra("userName", memberName);
				intent.putExtra("faceUrl", memberFaceUrl);
				startActivity(intent);
			}
		});
		
		
		EditText searchInput = (EditText) findViewById(R.id.tam_search_et);
		if(searchInput != null) {
			//输入框内容变化时调用
			searchInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Each keystroke replaces the list with a local contacts search for the full
					// text, not a filter of mEimContactsList; an empty box restores mEimContactsList.
					if (s.length() == 0) {
						mMemberListAdapter.setListData(mEimContactsList);
						return;
					}
					mMemberListAdapter.setListData(
							ContactsLocalDataSource.getSearchContacts(String.valueOf(s.toString())));
				}
				
				@Override
				public void afterTextChanged(Editable s) {}
			});
		}
	}
	
	private void loadData() {
		mLiveShowPresenter.getMemberList(mActivityId);
	}
	
	@Override
	public void showMemberList(List<EimContacts> memberList){
		mMemberListAdapter.setListData(memberList);
		// The field is replaced, not filled, so the list restored on an empty search is the same
		// object the presenter passed in.
		mEimContactsList = memberList;
	}
	
	@Override
	public void showProgress(){
		// A new progress bar replaces the field on each call; hideProgress dismisses only the
		// latest and does nothing if none is showing.
		progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
		progressBar.show();
	}
	
	@Override
	public void hideProgress(){
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}
	
	@Override
	public void showErrorMessage(AppErrorInfo errorInfo) {
		ActivityUtils.showShortToast(mContext, errorInfo.getCause());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter was given this activity as its view in initData; detaching here ends that
		// link when the screen is destroyed.
		mLiveShowPresenter.detachView();
	}
}
