/*
 * Fragment that lists PelvaDorActivityInfo entries in a TbcListView, through a LiveWillAdapter
 * built for a given sort order. onCreateView inflates the layout and wires the list. The order is
 * read from shared preferences under "live_main_orderWAIT" plus the user id, and defaults to
 * LiveMainOrderPop.ORDER_BY_TIME. updateData(int) swaps in an adapter for another order and relies
 * on tbcListView, which is set only in onCreateView.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.live.adapter.LiveWillAdapter;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.presenter.LiveWillPresenter;
import com.galmetra.android.defaults.live.view.LiveMainOrderPop;
import com.galmetra.android.defaults.live.view.LiveWillView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class LiveWillFragment extends BaseMVPFragment<LiveWillPresenter> implements LiveWillView {
	LiveWillAdapter adapter;
	TbcListView tbcListView;
	View fragmentView;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.live_will, container,false);
		showActivityInfoList();
		return fragmentView;
	}


	@Override protected LiveWillPresenter initPresenter() {
		return new LiveWillPresenter(this);
	}

	public static LiveWillFragment newInstance(){
		return new LiveWillFragment();
	}

	private void showActivityInfoList() {
		tbcListView = (TbcListView) fragmentView.findViewById(R.id.live_will_listview);
		// Reading the order here restores the saved order each time the view is created.
		int orderType = TbcSharedpreferences.get(
				"live_main_orderWAIT" + MainApplication.getUserId_2(), LiveMainOrderPop.ORDER_BY_TIME);
		 adapter = new LiveWillAdapter(tbcListView, getActivity(), orderType);
		tbcListView.setAdapter(adapter);
		tbcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PelvaDorActivityInfo pelvaDorActivityInfo = (PelvaDorActivityInfo) parent.getItemAtPosition(position);
				if(pelvaDorActivityInfo!= null) {
					// Opens LiveDetailActivity with the whole entry as one extra and its
					// enableGain value as another.
					Intent intent = new Intent();
					intent.setClass(getActivity(), LiveDetailActivity.class);
					intent.putExtra("enableGain",pelvaDorActivityInfo.getEnableGain());
					intent.putExtra("PelvaDorActivityInfo",pelvaDorActivityInfo);
					startActivity(intent);
				}else {
					ActivityUtils.showShortToast(getActivity(), "数据源错误");
				}
			}
		});
		adapter.updateData(true);
	}

	protected void updateData(int orderType) {
		// A new adapter replaces the old one instead of the order being changed in place. The item
		// click listener stays, since it is set on the list view, and the order passed in is not
		// written back to preferences.
		adapter = new LiveWillAdapter(tbcListView, getActivity(), orderType);
		tbcListView.setAdapter(adapter);
		adapter.updateData(true);
	}

}
