/*
 * A bottom-docked, full-width dialog with three share entries and a cancel button. Each entry
 * reports its int code to the listener passed to the constructor and then dismisses the dialog.
 * The wx_friend and wx_circle entries are shown only when the WECHAT_SHARE function is released.
 * The views exist only after onCreate has run on the first show().
 */
package com.galmetra.android.defaults.els.widget;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

public class ElsShareDialog extends Dialog {

	public LinearLayout els_share_dialog_ts_circle;
	public LinearLayout els_share_dialog_wx_friend;
	public LinearLayout els_share_dialog_wx_circle;
	public Button els_share_dialog_cancel;
	private Context mContext;
	/**
	 * These codes have the same values as the matching constants in ElsMoreMenu, so 0, 1 and 2
	 * mean the same entries in both dialogs.
	 */
	public static final int WXFRIEND =0;
	public static final int WXCIRCLE =1;
	public static final int TSCIRCLE =2;

	private ItemSelectedListener mItemSelectedListener;


	public interface ItemSelectedListener {
		public void itemSelected(int item);
	}

	/**
	 * This is the only constructor. The click handlers call the listener without a null check, so
	 * a non-null listener must be passed here.
	 */
	public ElsShareDialog(Context context, ItemSelectedListener itemSelectedListener) {
		super(context, R.style.comment_dialog);
		mContext = context;
		mItemSelectedListener = itemSelectedListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.els_share_dialog);
		initWindowParams();
		initView();
	}

	/**
	 * Sets the window to the full display width at the bottom of the screen, with the bottom-menu
	 * animation.
	 */
	private void initWindowParams() {
		Window dialogWindow = this.getWindow();
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Service.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = display.getWidth();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
	}

	private void initView() {
		els_share_dialog_ts_circle = (LinearLayout)this.findViewById(R.id.els_share_dialog_ts_circle);
		els_share_dialog_wx_friend = (LinearLayout)this.findViewById(R.id.els_share_dialog_wx_friend);
		els_share_dialog_wx_circle = (LinearLayout)this.findViewById(R.id.els_share_dialog_wx_circle);
		els_share_dialog_cancel = (Button)this.findViewById(R.id.els_share_dialog_cancel);
		// When WECHAT_SHARE is not released, both wx entries become GONE, leaving ts_circle and
		// cancel.
		if (FunctionReleaseUtils.isReleaseFunction(FunctionName.WECHAT_SHARE)) {
			els_share_dialog_wx_circle.setVisibility(View.VISIBLE);
			els_share_dialog_wx_friend.setVisibility(View.VISIBLE);
		} else {
			els_share_dialog_wx_circle.setVisibility(View.GONE);
			els_share_dialog_wx_friend.setVisibility(View.GONE);
		}


		// The listener is called before dismiss(), so it runs while the dialog is still showing.
		els_share_dialog_ts_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mItemSelectedListener.itemSelected(TSCIRCLE);
				dismiss();
			}
		});
		els_share_dialog_wx_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mItemSelectedListener.itemSelected(WXFRIEND);
				dismiss();
			}
		});
		els_share_dialog_wx_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mItemSelectedListener.itemSelected(WXCIRCLE);
				dismiss();
			}
		});
		// Cancel closes the dialog without reporting any code.
		els_share_dialog_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


	}
}
