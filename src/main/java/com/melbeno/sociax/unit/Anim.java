package com.melbeno.sociax.unit;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pridezo.club.R;

/**
 * Screen transitions and the refresh-icon rotation.
 */
public final class Anim {

	private Anim() {
	}

	/**
	 * After startActivity: the new screen slides in from the right.
	 */
	public static void in(Activity activity) {
		// A null activity does nothing.
		if (activity != null) {
			// Takes effect only when called right after startActivity or finish.
			activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
		}
	}

	/**
	 * After finish: the screen below slides back in from the left.
	 */
	public static void exit(Activity activity) {
		if (activity != null) {
			activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
		}
	}

	/**
	 * Turns the view round until its animation is cleared.
	 */
	public static void refresh(Context context, ImageView view) {
		// A null context or view does nothing.
		if (context == null || view == null) {
			return;
		}
		Animation rotate = AnimationUtils.loadAnimation(context, R.anim.progress_round);
		view.startAnimation(rotate);
	}
}
