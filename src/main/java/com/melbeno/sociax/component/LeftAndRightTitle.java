package com.melbeno.sociax.component;

import android.view.View;
import android.widget.ImageView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.pridezo.club.R;

/**
 * Back on the left, the title in the centre and an image button on the right, whose image is
 * the activity's getRightRes(); without image and listener the right button is hidden.
 */
public class LeftAndRightTitle extends CustomTitle {

	public LeftAndRightTitle(ThinksnsAbscractActivity activity) {
		super(activity);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.title;
	}

	@Override
	protected void bindRight(View right, View.OnClickListener listener, int res) {
		ImageView image = (ImageView) right;
		// With 0, the image from the layout stays.
		if (res != 0) {
			image.setImageResource(res);
		}
		image.setOnClickListener(listener);
		// INVISIBLE keeps the button's space, so the centre title does not move when it hides.
		image.setVisibility(res == 0 && listener == null ? View.INVISIBLE : View.VISIBLE);
	}
}
