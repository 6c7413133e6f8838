/*
 * Shows a stage-completed dialog that cannot be cancelled. It reports which of its two buttons was
 * pressed through the optional OnConfirmBtnClick listener.
 */
package com.galmetra.android.defaults.map.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;

/**
* @Description:  地图完成阶段提示弹窗
*/
public class MapStageUpgradedDialog extends Dialog{

	/**
	 * Optional, and read only when a button is clicked, so it may be set before or after show().
	 */
	private OnConfirmBtnClick mOnConfirmBtnClick;

	public MapStageUpgradedDialog(@NonNull Context context) {
		super(context,R.style.app_dialog_with_shadow_theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_congratulate_upgrade_dialog);
		setCancelable(false);
		setComponents();
	}

	private void setComponents(){
		ImageView cancelBtn = (ImageView)findViewById(R.id.map_stage_congratulate_upgrade_dialog_cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss is requested before the callback runs, and without a listener the click
				// only closes the dialog.
				MapStageUpgradedDialog.this.dismiss();
				if(mOnConfirmBtnClick != null){
					mOnConfirmBtnClick.onCancelsBtnClick();
				}
			}
		});

		Button okBtn = (Button) findViewById(R.id.map_stage_congratulate_upgrade_dialog_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapStageUpgradedDialog.this.dismiss();
				if(mOnConfirmBtnClick != null){
					mOnConfirmBtnClick.onConfirmBtnClick();
				}
			}
		});
	}

	public void setOnConfirmBtnClick(OnConfirmBtnClick onConfirmBtnClick){
		this.mOnConfirmBtnClick = onConfirmBtnClick;
	}

	/**
	 * onCancelsBtnClick fires for the close icon and onConfirmBtnClick for the OK button. The back
	 * key cannot trigger either one, because the dialog is not cancelable.
	 */
	public interface OnConfirmBtnClick{
		void onCancelsBtnClick();
		void onConfirmBtnClick();
	}
}
