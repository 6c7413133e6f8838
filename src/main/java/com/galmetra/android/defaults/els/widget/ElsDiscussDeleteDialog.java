/*
 * A full-width dialog pinned to the bottom of the screen that inflates the discussion delete
 * layout. It exposes the title, delete and cancel TextViews and registers no click handlers, so
 * callers attach them.
 */
package com.galmetra.android.defaults.els.widget;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class ElsDiscussDeleteDialog extends Dialog {


	private Context mContext;
	/**
	 * These fields are null until onCreate has run on the first show() or create(). Only then can
	 * they take text or listeners.
	 */
	public TextView titleTv,deleteTv,cancelTv;


	public ElsDiscussDeleteDialog(Context context) {
		super(context, R.style.comment_dialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.els_detail_discuss_delete_dialog);
		initWindowParams();
		initView();
	}

	/**
	 * Widens the window to the full display width through its attributes, docks it at the bottom
	 * and applies the bottom-menu enter animation.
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

	private void initView(){
		titleTv = (TextView)this.findViewById(R.id.els_detail_delete_dialog);
		deleteTv=(TextView)this.findViewById(R.id.els_detail_delete_dialog_text);
		cancelTv=(TextView)this.findViewById(R.id.els_detail_cancel_dialog_text);

	}
}
