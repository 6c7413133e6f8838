/*
 * Shows a prompt whose message and confirm label are given to the constructor and applied once the
 * layout is inflated in onCreate.
 */
package com.galmetra.android.defaults.els.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * Centred prompt with a message, a cancel button and a confirm button labelled by the caller.
 * disContentI, deleteTv and canDialog are null until show() triggers onCreate, so set text and
 * listeners only after showing.
 */
public class TbcShowDialog extends Dialog {

	/**
	 * These views are public so callers can attach click listeners and styles to the message, the
	 * confirm view (deleteTv) and the cancel view (canDialog).
	 */
	public TextView disContentI;
	public TextView deleteTv;
	public TextView canDialog;
	private String content;
	private String confirmText;

	public TbcShowDialog(Context context, String content, String confirmText) {
		super(context, R.style.comment_dialog);
		this.content = content;
		this.confirmText = confirmText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the layout that holds all three views. The text given to the constructor is
		// applied right after.
		setContentView(R.layout.tbc_show_dialog);
		disContentI = (TextView) findViewById(R.id.tbc_show_dialog_content);
		deleteTv = (TextView) findViewById(R.id.tbc_show_dialog_confirm);
		canDialog = (TextView) findViewById(R.id.tbc_show_dialog_cancel);
		disContentI.setText(content);
		deleteTv.setText(confirmText);
	}

	/** The novice-task prompt shows its confirm button filled with the theme colour. */
	public void setNoviceConfirmBg() {
		// Uses deleteTv directly, so it fails if called before the dialog has been shown.
		deleteTv.setBackgroundColor(getContext().getResources().getColor(R.color.themeColor));
		deleteTv.setTextColor(Color.WHITE);
	}
}
