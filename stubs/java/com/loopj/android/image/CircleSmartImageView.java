// Stand-in written for this project, replacing the loopj android-smart-image-view library (not the library's own code).
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A SmartImageView that draws its picture clipped to the largest circle the view holds.
 */
public class CircleSmartImageView extends SmartImageView {

	private final Path circle = new Path();

	public CircleSmartImageView(Context context) {
		super(context);
	}

	public CircleSmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
