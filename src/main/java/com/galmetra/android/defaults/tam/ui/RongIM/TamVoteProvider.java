/*
 * Supplies the vote entry of the chat extension panel for the messaging kit. obtainDrawable and
 * obtainTitle load the icon and label from app resources, and onClick forwards a tap to the
 * in-progress manager listener's vote callback. The constructor sets the only state, and activity
 * results are ignored.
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

public class TamVoteProvider implements IPluginModule {
	/**
	 * May be null, and a tap then does nothing.
	 */
	private TamExtendFuncListener.ManagerInProgressFunction mExtendFunctionItemClick;

	public TamVoteProvider(TamExtendFuncListener.ManagerInProgressFunction mExtendFunctionItemClick){
		this.mExtendFunctionItemClick = mExtendFunctionItemClick;
	}

	@Override
	public Drawable obtainDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.tam_chat_vote);
	}

	@Override
	public String obtainTitle(Context context) {
		return context.getResources().getString(R.string.tam_vote);
	}

	@Override
	public void onClick(Fragment currentFragment, RongExtension extension) {
		if( mExtendFunctionItemClick!=null){
			 mExtendFunctionItemClick.onVoteClick();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
