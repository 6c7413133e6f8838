/*
 * Shows a progress dialog whose optional message line is filled in the constructor and hidden when
 * the message is empty. Builder supplies the context and message and always uses the no-shadow
 * dialog theme; onCreate only attaches the prebuilt view.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.character.StringUtils;

public class TbcProgressBar extends Dialog {

	private String mMessage;

	private View progressView;

	public TbcProgressBar(Context context, int theme,String message) {
		super(context, theme);
		progressView = LayoutInflater.from(context).inflate(R.layout.app_progress_bar, null);
		mMessage = message;
		
		initComponents();
	}

	private void initComponents() {
		setMessage(mMessage);
	}

	private void setMessage(String message) {
		TextView messageText = (TextView) progressView.findViewById(R.id.app_progress_bar_title);
		// A null or empty message sets the text view to GONE instead of showing a blank line.
		if (StringUtils.isEmpty(message)) {
			messageText.setVisibility(View.GONE);
		}else{
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(progressView);
	}
	
	/**
	 * 构建TbcProgressBar工具
	 */
	public final static class Builder {

		private Context context;
		private String message;

		public Builder() {

		}
		/**
		 * Supplies the context that is passed to the Dialog constructor and used to inflate the
		 * layout.
		 */
		public Builder createOn(Context context){
			this.context = context;
			return this;
		}

		public Builder setMessage(String message){
			this.message = message;
			return this;
		}

		public TbcProgressBar build(){
			return new TbcProgressBar(context, R.style.app_dialog_no_shadow_theme,message);
		}
		
	}
	
}
