/*
 * Shows the list of live activities and opens a detail screen for the tapped entry. onCreateView
 * inflates the layout and builds the list at once. The sort order is read from shared preferences
 * under "live_main_orderLIVING" plus the user id, falling back to LiveMainOrderPop.ORDER_BY_TIME.
 * It is handed to a new LiveBroadcastAdapter, which is then asked to load with updateData(true).
 * updateData(int) swaps in a fresh adapter for a new order, so it relies on tbcListView having
 * been set by onCreateView.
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
import com.galmetra.android.defaults.live.adapter.LiveBroadcastAdapter;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.presenter.LiveBroadcastPresenter;
import com.galmetra.android.defaults.live.view.LiveBroadcastView;
import com.galmetra.android.defaults.live.view.LiveMainOrderPop;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class LiveBroadcastFragment extends BaseMVPFragment<LiveBroadcastPresenter>
        implements LiveBroadcastView {

  /**
   * Replaced on every reorder. The click listener reads items through the AdapterView, so it keeps
   * working with whichever adapter is current.
   */
  LiveBroadcastAdapter adapter;
  View fragmentView;
  TbcListView tbcListView;

  @Override
  protected LiveBroadcastPresenter initPresenter() {
    return new LiveBroadcastPresenter(this);
  }

  public static LiveBroadcastFragment newInstance() {
    return new LiveBroadcastFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    fragmentView =  inflater.inflate(R.layout.live_broadcast, container,false);
    showActivityInfoList();
    return fragmentView;
  }

  private void showActivityInfoList(){
    tbcListView = fragmentView.findViewById(R.id.live_broadcast_listview);
    tbcListView.setDefalutEmptyView(null);
    // The key ends with the user id, so each user on the device has a separate saved order. Only
    // the value read here is used on first load.
    int live_main_orderLIVING = TbcSharedpreferences.get("live_main_orderLIVING"+MainApplication.getUserId_2(),LiveMainOrderPop.ORDER_BY_TIME);
    adapter = new LiveBroadcastAdapter(tbcListView,getActivity(), live_main_orderLIVING);
    tbcListView.setAdapter(adapter);

    tbcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast assumes the adapter holds PelvaDorActivityInfo items. A null item shows a short
        // toast and starts nothing.
        PelvaDorActivityInfo pelvaDorActivityInfo = (PelvaDorActivityInfo) adapterView.getItemAtPosition(i);
        if (pelvaDorActivityInfo!=null){
          Intent intent = new Intent();
          intent.setClass(getActivity(), LiveDetailActivity.class);
          // The detail screen gets the whole object and, under its own key, the enableGain value
          // taken from it.
          intent.putExtra("PelvaDorActivityInfo", pelvaDorActivityInfo);
          intent.putExtra("enableGain",pelvaDorActivityInfo.getEnableGain());
          startActivity(intent);
        }else{
          ActivityUtils.showShortToast(getActivity(), "数据源错误");
        }

      }
    });

    adapter.updateData(true);
  }

  /**
   * Called by LiveMainActivity when an order is picked in the sort pop-up. Building a new adapter
   * with orderValue and calling updateData(true) reloads the list in that order. It fails if
   * tbcListView is still null, that is, before onCreateView has run.
   */
  protected void updateData(int orderValue){
    adapter = new LiveBroadcastAdapter(tbcListView,getActivity(),orderValue);
    tbcListView.setAdapter(adapter);
    adapter.updateData(true);
  }
}
