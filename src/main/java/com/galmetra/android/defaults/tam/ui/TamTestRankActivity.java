/*
 * Lists the test materials of one activity, filters them by title as the user types, and opens the
 * scoring screen for a tapped material. loadData asks the presenter for the list in onCreate.
 * showTestList both displays the list and keeps it as the unfiltered source for later searches, so
 * a search typed before the data arrives finds nothing. The right-hand button opens the activity's
 * score board, and the progress and error methods are view callbacks for the presenter.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tam.adapter.TamTestRankListAdapter;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.presenter.TamTestRankPresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamTestRankView;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TamTestRankActivity extends BaseMVPActivity<TamTestRankPresenter> implements TamTestRankView{

	private Context mContext;
	
	private String mActivityId;
	
	private TamTestRankListAdapter listAdapter;
	
	/**
	 * Unfiltered source for the search; starts empty and is replaced by each showTestList call.
	 */
	private List<ActMatRel> mActMatRelList;
	
	private TbcProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_test_rank);
		initData();
		initComponents();
		loadData();
	}
	
	@Override
	protected TamTestRankPresenter initPresenter() {
		return new TamTestRankPresenter(this);
	}

	private void initData(){
		mContext = TamTestRankActivity.this;
		mActivityId = getIntent().getStringExtra("activityId");
		mActMatRelList = new ArrayList<>();
	}
	
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		final ListView testListview = (ListView) findViewById(R.id.tam_test_rank_listview);
		listAdapter = new TamTestRankListAdapter(mContext);
		if(testListview != null){
			testListview.setAdapter(listAdapter);
			testListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Subtracts the header count so the position indexes the adapter's data
					// whether or not headers are present.
					ActMatRel mActMatRel = (ActMatRel)listAdapter.getItem(position-testListview.getHeaderViewsCount());
					Intent addScoreIntent = new Intent(mContext,TamTestRankAddScoreActivity.class);
					addScoreIntent.putExtra("activityId", mActivityId);
					addScoreIntent.putExtra("materialId", mActMatRel.getMaterialId());
					addScoreIntent.putExtra("actMatId", mActMatRel.getActMatId());
					startActivity(addScoreIntent);
				}
			});
		}
		TextView scoreBoard = (TextView)findViewById(R.id.right_btn);
		if(scoreBoard != null){
			scoreBoard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TamUtil.navigateToScoreBoard(mActivityId, mContext);
				}
			});
		}
		EditText search = (EditText)findViewById(R.id.tam_search_et);
		if(search != null){
			search.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String searchText = s.toString();
					// Each keystroke replaces the adapter's data with a fresh filter of the full
					// list, so deleting characters widens the result again.
					listAdapter.setListData(filterData(searchText));
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		
	}
	/**
	 * Returns the full list itself for blank text, otherwise a new list of items whose title
	 * contains the text. Matching is a case-sensitive substring search: with titles Algebra Test
	 * and Geometry, the filter Test keeps only the first and test keeps neither. Items with a
	 * blank title never match a non-blank filter.
	 */
	private List<ActMatRel> filterData(String filterText){
		List<ActMatRel> result = new ArrayList<ActMatRel>();
		if(StringUtils.isBlank(filterText)){
			return mActMatRelList;
		}else{
			result.clear();
			for (ActMatRel mActMatRel : mActMatRelList) {
				String matName = mActMatRel.getMaterialTitle();
				if(StringUtils.isNotBlank(matName) && matName.contains(filterText)){
					result.add(mActMatRel);
				}
			}
		}
		return result;
	}
	
	private void loadData(){
		mPresenter.getTestList(mActivityId);
	}
	@Override
	public void showTestList(List<ActMatRel> mActMatRelList) {
		listAdapter.setListData(mActMatRelList);
		// Stored after display so later searches filter this list.
		this.mActMatRelList = mActMatRelList;
	}

	@Override
	public void showProgress() {
		// A new bar is built on each call; hideProgress dismisses only the latest one, and only
		// while it is showing.
		progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
		progressBar.show();
	}

	@Override
	public void hideProgress() {
		if(progressBar != null && progressBar.isShowing()){
			progressBar.dismiss();
		}
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
	}

}
