/*
 * Vertical index strip that draws one label per province, each being at most the first three
 * characters of the names from the city list screen. A touch maps its y coordinate to a slot,
 * shows that label in the attached dialog TextView, and scrolls the attached ListView to the
 * adapter's position for that section. setListView and setTextView must be called before the first
 * touch, and the list adapter must implement SectionIndexer.
 */
package com.melbeno.sociax.unit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melbeno.sociax.android.weibo.WeiboFeedbackCityListActivity;

import java.util.List;

public class SideBar extends View {
	private TextView mDialogText;

	String[] provinces;
	private ListView list;
	/**
	 * Taken from the list adapter on the first touch and reused afterwards, even if the adapter is
	 * later replaced.
	 */
	private SectionIndexer sectionIndexter = null;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	Paint paint = new Paint();

	private void init() {
		List<String> list = WeiboFeedbackCityListActivity.getProviceList();
		int len = list.size();
		provinces = new String[len];
		for (int i = 0; i < len; i++) {
			if (list.get(i).length() > 3) {
				provinces[i] = list.get(i).substring(0, 3);
			} else
				provinces[i] = list.get(i);
		}
	}

	public void setListView(ListView _list) {
		list = _list;

	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		int i = (int) event.getY();
		// Slot = y / (height / count); for example, a height of 600 with 30 labels gives 20px
		// slots, so y=250 maps to 12. Out-of-range results are clamped.
		int idx = i / (getMeasuredHeight() / provinces.length);
		if (idx >= provinces.length) {
			idx = provinces.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			mDialogText.setVisibility(View.VISIBLE);
			mDialogText.setText("" + provinces[idx]);
			if (sectionIndexter == null) {
				sectionIndexter = (SectionIndexer) list.getAdapter();
			}
			int position = sectionIndexter.getPositionForSection(idx);
			// -1 means the section has no list position, so the list stays where it is.
			if (position == -1) {
				return true;
			}
			list.setSelection(position);
		} else {
			// Any action other than down or move, such as up or cancel, hides the dialog label.
			mDialogText.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xff595c61);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.SERIF);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextScaleX(2);
		paint.setAntiAlias(true);
		float widthCenter = getMeasuredWidth() / 2;
		// Each label's baseline sits at the bottom of its slot, (i+1) times the slot height.
		int y = getMeasuredHeight() / provinces.length;
		for (int i = 0; i < provinces.length; i++) {
			float b = getMeasuredHeight() * i + getMeasuredHeight();
			canvas.drawText(provinces[i], widthCenter, i * y + y, paint);
		}
		super.onDraw(canvas);
	}
}
