/*
 * A full-width dialog anchored to the bottom of the screen that inflates the comment menu layout
 * and exposes its reply, delete and cancel TextViews. It attaches no click handlers itself, so
 * callers wire up the three fields.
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

public class ElsCommentMenuDialog extends Dialog {

	/**
	 * These fields stay null until onCreate runs, which happens on the first show() or create().
	 * Callers must attach listeners after that.
	 */
	public TextView replyBtn;
	public TextView deleteBtn ;
	public TextView cancelBtn;

	private Context mContext;

	public ElsCommentMenuDialog(Context context) {
		super(context, R.style.comment_dialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.els_detail_comment_menu_dialog);
		initWindowParams();
		initView();
	}

	/**
	 * The window attributes are read, widened to the display width and written back with
	 * setAttributes. The window is then pinned to the bottom with the bottom-menu animation.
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
		replyBtn = (TextView)this.findViewById(R.id.els_detail_comment_menu_reply_btn);
		deleteBtn = (TextView)this.findViewById(R.id.els_comment_menu_delete_btn);
		cancelBtn = (TextView)this.findViewById(R.id.els_comment_menu_cancel_btn);
	}
}
