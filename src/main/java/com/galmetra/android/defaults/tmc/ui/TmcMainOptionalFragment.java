/*
 * Lists optional courses through TmcMainOptionalFragmentListAdapter and opens
 * TmcCourseSummaryActivity with the tapped course's id. When the user returns from that screen,
 * the list reloads. The isUpdate flag connects the click to the refresh in onResume.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.tmc.adapter.TmcMainOptionalFragmentListAdapter;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 可选时光页面
 * 
 *
 */
public class TmcMainOptionalFragment extends BaseAppFragment{
	private TmcMainOptionalFragmentListAdapter adapter;
	/**
	 * Set only after the summary screen is started, and cleared after the reload, so ordinary
	 * resumes do not fetch again.
	 */
	private boolean isUpdate = false;
	
	public static TmcMainOptionalFragment newInstance(){
		return new TmcMainOptionalFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tmc_main_optional_fragment, container, false);

		TbcListView listView = (TbcListView)view.findViewById(R.id.tmc_main_optional_fragment_listview);
		adapter = new TmcMainOptionalFragmentListAdapter(listView,this);
		listView.setAdapter(adapter);
		// Initial load when the view is built. Later reloads happen only through onResume.
		adapter.updateData(true);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
									int position, long id) {
				TimeMicroCourse itemData = (TimeMicroCourse)parent.getItemAtPosition(position);
				if (null != itemData) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), TmcCourseSummaryActivity.class);
					intent.putExtra("courseId", itemData.getId());
					startActivity(intent);
					isUpdate = true;
				}
			}
		});

		return view;
	}
	
	/**
	 * 从详情跳转回来时刷新数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(isUpdate){
			// adapter is assigned in onCreateView, which runs before onResume in the fragment
			// lifecycle, so it is set here.
			adapter.updateData(true);
			isUpdate = false;
		}
	}
}
