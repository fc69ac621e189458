/*
 * Shows a short toast through the Thinksns application context, at once on the main thread or
 * posted to the main looper from any other thread.
 */
package com.melbeno.record.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melbeno.sociax.android.Thinksns;

/**
 * Short toasts on the application context, from any thread.
 */
public final class ToastUtils {

	private ToastUtils() {
	}

	public static void showToast(final String text) {
		final Context context = Thinksns.getContext();
		// With no application context or no text nothing is shown.
		if (context == null || text == null) {
			return;
		}
		// Toasts need a looper, so only calls on the main thread show it directly.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
