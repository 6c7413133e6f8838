/*
 * Supplies the review entry of the chat extension panel for the messaging kit. The kit calls
 * obtainDrawable and obtainTitle to draw the entry from app resources, and calls onClick when the
 * entry is tapped. onClick forwards the tap to the student-function listener given to the
 * constructor, which is the only state kept; activity results are ignored.
 */
package com.galmetra.android.defaults.tam.ui.RongIM;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tam.util.TamExtendFuncListener;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class TamActReviewProvider implements IPluginModule {
	/**
	 * Null is allowed; a tap then does nothing.
	 */
	private TamExtendFuncListener.StudentFunction mExtendFunctionItemClick;
	
	public TamActReviewProvider(TamExtendFuncListener.StudentFunction mExtendFunctionItemClick){
		this.mExtendFunctionItemClick = mExtendFunctionItemClick;
	}
	
	@Override
	public Drawable obtainDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.tam_chat_review);
	}
	
	@Override
	public String obtainTitle(Context context) {
		return context.getResources().getString(R.string.tam_review);
	}
	
	@Override
	public void onClick(Fragment currentFragment, RongExtension extension) {
		if(mExtendFunctionItemClick!=null){
			mExtendFunctionItemClick.onActionReviewClick();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
