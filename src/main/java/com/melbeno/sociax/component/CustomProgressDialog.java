/*
 * Modal loading dialog built through createDialog, which applies the dialog style and layout. Its
 * spinner image animates only while the dialog is started.
 */
package com.melbeno.sociax.component;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pridezo.club.R;

/**
 * Loading dialog: a turning image and "正在加载…".
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.custom_progress_dialog);
		// Taps outside the dialog do not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	protected void onStart() {
		super.onStart();
		ImageView image = (ImageView) findViewById(R.id.loading_image);
		// Started on every show, because onStop clears the animation.
		image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.progress_round));
	}

	@Override
	protected void onStop() {
		// Stops the animation that onStart began; the next show starts it again.
		findViewById(R.id.loading_image).clearAnimation();
		super.onStop();
	}
}
