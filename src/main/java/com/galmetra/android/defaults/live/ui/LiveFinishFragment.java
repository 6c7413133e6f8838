/*
 * Shows the list of finished live activities and opens a detail screen for the tapped entry.
 * onCreateView inflates the layout and fills the list right away. The saved sort order is read
 * from shared preferences under "live_main_orderFINISH" plus the user id, falling back to
 * LiveMainOrderPop.ORDER_BY_TIME. It is given to a new LiveFinishAdapter, which loads with
 * updateData(true). updateData(int) later swaps in a new adapter for another order, so
 * onCreateView must have run first.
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
import com.galmetra.android.defaults.live.adapter.LiveFinishAdapter;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.presenter.LiveFinishPresenter;
import com.galmetra.android.defaults.live.view.LiveFinishView;
import com.galmetra.android.defaults.live.view.LiveMainOrderPop;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class LiveFinishFragment extends BaseMVPFragment<LiveFinishPresenter> implements LiveFinishView {

  /**
   * Replaced on every reorder. The click listener gets items through the AdapterView, so it always
   * sees the current adapter.
   */
  LiveFinishAdapter adapter;
  View fragmentView;
  TbcListView tbcListView;

  @Override
  protected LiveFinishPresenter initPresenter() {
    return new LiveFinishPresenter(this);
  }

  public static LiveFinishFragment newInstance() {
    return new LiveFinishFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    fragmentView =  inflater.inflate(R.layout.live_finish, container,false);
    showActivityInfoList();
    return fragmentView;
  }

  private void showActivityInfoList(){
    tbcListView = fragmentView.findViewById(R.id.live_finish_listview);
    // The key is per user, so an order kept for one user does not apply to another.
    int live_main_orderFINISH = TbcSharedpreferences.get("live_main_orderFINISH"+MainApplication.getUserId_2(),LiveMainOrderPop.ORDER_BY_TIME);
    adapter = new LiveFinishAdapter(tbcListView,getActivity(),live_main_orderFINISH);
    tbcListView.setAdapter(adapter);

    tbcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast assumes the adapter's items are PelvaDorActivityInfo. A null item gives a short
        // toast instead of opening the detail screen.
        PelvaDorActivityInfo pelvaDorActivityInfo = (PelvaDorActivityInfo) adapterView.getItemAtPosition(i);
        if (pelvaDorActivityInfo!=null){
          Intent intent = new Intent();
          intent.setClass(getActivity(), LiveDetailActivity.class);
          // Sends enableGain under its own key and also the whole object, which the detail screen
          // can read.
          intent.putExtra("enableGain",pelvaDorActivityInfo.getEnableGain());
          intent.putExtra("PelvaDorActivityInfo", pelvaDorActivityInfo);
          startActivity(intent);
        }else{
          ActivityUtils.showShortToast(getActivity(),"数据源错误");
        }
      }
    });
    adapter.updateData(true);
  }

  /**
   * Called by LiveMainActivity for the finished tab when a new order is chosen. A new adapter
   * built with orderValue replaces the old one and reloads with updateData(true). tbcListView must
   * already exist.
   */
  protected void updateData(int orderValue){
    adapter = new LiveFinishAdapter(tbcListView,getActivity(),orderValue);
    tbcListView.setAdapter(adapter);
    adapter.updateData(true);
  }

}
