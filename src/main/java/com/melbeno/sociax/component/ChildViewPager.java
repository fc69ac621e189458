/*
 * Keeps a pager's swipes from being taken over by its parent and turns a press that ends near its
 * start into a single-touch callback. onTouchEvent records the down point and repeats the parent
 * request on each move. On release it compares the two positions and either calls onSingleTouch,
 * which forwards to the listener set through setOnSingleTouchListener, or lets ViewPager handle
 * the event.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside a list: it keeps the touches it gets from its parent and reports a tap that
 * did not move as a single touch.
 */
public class ChildViewPager extends ViewPager {
	private float downX, downY;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Asks the parent not to intercept the rest of this gesture, so the parent does not
			// take over the swipe.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// A move of under 10 px on both axes counts as a tap. Down at (100, 50) and up at
			// (105, 58) moves 5 and 8, so onSingleTouch runs and ViewPager never sees the up.
			if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
				onSingleTouch();
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
