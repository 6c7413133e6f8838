/*
 * Shows the users of one sign, lets the user toggle each one's sign-in state, and either extends
 * or archives the sign through the right-hand button. Toggles are kept as a pending list of
 * changed users. Leaving with pending changes prompts to save them, and archiving sends them along
 * with the archive request. The presenter reports back through the view callbacks, which hide the
 * button, reload the list as archived, clear the pending list or close the screen. A static
 * reference to the running instance lets the extension screen close this one as well.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.TamSignManageDetailAdapter;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamSignManageDetailPresenter;
import com.galmetra.android.defaults.tam.view.TamSignManageDetailView;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

public class TamSignManageDetailActivity extends BaseMVPActivity<TamSignManageDetailPresenter> implements TamSignManageDetailView{
	
	/**
	 * Set in initData to the most recently created instance; the extension screen finishes it
	 * through this field.
	 */
	public static Activity instance;
	
	private String mActivityId;
	
	private String mSignId;
	
	private String mSignStatus;
	
	private String mSignCreateTime;
	
	private Integer mSignEffectiveTime;
	
	/**
	 * Users toggled an odd number of times since load or the last clear; a nonempty list means
	 * unsaved changes.
	 */
	private List<UserSignInfo> mBeChangedUserSignInfoList;
	
	private Context mContext;
	
	private TextView mRightBtn;
	
	private TamSignManageDetailAdapter mSignUsersAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_sign_manage_details);
		initData();
		initComponents();
	}
	private void initData(){
		this.mContext = TamSignManageDetailActivity.this;
		instance = this;
		Intent intent = getIntent();
		mActivityId = intent.getStringExtra("activityId");
		mSignId = intent.getStringExtra("signId");
		mSignStatus = intent.getStringExtra("signStatus");
		mSignCreateTime = intent.getStringExtra("SignCreateTime");
		// Used here only to forward to the extension screen.
		mSignEffectiveTime = intent.getIntExtra("signEffectTime", 0);
		mBeChangedUserSignInfoList = new ArrayList<>();
	}
	private void initComponents(){
		ImageView returnBtn = (ImageView)findViewById(R.id.return_btn);
		if(returnBtn != null){
			returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			});
		}
		initFinishBtn(R.id.return_btn);
		TextView signNameTv = (TextView)findViewById(R.id.tam_sign_manage_detail_sign_name_tv);
		if(signNameTv != null){
			signNameTv.setText(mSignCreateTime);
		}
		mRightBtn = (TextView)findViewById(R.id.right_btn);
		if(mRightBtn != null){
			setRightBtn();
			mRightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any status other than SIGN_ING reaches the archive dialog, though
					// setRightBtn shows the button only for SIGN_ING and SIGN_END.
					if("SIGN_ING".equals(mSignStatus)){
						Intent intent = new Intent(mContext , TamSignExtensionActivity.class);
						intent.putExtra("signId", mSignId);
						intent.putExtra("signEffectTime", mSignEffectiveTime);
						startActivity(intent);
					}else{
						showFiledConfirmDialog();
					}
				}
			});
		}
		TbcListView userSignListView = (TbcListView)findViewById(R.id.tam_sign_manage_detail_user_listview);
		if(userSignListView != null){
			mSignUsersAdapter = new TamSignManageDetailAdapter(userSignListView, mActivityId, mSignStatus, mSignId,mContext);
			userSignListView.setAdapter(mSignUsersAdapter);
			// Loads the user list as soon as the adapter is attached, unlike the sign list screen,
			// which loads in onResume.
			mSignUsersAdapter.updateData(true);
			mSignUsersAdapter.setOnSignCheckboxChangedListener(new TamSignManageDetailAdapter.OnSignCheckboxChangedListener() {
				@Override
				public void OnSignCheckboxChanged(boolean isChecked, UserSignInfo userSignInfo) {
					boolean userSignSuccess;
					// A missing sign-in flag counts as not signed, so checking such a user for the
					// first time records a change.
					if(userSignInfo.getSignSuccess() == null){
						userSignSuccess = false;
					}else{
						userSignSuccess = userSignInfo.getSignSuccess().booleanValue();
					}
					// A toggle away from the original state records the user, and toggling back
					// removes them. Because setSignSuccess below makes the next comparison use the
					// current state, every real toggle differs from it, so a user already recorded
					// is toggling back. Repeated toggles can therefore add the same object only
					// once per divergence.
					if(userSignSuccess != isChecked){
						if(!mBeChangedUserSignInfoList.remove(userSignInfo)){
							mBeChangedUserSignInfoList.add(userSignInfo);
						}
					}else{
						if(mBeChangedUserSignInfoList.contains(userSignInfo)){
							mBeChangedUserSignInfoList.remove(userSignInfo);
						}
					}
					userSignInfo.setSignSuccess(isChecked);
					// Redraws rows so each checkbox reflects the flag just stored.
					mSignUsersAdapter.notifyDataSetChanged();
				}
			});
	}
	}
	/**
	 * Shared by the return button and the hardware back key: pending changes open the save prompt
	 * instead of leaving.
	 */
	private void handleBack(){
		if (ListUtil.isNotEmptyList(mBeChangedUserSignInfoList)) {
			showUpdateSignStatusConfirmDialog();
		}else{
			backToTamSignManage();
		}
	}
	/**
	 * The label follows the status: postpone while signing, archive once ended, hidden for any
	 * other status.
	 */
	private void setRightBtn(){
		
		if("SIGN_ING".equals(mSignStatus)){
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setText(ResourcesUtils.getString(R.string.tam_sign_postpone));
		}else if("SIGN_END".equals(mSignStatus)){
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setText(ResourcesUtils.getString(R.string.tam_activity_archive));
		}else{
			mRightBtn.setVisibility(View.GONE);
		}
	}
	
	private void showFiledConfirmDialog(){
		new TbcDialog.Builder().context(mContext).setTitle(R.string.tam_archive_sign_dialog_title)
		.setContent(R.string.tam_archive_sign_dialog_content)
		.setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
		.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
			@Override
			public void itemSelected(String value, int index, Dialog dialog) {
				if(index == 1){
					// Without pending changes only the archive request goes out; otherwise the
					// changes travel with it in one presenter call.
					if(mBeChangedUserSignInfoList.size() == 0){
						mPresenter.filedSign(mSignId);
					}else{
						mPresenter.updateAndFiled(mSignId, mBeChangedUserSignInfoList);
					}
				}
				 dialog.dismiss();
			}
		}).setShadow(true).build().show();
	}
	private void showUpdateSignStatusConfirmDialog(){
		new TbcDialog.Builder().context(mContext).setTitle(R.string.tam_batch_save_dialog_content)
		.setBtnList(new int[]{R.string.app_no_save, R.string.app_save})
		.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
			@Override
			public void itemSelected(String value, int index, Dialog dialog) {
				// Save hands the pending list to the presenter and does not finish here; the
				// no-save button, index 0, closes the screen without sending anything.
				if(index ==1){
					mPresenter.updateSignStatus(mBeChangedUserSignInfoList);
				}else{
					backToTamSignManage();
				}
				dialog.dismiss();
			}
		}).setShadow(true).build().show();
	}
	
	@Override
	protected TamSignManageDetailPresenter initPresenter() {
		return new TamSignManageDetailPresenter(this);
	}
	@Override
	public void hideRightBtn() {
		mRightBtn.setVisibility(View.GONE);
		
	}
	@Override
	public void updateListViewAfterFiled() {
		// Switches the adapter to SIGN_FILED before reloading, so the reload uses the archived
		// state.
		mSignUsersAdapter.setCurrentSignState("SIGN_FILED");
		mSignUsersAdapter.updateData(true);
	}
	@Override
	public void clearUpdateSignInfoList() {
		// Emptying the list makes handleBack leave without prompting.
		mBeChangedUserSignInfoList.clear();
	}
	@Override
	public void backToTamSignManage() {
		finish();
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Consumes the back key on press so it goes through the unsaved-changes check rather than
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN){  
        	handleBack();
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
	
}
