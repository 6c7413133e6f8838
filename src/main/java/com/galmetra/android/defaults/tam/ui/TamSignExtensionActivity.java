/*
 * Lets the user pick how long to extend a running sign-in and submits that choice through the
 * presenter. The sign id and the time already in effect arrive as intent extras. initData derives
 * the remaining allowance from them before initComponents builds the views that show and enforce
 * it. Each wheel selection copies the chosen value into mExtensionTime. The OK button either
 * submits that value directly or, when it exceeds the allowance, first asks whether to cap it. The
 * backToSignManage callback closes both this screen and the detail screen that opened it.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamWheelViewAdapter;
import com.galmetra.android.defaults.tam.presenter.TamSignExtensionPresenter;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosAdapterView;
import com.galmetra.android.defaults.tam.view.TamSignExtensionView;
import com.galmetra.android.mc.util.DateUtil;

public class TamSignExtensionActivity extends BaseMVPActivity<TamSignExtensionPresenter> implements TamSignExtensionView {

	/**
	 * Upper limit on a sign's total effective time, in the same units as the signEffectTime extra;
	 * the remaining-time label multiplies by 60 before formatting as seconds, so these are treated
	 * as minutes.
	 */
	private static final int SIGN_MAX_TIME = 1440;
	
	private String mSignId;
	
	private Context mContext;
	
	private TamWheelViewAdapter wheelViewAdapter;
	
	private Integer mSignEffectiveTime;
	
	/**
	 * Extension last read from the wheel; stays 0 until gainValidTime finds a selected position
	 * inside the adapter's time array.
	 */
	private int mExtensionTime;
	
	/**
	 * Allowance left under SIGN_MAX_TIME; for an effective time of 200 it is 1440 - 200 = 1240,
	 * which the label formats from 74400 seconds.
	 */
	private int mMaxExtensionTimeRemain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_sign_extension);
		initData();
		initComponents();
	}

	private void initData(){
		mContext = TamSignExtensionActivity.this;
		Intent intent = getIntent();
		mSignId = intent.getStringExtra("signId");
		// An absent extra defaults to 0, leaving the full 1440 as allowance.
		mSignEffectiveTime = intent.getIntExtra("signEffectTime", 0);
		mMaxExtensionTimeRemain = SIGN_MAX_TIME - mSignEffectiveTime;
	}
	
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		
		TextView maxPopTime = (TextView)findViewById(R.id.tam_sign_extension_max_remain);
		if(maxPopTime != null){
			maxPopTime.setText(ResourcesUtils.getString(R.string.tam_exiten_sign_maximum_time,DateUtil.getFormatTimeFromSec(mMaxExtensionTimeRemain*60)));
		}
		final TextWheelView extensionTimeWheel = (TextWheelView)findViewById(R.id.tam_sign_extentsion_wheelView);
		if(extensionTimeWheel != null){
			extensionTimeWheel.setScrollCycle(true);
			wheelViewAdapter = new TamWheelViewAdapter(mContext, extensionTimeWheel, "int");
			extensionTimeWheel.setAdapter(wheelViewAdapter);
			extensionTimeWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(TosAdapterView<?> parent,
						View view, int position, long id) {
					gainValidTime(extensionTimeWheel);
				}
				@Override
				public void onNothingSelected(TosAdapterView<?> parent) {
					
				}
			});
			// Reads the wheel's starting selection so mExtensionTime holds a value before any
			// scroll.
			gainValidTime(extensionTimeWheel);
		}
		
		Button extensionBtn = (Button)findViewById(R.id.tam_sign_extension_ok_btn);
		if(extensionBtn != null){
			extensionBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A choice above the allowance is not sent as is; the dialog offers to send
					// the allowance instead.
					if(mExtensionTime > mMaxExtensionTimeRemain){
						showConfirmDialog();
					}else{
						mPresenter.extensionSign(mSignId, mExtensionTime);
					}
					
				}
			});
			}
	}
	
	private void showConfirmDialog(){
		new TbcDialog.Builder()
		.context(mContext)
		.setContent(ResourcesUtils.getString(R.string.tam_exiten_sign_maximum_time_diolog_content,mMaxExtensionTimeRemain))
		.setBtnList(new int[]{R.string.app_cancel,R.string.app_ok})
		.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
			@Override
			public void itemSelected(String value, int index, Dialog dialog) {
				// Index 1 is the second button, app_ok; cancel leaves mExtensionTime unchanged and
				// sends nothing, and both paths dismiss the dialog.
				if(index == 1){
					mExtensionTime = mMaxExtensionTimeRemain;
					mPresenter.extensionSign(mSignId, mExtensionTime);
				}
				dialog.dismiss();
			}
		})
		.setShadow(true)
		.build().show();
	}
	/**
	 * Maps the wheel's selected position to the matching entry of the adapter's time array. The
	 * loop acts as a bounds check: a position outside the array, such as a negative one, leaves
	 * mExtensionTime at its previous value.
	 */
	private void gainValidTime(TextWheelView wheelView){
		int index = wheelView.getSelectedItemPosition();
		wheelViewAdapter.notifyDataSetChanged();
		int[] timesArray = wheelViewAdapter.getChooseTime();	
		for(int i=0;i<timesArray.length;i++){
			if(index == i){
				mExtensionTime = timesArray[i];
			}
		}
	}
	@Override
	protected TamSignExtensionPresenter initPresenter() {
		return new TamSignExtensionPresenter(this);
	}

	@Override
	public void backToSignManage() {
		// The detail screen publishes itself through a static field, so this closes it too and the
		// user lands back on the sign list.
		if(TamSignManageDetailActivity.instance != null){
			TamSignManageDetailActivity.instance.finish();
		}
		finish();
	}
}
