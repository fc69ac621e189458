/*
 * Drop-down picker with four options: city, school, class and student. The constructor inflates
 * and shows the window, highlights the option matching type, and wires every option to pass the
 * tapped view to a PopOnClick listener. That listener must be set with onPopClick before any
 * option is tapped, since each click calls it directly.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.unit.SociaxUIUtils;

public class BoardSelectPopWindow extends PopupWindow {
	private PopOnClick clickListener;
	private Resources resource;
	private TextView tvCity, tvSchool, tvClass, tvStudent;

	public BoardSelectPopWindow(Activity context, View parent, int type) {
		initView(context, parent);
		setSelect(type);
		setOnclickListener();
	}

	private void setOnclickListener() {
		tvCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.onClickListener(view);
			}
		});
		tvSchool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.onClickListener(view);
			}
		});
		tvClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.onClickListener(view);
			}
		});
		tvStudent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.onClickListener(view);
			}
		});

	}

	/**
	 * Stores the callback that all four option views forward their clicks to; a later call
	 * replaces the earlier listener.
	 */
	public void onPopClick(PopOnClick listener) {
		this.clickListener = listener;

	}

	private void initView(Activity context, View parent) {
		resource = context.getResources();
		View view = LayoutInflater.from(context).inflate(R.layout.board_select_item, null);
		tvCity = (TextView) view.findViewById(R.id.tv_select_city);
		tvSchool = (TextView) view.findViewById(R.id.tv_select_school);
		tvClass = (TextView) view.findViewById(R.id.tv_select_class);
		tvStudent = (TextView) view.findViewById(R.id.tv_select_student);

		this.setContentView(view);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOutsideTouchable(true);
		update();

		// The x offset is half the screen width minus half of what dip2px returns for 160; for a
		// 1080 px screen and a 480 px result that is 540 − 240 = 300 px from the parent's left
		// edge.
		showAsDropDown(parent, SociaxUIUtils.getWindowWidth(context) / 2
				- SociaxUIUtils.dip2px(context, 160) / 2, 0);
	}

	/**
	 * Types 1 to 4 highlight city, school, class and student in that order; any other value
	 * highlights nothing, and earlier highlights are never cleared.
	 */
	public void setSelect(int type) {
		switch (type) {
			case 1:
				tvCity.setBackgroundColor(resource.getColor(R.color.popselect));
				break;
			case 2:
				tvSchool.setBackgroundColor(resource.getColor(R.color.popselect));
				break;
			case 3:
				tvClass.setBackgroundColor(resource.getColor(R.color.popselect));
				break;
			case 4:
				tvStudent.setBackgroundColor(resource.getColor(R.color.popselect));
				break;
		}
	}

	/**
	 * 回调接口
	 *
	 */
	public interface PopOnClick {
		void onClickListener(View view);
	}

}
