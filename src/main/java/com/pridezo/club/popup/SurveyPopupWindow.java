/*
 * Shows a survey popup inflated from a layout with two text buttons. The "no" button forwards to
 * the listener's onClickLeft and the "yes" button to onClickRight. The constructor sets size,
 * background, focus and content, then wires the buttons. show places and refreshes the window.
 * Touch and focus flags are also kept in fields, which the getters read.
 */
package com.pridezo.club.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.club.R;

/**
 * 问卷弹窗及其两个按钮的点击事件
 */
public class SurveyPopupWindow extends PopupWindow {
	/**
	 * Touchable and focusable live in these fields; of the overrides below, only setFocusable also
	 * calls the PopupWindow version.
	 */
	private boolean touchable;
	private OnPopupListener onPopupListener;
	private View view;
	private boolean focusable;

	public SurveyPopupWindow(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		// touchable is still false here because setTouchable runs later, so outside touches start
		// disabled.
		setOutsideTouchable(touchable);
		setFocusable(true);
		// Through the override this only stores true in the field, so isTouchable then reports
		// true.
		setTouchable(true);
		// 获取布局文件
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_survey_cancle, null);
		setContentView(view);
		// Must follow the view inflation, since setListener does nothing while view is null. Its
		// lookups go through this class's findViewById.
		setListener();
	}

	private void setListener() {
		if (view != null) {
			((TextView) findViewById(R.id.popup_survey_no)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onLeftClick();
				}
			});
			((TextView) findViewById(R.id.popup_survey_yes)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onRightClick();
				}
			});
		}
	}

	/**
	 * A null listener is allowed; the buttons then do nothing.
	 */
	public void setonSurveyClickListener(OnPopupListener l) {
		onPopupListener = l;
	}

	/**
	 * Searches only the inflated survey layout and returns null before it exists.
	 */
	public View findViewById(int id) {
		return (view != null) ? view.findViewById(id) : null;
	}

	public void onLeftClick() {
		if (onPopupListener != null) {
			onPopupListener.onClickLeft();
		}
	}

	public void onRightClick() {
		if (onPopupListener != null) {
			onPopupListener.onClickRight();
		}
	}

	@Override
	public boolean isTouchable() {
		return touchable;
	}

	@Override
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	@Override
	public boolean isFocusable() {
		return focusable;
	}

	@Override
	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
		super.setFocusable(focusable);
	}

	@Override
	public View getContentView() {
		return view;
	}

	/**
	 * update after showing applies the window's current attributes to the shown popup.
	 */
	public void show(View view, int position, int x, int y) {
		showAtLocation(view, position, x, y);
		update();
	}

	public interface OnPopupListener {
		void onClickLeft();

		void onClickRight();
	}

}
