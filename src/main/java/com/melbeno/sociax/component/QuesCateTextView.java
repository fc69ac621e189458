/*
 * A centred text label with 14 sp text and equal padding on all four sides.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A sub-category chip of the question categories.
 */
public class QuesCateTextView extends TextView {

	public QuesCateTextView(Context context) {
		super(context);
		// Converts 8 dp to pixels; at density 2.0 this is 16 px.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}
}
