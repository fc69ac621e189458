/*
 * An EditText with no added behaviour: both constructors pass straight through, so it acts as a
 * plain text field.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box of the find-friends screen.
 */
public class EditCancel extends EditText {

	public EditCancel(Context context) {
		super(context);
	}

	public EditCancel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
