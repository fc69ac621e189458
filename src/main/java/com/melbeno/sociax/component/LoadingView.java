package com.melbeno.sociax.component;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pridezo.club.R;

/**
 * Loading indicator that stands in for a content view while it loads. Hidden until show.
 */
public class LoadingView extends RelativeLayout {

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.loadview, this);
		// Hidden from the start, so the content shows until show() is called.
		setVisibility(View.GONE);
	}

	/**
	 * Hides the content (if any) and shows this view; callable from any thread.
	 */
	public void show(final View content) {
		// Hides the content before showing this view, so the two never show together.
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (content != null) {
					content.setVisibility(View.GONE);
				}
				setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Hides this view and shows the content (if any); callable from any thread.
	 */
	public void hide(final View content) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				setVisibility(View.GONE);
				if (content != null) {
					content.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void runOnUi(Runnable action) {
		// On the main thread the change is immediate; from another thread it is queued with post()
		// and happens later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			post(action);
		}
	}
}
