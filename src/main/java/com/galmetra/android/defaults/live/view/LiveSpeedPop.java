/*
 * Popup for choosing one of five playback speeds, built from the non-full-screen layout and
 * otherwise behaving like its full-screen counterpart. The constructor restores the speed saved in
 * shared preferences by checking its radio button. After that it registers a change listener that
 * records each pick in the static speedValue and forwards it to the client's
 * LiveSpeedOnClickListener. That listener has to be set before any pick. The static field is
 * separate from the full-screen popup's but shared across instances of this class.
 */
package com.galmetra.android.defaults.live.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.uilibs.watch.WatchPlaybackFragment;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import razerdp.basepopup.BasePopupWindow;

public class LiveSpeedPop extends BasePopupWindow {
	private ViewHolder holder;
	/**
	 * Current speed as a string, for example "1.25". It is overwritten both when restoring and on
	 * each pick.
	 */
	public static String speedValue = "1.0";
	public LiveSpeedOnClickListener mLiveSpeedOnClickListener = null;

	public LiveSpeedOnClickListener getLiveSpeedOnClickListener() {
		return mLiveSpeedOnClickListener;
	}

	public void setLiveSpeedOnClickListener(
			LiveSpeedOnClickListener liveSpeedOnClickListener) {
		this.mLiveSpeedOnClickListener = liveSpeedOnClickListener;
	}

	public LiveSpeedPop(Context context) {
		super(context);
		init();
	}


	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.watch_playback_speed);
	}

	private void init() {
		holder = new ViewHolder(getContentView());
		// With no saved entry this yields "1.0", which checks the normal-speed button.
		speedValue = TbcSharedpreferences.get(WatchPlaybackFragment.LIVESPEED,"1.0");
		if(speedValue!=null){
			// Strings are matched exactly, so a saved "0.50" leaves no button checked.
			if(speedValue.compareTo("0.5")==0){
				holder.mLiveHalf.setChecked(true);
			}else if(speedValue.compareTo("1.0")==0){
				holder.mLiveNormal.setChecked(true);
			}else if(speedValue.compareTo("1.25")==0){
				holder.mLiveOneQuartern.setChecked(true);
			}else if(speedValue.compareTo("1.5")==0){
				holder.mLiveOneHalf.setChecked(true);
			}else if(speedValue.compareTo("2.0")==0){
				holder.mLiveTwo.setChecked(true);
			}
		}
		// Registered only after the restore step, so the setChecked call above does not notify the
		// client.
		holder.mLiveSpeedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Only the five speed button ids update the value. Any other id is ignored by
				// default.
				switch (i) {
					case R.id.live_half:
						speedValue = "0.5";
						mLiveSpeedOnClickListener.getSpeedValue(speedValue);
						break;
					case R.id.live_normal:
						speedValue = "1.0";
						mLiveSpeedOnClickListener.getSpeedValue(speedValue);
						break;
					case R.id.live_one_quartern:
						speedValue = "1.25";
						mLiveSpeedOnClickListener.getSpeedValue(speedValue);
						break;
					case R.id.live_one_half:
						speedValue = "1.5";
						mLiveSpeedOnClickListener.getSpeedValue(speedValue);
						break;
					case R.id.live_two:
						speedValue = "2.0";
						mLiveSpeedOnClickListener.getSpeedValue(speedValue);
						break;
					default:
						break;

				}
			}
		});
	}

	/**
	 * Holder whose fields are filled by ButterKnife.bind from the popup's content view. It
	 * requires all seven ids to be present.
	 */
	static class ViewHolder {
		@BindView(R.id.live_half)
		RadioButton mLiveHalf;
		@BindView(R.id.live_normal)
		RadioButton mLiveNormal;
		@BindView(R.id.live_one_quartern)
		RadioButton mLiveOneQuartern;
		@BindView(R.id.live_one_half)
		RadioButton mLiveOneHalf;
		@BindView(R.id.live_two)
		RadioButton mLiveTwo;
		@BindView(R.id.live_speed_group)
		RadioGroup mLiveSpeedGroup;
		@BindView(R.id.live_speed_view)
		LinearLayout mLiveSpeedView;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);

		}
	}

	public interface LiveSpeedOnClickListener {
		void getSpeedValue(String speednum);
	}
}
