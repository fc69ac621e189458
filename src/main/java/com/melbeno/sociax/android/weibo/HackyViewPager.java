package com.melbeno.sociax.android.weibo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the photo viewer. A pinch on a PhotoView page can make ViewPager's touch handling
 * throw IllegalArgumentException (a pointer index out of range); the touch is then not taken.
 */
public class HackyViewPager extends ViewPager {

	/**
	 * The two-argument constructor is the one layout inflation calls.
	 */
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// Swallowing the exception loses only this event; later touches reach the pager as
			// usual.
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
