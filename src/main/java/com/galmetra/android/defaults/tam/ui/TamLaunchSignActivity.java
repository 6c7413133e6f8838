/*
 * Lets the user set up a sign-in for an activity. A cyclic wheel picks how long it stays valid, a
 * scale seekbar picks a score and a checkbox turns pictures on or off. The wheel and checkbox
 * values are kept in fields as the user changes them. The seekbar value is read only when the
 * confirm dialog opened by the commit button is accepted, and all three go with the activity id to
 * the presenter. The presenter answers through the view methods: progress, a failure dialog, a
 * toast, or backToTamChat, which returns the material id and effective time to the caller and
 * closes the screen.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.tam.adapter.TamWheelViewAdapter;
import com.galmetra.android.defaults.tam.presenter.TamLaunchSignPresenter;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosAdapterView;
import com.galmetra.android.defaults.tam.view.TamLaunchSignView;

public class TamLaunchSignActivity extends BaseAppCompatActivity implements TamLaunchSignView {
	
	private Context mContext;
	private String mActivityId;
	private TamWheelViewAdapter wheelViewAdapter;
	/**
	 * Effective time sent with the sign request; it stays 1 unless gainValidTime finds the wheel's
	 * selected position inside the adapter's time array.
	 */
	private int mEffectiveTime = 1;
	private TbcProgressBar progressBar;
	private TbcScaleSeekbar scaleSeekbar;
	private TamLaunchSignPresenter mLaunchSignPresenter;
	/**
	 * Mirrors the checkbox and is written only by its change listener, so it is false until the
	 * user ticks the box.
	 */
	private boolean mEnablePic = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_launch_sign);
		// initData must come first, because the wheel callback and the click handlers set up in
		// initComponents use mContext, mActivityId and the presenter.
		initData();
		initComponents();
	}
	
	private void initData() {
		mContext = this;
		mActivityId = getIntent().getStringExtra("activityId");
		mLaunchSignPresenter = new TamLaunchSignPresenter(this);
	}
	
	private void initComponents() {
		initFinishBtn(R.id.return_btn);
		//初始化数值选择器
		final TextWheelView effectiveTimeWheel =
				(TextWheelView)findViewById(R.id.tam_launch_sign_wheelView);
		// Without the wheel, wheelViewAdapter stays null and mEffectiveTime keeps its default of
		// 1.
		if(effectiveTimeWheel != null) {
			effectiveTimeWheel.setScrollCycle(true);
			//初始化适配器
			wheelViewAdapter = new TamWheelViewAdapter(this, effectiveTimeWheel, "int");
			effectiveTimeWheel.setAdapter(wheelViewAdapter);
			effectiveTimeWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
					gainValidTime(effectiveTimeWheel);
				}
				@Override
				public void onNothingSelected(TosAdapterView<?> parent) {
					
				}
			});
			// Reads the initial selection once, so mEffectiveTime matches the wheel even if the
			// user never scrolls it.
			gainValidTime(effectiveTimeWheel);
		}
		
		// Its current value is not cached; it is read only when the confirm dialog's OK button is
		// pressed.
		scaleSeekbar = (TbcScaleSeekbar)findViewById(R.id.tam_launch_sign_score_seek);
		
		final CheckBox checkBox = (CheckBox)findViewById(R.id.tam_launch_sign_checkbox);
		if(checkBox != null) {
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mEnablePic = isChecked;
				}
			});
		}
		
		TextView commitBtn = (TextView) findViewById(R.id.right_btn);
		if(commitBtn != null) {
			commitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showReleaseConfirmDialog();
				}
			});
		}
	}
	
	private void showReleaseConfirmDialog() {
		//显示确认发布Dialog
		TbcDialog tbcDialog = new TbcDialog.Builder().context(mContext)
				.setTitle(R.string.tam_whether_submit_dialog_text)
				.setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
				.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
					@Override
					public void itemSelected(String itemText, int position, Dialog dialog) {
						// Position 1 is the second entry of the button list, app_ok; cancel at
						// position 0 only dismisses the dialog.
						if(position == 1) {
							//确认提交创建签到
							mLaunchSignPresenter.launchSign(mActivityId,
									mEffectiveTime, scaleSeekbar.getCurrentValue(), mEnablePic);
						}
						dialog.dismiss();
					}
				}).setShadow(true).build();
		tbcDialog.show();
	}
	
	/**
	 * Maps the wheel's selected position to an entry of the adapter's time array. For example,
	 * with three entries position 2 sets mEffectiveTime to the third entry, while a position of 3
	 * or more matches no index and leaves the previous value.
	 */
	private void gainValidTime(TextWheelView effectiveTimeWheel) {
		int selectedItemPosition = effectiveTimeWheel.getSelectedItemPosition();
		wheelViewAdapter.notifyDataSetChanged();
		int[] chooseTime = wheelViewAdapter.getChooseTime();
		for (int i = 0; i < chooseTime.length ; i++){
			if (selectedItemPosition == i){
				mEffectiveTime = chooseTime[i];
			}
		}
	}
	
	@Override
	public void showProgress() {
		// Each call builds a fresh progress bar and overwrites the field, so hideProgress
		// dismisses only the most recent one.
		progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
		progressBar.show();
	}
	
	@Override
	public void hideProgress() {
		if(progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}
	
	@Override
	public void backToTamChat(String materialId, int signEffectTime) {
		// The intent names EimChatActivity but is only passed to setResult, so it reaches
		// whichever activity started this one for a result.
		Intent intent = new Intent(mContext, EimChatActivity.class);
		intent.putExtra("materialId", materialId);
		intent.putExtra("signEffectTime", signEffectTime);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void showFailedTipDialog(String info) {
		//显示失败弹出框
		TbcDialog tbcDialog = new TbcDialog.Builder().context(mContext)
				.setTitle(info)
				.setBtnList(new int[]{R.string.app_ok})
				.setShadow(false).build();
		tbcDialog.show();
	}
	
	@Override
	public void showErrorMessage(AppErrorInfo errorInfo) {
		ActivityUtils.showShortToast(mContext, errorInfo.getCause());
	}
	
}
