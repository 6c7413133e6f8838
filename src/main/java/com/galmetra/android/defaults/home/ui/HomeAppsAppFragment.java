/*
 * Shows a grid of module tiles for one page of the home apps area. newInstance stores the list in
 * the fragment arguments, onCreate reads it back, and onCreateView binds it to the grid through
 * HomeAppsFragmentGridViewAdapter. Tapping a tile opens that module via MobileAppUtil.
 */
package com.galmetra.android.defaults.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.home.adapter.HomeAppsFragmentGridViewAdapter;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.ArrayList;

public class HomeAppsAppFragment extends BaseAppFragment {
	private static final String DATA = "data";
	private ArrayList<MobileApp> mMobileAppList; // 模块数据
	
	/**
	 * Create instances through this factory: onCreate reads the arguments without a null check, so
	 * a fragment built without them would fail there.
	 */
	public static HomeAppsAppFragment newInstance(ArrayList<MobileApp> mobileAppList) {
		HomeAppsAppFragment fragment = new HomeAppsAppFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList(DATA, mobileAppList);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMobileAppList = getArguments().getParcelableArrayList(DATA);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.home_apps_fragment, container, false);
		GridView appsGridView = (GridView) root.findViewById(R.id.home_apps_fragment_gridview);
		// The adapter gets the list read in onCreate, which runs before onCreateView in the
		// fragment lifecycle.
		HomeAppsFragmentGridViewAdapter homeAppsFragmentGridViewAdapter = new HomeAppsFragmentGridViewAdapter(getActivity(), mMobileAppList);
		appsGridView.setAdapter(homeAppsFragmentGridViewAdapter);
		appsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobileApp clickedMobileApp = (MobileApp) parent.getItemAtPosition(position);
				// The item comes from the adapter at the tapped position, and the fixed source tag
				// "android_banner" is passed along with it.
				MobileAppUtil.openApp(getActivity(), clickedMobileApp, "android_banner");
			}
		});
		return root;
	}
}
