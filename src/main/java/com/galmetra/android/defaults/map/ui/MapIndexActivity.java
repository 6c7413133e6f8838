/*
 * Shows the list of road map projects. The search field opens a separate search screen instead of
 * accepting typing. Tapping a row opens that project's map through MapUtil. The adapter loads its
 * data when the screen is built and again on every resume, so on first launch the load runs twice,
 * once from onCreate and once from onResume.
 */
package com.galmetra.android.defaults.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.map.adapter.MapIndexListAdapter;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.presenter.MapIndexPresenter;
import com.galmetra.android.defaults.map.util.MapUtil;
import com.galmetra.android.defaults.map.view.MapIndexView;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class MapIndexActivity extends BaseMVPActivity<MapIndexPresenter> implements MapIndexView{
	@BindView(R.id.map_index_search_et)
	EditText mSearchEt;
	@BindView(R.id.map_index_listview)
	TbcListView mListview;
	@BindView(R.id.return_btn)
	ImageView mReturnBtn;
	
	private MapIndexListAdapter mAdapter;
	
	@Override
	protected MapIndexPresenter initPresenter() {
		return new MapIndexPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_index_activity);
		setComponents();
	}
	
	private void setComponents() {
		initFinishBtn(mReturnBtn);
		// Tapping the field starts MapSearchActivity; the text is not used on this screen.
		mSearchEt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MapIndexActivity.this, MapSearchActivity.class);
				startActivity(intent);
			}});
		mAdapter = new MapIndexListAdapter(mListview, this);	
		mListview.setAdapter(mAdapter);
		mListview.setEmptyView(View.inflate(this, R.layout.exam_empty_view, null));
		// The empty view is set before the first load, so it can be shown if no projects come
		// back.
		mAdapter.updateData(true);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Null items are ignored. Otherwise the project id and its mobile map template
				// decide, inside MapUtil, which detail screen opens.
				RoadMapProjectInfo mapProject = (RoadMapProjectInfo)parent.getItemAtPosition(position);
				if (mapProject == null) {
					return;
				}
				MapUtil.navigateToMapDetail(
							mapProject.getProjectId(), mapProject.getMobileMapTemplate(), MapIndexActivity.this);
			}});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mAdapter is null only if onCreate did not reach setComponents. The guard skips the
		// reload in that case, and returning from a detail screen refreshes the list.
		if(mAdapter != null) {
			mAdapter.updateData(true);
		}
	}

}
