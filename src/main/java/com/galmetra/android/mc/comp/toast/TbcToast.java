/*
 * Builds a toast from a layout, fills its text view with a message in grey, sets the duration and
 * gravity, and shows it straight away.
 */
package com.galmetra.android.mc.comp.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class TbcToast extends Toast {
	private Context context;

	public TbcToast(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	public void setView(int layout, int textViewId, String message, int duration, int gravity) {
		View viewTemp = LayoutInflater.from(context).inflate(layout, null);
		TextView tvMessage = (TextView) viewTemp.findViewById(textViewId);
		tvMessage.setText(message);
		tvMessage.setTextColor(0xff888888);//灰色字体
		setDuration(duration);
		setView(viewTemp);
		// Offsets the toast 100 pixels vertically from the gravity edge, with no horizontal
		// offset.
		setGravity(gravity, 0, 100);
		show();
	}

}
