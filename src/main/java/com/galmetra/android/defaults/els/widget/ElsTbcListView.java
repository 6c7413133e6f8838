/*
 * Narrows TbcListView's state callback so that listeners receive an ElsTbcListView.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * The course comment list: the app's pull-to-refresh, load-more list (TbcListView), whose state
 * listener is told about this list.
 */
public class ElsTbcListView extends TbcListView {

	public interface OnStateChangeListener {
		void stateChanged(ElsTbcListView view, State newState);
	}

	public ElsTbcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStateChangeListener(final OnStateChangeListener listener) {
		// The parent's listener is wrapped, and every state change is forwarded with this view in
		// place of the parent-typed list. Callers therefore need no cast.
		super.setOnStateChangeListener(new TbcListView.OnStateChangeListener() {
			@Override
			public void stateChanged(TbcListView listView, State currentState) {
				listener.stateChanged(ElsTbcListView.this, currentState);
			}
		});
	}
}
