/*
 * Vertical letter index. onDraw splits the view's height into one cell per entry of LETTERS and
 * highlights the chosen entry. dispatchTouchEvent maps the finger's height to an entry and calls
 * the listener only when that entry changes. Lifting or cancelling clears the choice and the grey
 * backdrop.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z index bar beside contact lists: touching or sliding over a letter reports it once per
 * change.
 */
public class LetterListBar extends View {

	public static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private OnTouchingLetterChangedListener listener;
	/**
	 * Index into LETTERS of the highlighted entry; -1 means none.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint();

	public LetterListBar(Context context) {
		super(context);
	}

	public LetterListBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterListBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getHeight() == 0) {
			return;
		}
		// With a height of 540 px, each of the 27 cells is 20 px. The text size is 80% of the cell
		// or of the width, whichever is smaller, and entry i sits on a baseline at 20·i + 16.
		float cell = getHeight() / (float) LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.rgb(0x1E, 0x6F, 0xB8) : Color.rgb(0x59, 0x5C, 0x61));
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The index is the height fraction times 27. For example, y = 100 in a 540 px view gives
		// 5, which is "E"; points below the bottom give 27 or more and are ignored.
		int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			setBackgroundColor(Color.TRANSPARENT);
			invalidate();
			return true;
		}
		setBackgroundColor(Color.argb(0x40, 0, 0, 0));
		if (index >= 0 && index < LETTERS.length && index != chosen) {
			chosen = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			invalidate();
		}
		// Every event is consumed, so the bar keeps the whole gesture.
		return true;
	}
}
