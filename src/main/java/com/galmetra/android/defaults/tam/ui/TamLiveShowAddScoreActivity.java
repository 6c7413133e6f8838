/*
 * Adds a score to one member of an activity. The member's id, name and face URL arrive as intent
 * extras and fill a circular head image and a name label. A scale seekbar gives the score and a
 * cyclic wheel of text reasons gives the reason. The commit button sends the activity id, score,
 * user id and current reason to the presenter. The presenter answers through the view methods with
 * progress, an error toast, a success toast, or backToLiveShow, which just closes the screen.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.tam.adapter.TamWheelViewAdapter;
import com.galmetra.android.defaults.tam.presenter.TamLiveShowAddScorePresenter;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosAdapterView;
import com.galmetra.android.defaults.tam.view.TamLiveShowAddScoreView;

public class TamLiveShowAddScoreActivity extends BaseAppCompatActivity implements TamLiveShowAddScoreView{
	
	private Context mContext;
	private String mActivityId;
	private String mUserId;
	private String mUserName;
	private String mFaceUrl;
	/**
	 * Written only by gainAddScoreReason; it stays null if the reason wheel is missing, and it is
	 * the value the commit button sends.
	 */
	private String mAddScoreReason;
	private TamLiveShowAddScorePresenter mPresenter;
	private TamWheelViewAdapter wheelViewAdapter;
	private TbcScaleSeekbar mScaleSeekbar;
	private TbcProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_scene_bonus_point);
		initData();
		initComponents();
	}
	
	private void initData(){
		mContext = this;
		// The presenter is created before the extras are read, but nothing calls it until the
		// commit button is clicked, after all fields are set.
		mPresenter = new TamLiveShowAddScorePresenter(this);
		Intent intent = getIntent();
		mActivityId = intent.getStringExtra("activityId");
		mUserId = intent.getStringExtra("userId");
		mUserName = intent.getStringExtra("userName");
		mFaceUrl = intent.getStringExtra("faceUrl");
	}
	
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		final ImageView headView = findViewById(R.id.tam_live_show_add_score_head_iv);
		if(headView != null){
			// Glide loads the face URL as a center-cropped bitmap and shows the default cover
			// drawable while loading or on error.
			Glide.with(mContext).asBitmap().load(mFaceUrl)
					.apply(new RequestOptions().centerCrop()
							.error(R.drawable.user_head_img_default_cover)
							.placeholder(R.drawable.user_head_img_default_cover))
					.into(new BitmapImageViewTarget(headView){
						@Override
						protected void setResource(Bitmap headIcon){
							// setResource is overridden so the loaded bitmap is wrapped in a
							// circular RoundedBitmapDrawable instead of being shown as a plain
							// square.
							RoundedBitmapDrawable roundedBitmapDrawable =
									RoundedBitmapDrawableFactory.create(mContext.getResources(), headIcon);
							roundedBitmapDrawable.setCircular(true);
							headView.setImageDrawable(roundedBitmapDrawable);
						}
					});
		}
		
		TextView userNameView = findViewById(R.id.tam_live_show_add_score_user_name_tv);
		if(userNameView != null){
			userNameView.setText(mUserName);
		}
		
		mScaleSeekbar = findViewById(R.id.tam_live_show_add_score_seek);
		final TextWheelView addReasonWheel = findViewById(R.id.tam_live_show_add_score_reason_wheelView);
		if(addReasonWheel != null){
			addReasonWheel.setScrollCycle(true);
			// Built with kind "String" and read through getChooseReason; the sign screen passes
			// "int" and reads getChooseTime instead.
			wheelViewAdapter = new TamWheelViewAdapter(mContext, addReasonWheel, "String");
			addReasonWheel.setAdapter(wheelViewAdapter);
			addReasonWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
					gainAddScoreReason(addReasonWheel);
				}
				
				@Override
				public void onNothingSelected(TosAdapterView<?> parent) {
				
				}
			});
			// Reads the initial selection, so a commit without scrolling still sends a reason.
			gainAddScoreReason(addReasonWheel);
		}
		TextView commitBtn = (TextView) findViewById(R.id.right_btn);
		if(commitBtn != null) {
			commitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Score and reason are read at click time, so they match the seekbar and wheel
					// as they stand when the button is pressed.
					mPresenter.addScore(mActivityId, mScaleSeekbar.getCurrentValue(), mUserId, mAddScoreReason);
				}
			});
		}
	}
	
	/**
	 * This reads the selected reason; out-of-range positions leave
	 * mAddScoreReason unchanged.
	 */
	private void gainAddScoreReason(TextWheelView addReasonWheel) {
		int selectedItemPosition = addReasonWheel.getSelectedItemPosition();
		wheelViewAdapter.notifyDataSetChanged();
		String[] chooseReason = wheelViewAdapter.getChooseReason();
		for (int i = 0; i < chooseReason.length ; i++){
			// For example, with three reasons position 1 sets the second one; the index check
			// matches at most once per pass of the loop.
			if(selectedItemPosition < chooseReason.length){
				if(selectedItemPosition == i){
					mAddScoreReason = chooseReason[i];
				}
			}
		}
	}
	
	@Override
	public void showSuccessTip() {
		ActivityUtils.showMiddleShortToast(mContext, R.string.tam_add_score_success_tip);
	}
	
	@Override
	public void backToLiveShow() {
		finish();
	}
	
	@Override
	public void showProgress() {
		// Each call replaces the field with a new progress bar, so hideProgress dismisses only the
		// latest.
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
	public void showErrorMessage(AppErrorInfo errorInfo) {
		ActivityUtils.showShortToast(mContext, errorInfo.getCause());
	}
	
}
