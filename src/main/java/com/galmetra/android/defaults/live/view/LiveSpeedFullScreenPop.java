/*
 * Shows a popup offering five playback speeds (0.5, 1.0, 1.25, 1.5 and 2.0) in the full-screen
 * layout. Construction binds the holder's views and reads the saved speed from shared preferences.
 * It checks the matching radio button and only then attaches a change listener. Each pick writes
 * the speed string into the static speedValue and hands it to the listener given through
 * setLiveSpeedOnClickListener, which must be set before the user picks. Because speedValue is
 * static, all instances of this class share one value.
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

public class LiveSpeedFullScreenPop extends BasePopupWindow {
	private ViewHolder holder;
	/**
	 * Last speed restored or picked, in the same string form that the preferences hold.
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

	public LiveSpeedFullScreenPop(Context context) {
		super(context);
		init();
	}

	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.watch_playback_speed_fullscreen);
	}

	private void init() {
		holder = new ViewHolder(getContentView());
		// Falls back to "1.0" when nothing is saved under the LIVESPEED key. A saved string
		// outside the five choices leaves every button unchecked.
		speedValue = TbcSharedpreferences.get(WatchPlaybackFragment.LIVESPEED,"1.0");
		if(speedValue!=null){
			// compareTo returning 0 means exact string equality, so a saved "2" or "1.00" matches
			// no branch.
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
		// Attached after the initial check, so restoring the saved speed never calls back into the
		// client.
		holder.mLiveSpeedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// The group passes the id of the newly checked button, and any other id falls to
				// default and changes nothing.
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
