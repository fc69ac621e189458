/*
 * Circular progress view. The constructor reads colours, sizes, max, style and text visibility
 * from XML attributes, falling back to defaults. setProgress stores a clamped value and requests a
 * redraw. onDraw paints the ring, then the percentage (stroke style only), then the progress arc
 * or sector over the ring.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pridezo.club.R;

/**
 * 圆形进度条: a ring with the progress drawn over it as an arc (STROKE) or a sector (FILL), and
 * the percentage in the middle.
 */
public class RoundProgressBar extends View {
	private static final int STROKE = 0;
	private static final int FILL = 1;

	private Paint paint = new Paint();
	private RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xffdddddd);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xff2a9ae0);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xff2a9ae0);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Sizes come from the width alone. With width 200 and ring width 10, centre is 100 and
		// radius is 95, so the stroke spans 90 to 100 px from the centre and stays inside the
		// view.
		int centre = getWidth() / 2;
		int radius = (int) (centre - roundWidth / 2);
		paint.setAntiAlias(true);
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// The long product keeps large progress values from overflowing. Progress 37 of max 50
		// gives 74%, and a max of 0 shows 0%.
		int percent = max == 0 ? 0 : (int) (progress * 100L / max);
		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			// Centred horizontally by measured width; adding half the text size to the baseline
			// roughly centres the text vertically.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}

		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// Progress 37 of 50 sweeps 266.4 degrees clockwise from the 3 o'clock point.
		float sweep = max == 0 ? 0 : 360f * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, 0, sweep, true, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(oval, 0, sweep, false, paint);
		}
	}

	/**
	 * Callable from any thread; the value is kept within 0..max.
	 */
	public synchronized void setProgress(int progress) {
		// -5 becomes 0, and 120 with max 100 becomes 100. postInvalidate lets a background thread
		// request the redraw.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}
}
