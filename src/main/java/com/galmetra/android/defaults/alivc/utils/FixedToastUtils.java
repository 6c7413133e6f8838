/*
 * Keeps the last toast in a static field so the next show can cancel it before making its own.
 */
package com.galmetra.android.defaults.alivc.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The player screens' toasts: one toast at a time, a new message replacing the one showing
 * instead of queueing behind it.
 */
public class FixedToastUtils {

	private static Toast sToast;

	public static void show(Context context, String message) {
		if (sToast != null) {
			sToast.cancel();
		}
		// Built from the application context, so the static toast holds no activity.
		sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		sToast.show();
	}
}
