/*
 * Drops a row of four square tiles below the parent view, each a quarter of the window width, and
 * maps each tile to a ShitingActivity launch with stg_type 1 to 4. The constructor sizes the
 * tiles, configures the window and shows it, then wires the listeners. Each listener dismisses the
 * popup first and then starts the activity from the given Activity.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.weibo.ShitingActivity;
import com.melbeno.sociax.component.fragment.BoardFragment;
import com.melbeno.sociax.unit.SociaxUIUtils;

public class ShitingRightPopWindow extends PopupWindow {

	private BoardFragment fragment;
	private LinearLayout.LayoutParams params;

	public ShitingRightPopWindow(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	public ShitingRightPopWindow(final Activity context, View parent,
			BoardFragment fragment) {
		super(context);
		this.fragment = fragment;
		// A quarter of the window width, used both as the tile side and as the popup height; for a
		// 1080-pixel-wide window, the tiles and the popup are 270 pixels high.
		int windowWindth = SociaxUIUtils.getWindowWidth(context)/4;
		// One LayoutParams instance is shared by all four tiles, which works because they all take
		// the same size.
		params = new LayoutParams(windowWindth,windowWindth);
		View view = View.inflate(context, R.layout.pop_shiting_right_item, null);
		TextView tvXuexi = (TextView) view.findViewById(R.id.tv_xuexi);
		TextView tvJiazhang = (TextView) view.findViewById(R.id.tv_jiazhang);
		TextView tvQuwei = (TextView) view.findViewById(R.id.tv_quwei);
		TextView tvShuji = (TextView) view.findViewById(R.id.tv_shuji);
		tvXuexi.setLayoutParams(params);
		tvJiazhang.setLayoutParams(params);
		tvQuwei.setLayoutParams(params);
		tvShuji.setLayoutParams(params);
		// This MATCH_PARENT comes from LinearLayout.LayoutParams but has the same value as the
		// ViewGroup constant that setWidth expects.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(windowWindth);
		// The half-transparent black background is what lets setOutsideTouchable close the window
		// on taps outside it.
		setBackgroundDrawable(new ColorDrawable(0x55000000));
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		update();
		showAsDropDown(parent, 0, 0);
		
		tvXuexi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context, ShitingActivity.class);
				intent.putExtra("stg_type", 1);
				context.startActivity(intent);
			}
		});
		
		tvJiazhang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context, ShitingActivity.class);
				intent.putExtra("stg_type", 2);
				context.startActivity(intent);
			}
		});
		
		tvQuwei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context, ShitingActivity.class);
				intent.putExtra("stg_type", 3);
				context.startActivity(intent);
			}
		});
		
		tvShuji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context, ShitingActivity.class);
				intent.putExtra("stg_type", 4);
				context.startActivity(intent);
			}
		});
	}
}
