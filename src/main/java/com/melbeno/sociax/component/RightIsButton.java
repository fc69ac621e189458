package com.melbeno.sociax.component;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.pridezo.club.R;

/**
 * Back on the left, the title in the centre and a text button on the right. The activity's
 * getRightRes() is the button's background: a drawable resource, or else a colour value.
 */
public class RightIsButton extends CustomTitle {

	private final String buttonText;

	public RightIsButton(ThinksnsAbscractActivity activity, String buttonText) {
		super(activity);
		this.buttonText = buttonText;
	}

	@Override
	public int getTitleLayout() {
		return R.layout.title_button;
	}

	@Override
	protected void bindRight(View right, View.OnClickListener listener, int res) {
		Button button = (Button) right;
		button.setText(buttonText);
		button.setOnClickListener(listener);
		if (res != 0) {
			// App resource ids carry 0x7f in their top byte, as in 0x7f020011; a half-transparent
			// colour such as 0x7fff0000 also matches, hence the try.
			if ((res >>> 24) == 0x7f) {
				try {
					button.setBackgroundResource(res);
					return;
				} catch (Resources.NotFoundException e) {
					// a colour that looks like an id
				}
			}
			// Reached for colours, and for values that only look like a resource id.
			button.setBackgroundColor(res);
		}
	}
}
