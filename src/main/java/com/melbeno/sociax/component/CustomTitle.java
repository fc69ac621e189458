package com.melbeno.sociax.component;

import android.view.View;
import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.pridezo.club.R;

/**
 * Title bar of a ThinksnsAbscractActivity, returned by its setCustomTitle().
 * <p>
 * The activity inflates {@link #getTitleLayout()} above its content and hands the inflated bar
 * to {@link #bind(View)}, which reads the activity: the centre text from getTitleCenter(), the
 * left view's click from getLeftListener(), the right view's click from getRightListener() and
 * its look from getRightRes(). bind can be called again to show changed values.
 * <p>
 * Ids in every title layout: title_left, title_center, title_right.
 */
public abstract class CustomTitle {

	protected final ThinksnsAbscractActivity activity;

	/**
	 * The activity is kept, not the values it returns, so each bind() reads its current title,
	 * listeners and right resource.
	 */
	public CustomTitle(ThinksnsAbscractActivity activity) {
		this.activity = activity;
	}

	/**
	 * The title bar's layout resource.
	 */
	public abstract int getTitleLayout();

	/**
	 * Each layout must have title_center as a TextView, and title_left and title_right present, or
	 * the cast or the call below throws.
	 */
	public void bind(View titleBar) {
		TextView center = (TextView) titleBar.findViewById(R.id.title_center);
		center.setText(activity.getTitleCenter());
		View left = titleBar.findViewById(R.id.title_left);
		left.setOnClickListener(activity.getLeftListener());
		View right = titleBar.findViewById(R.id.title_right);
		// The subclass decides how the resource is shown; 0 means there is none.
		bindRight(right, activity.getRightListener(), activity.getRightRes());
	}

	/**
	 * Sets up the right-hand view from the activity's listener and resource (0: none).
	 */
	protected abstract void bindRight(View right, View.OnClickListener listener, int res);
}
