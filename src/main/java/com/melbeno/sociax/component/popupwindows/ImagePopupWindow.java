package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.multilpic.Bimp;
import com.melbeno.sociax.android.multilpic.MultilPicActivity;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.R;

/**
 * Where the next picture comes from: the camera (its result returns to the activity with request
 * code 1018 and the file in SociaxUIUtils.path) or the album (MultilPicActivity adds to Bimp.drr).
 * It shows itself at the bottom of the screen when built.
 */
public class ImagePopupWindow extends PopupWindow {

	public ImagePopupWindow(final Activity activity, View parent) {
		super(activity);
		View view = View.inflate(activity, R.layout.item_popupwindows, null);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// PopupWindow needs a background set for outside touches and the back key to dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// Building the window shows it; there is no separate show call.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		view.findViewById(R.id.tv_popup_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every choice dismisses the window first, whether or not it goes on to act.
				dismiss();
				// The camera is refused once Bimp.drr holds MAX_COUNT pictures. The album choice
				// does not check the count here.
				if (Bimp.drr.size() >= Bimp.MAX_COUNT) {
					ToastUtils.showToast("每次最多发送9张图片");
					return;
				}
				SociaxUIUtils.photo(activity);
			}
		});
		view.findViewById(R.id.tv_popup_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.startActivity(new Intent(activity, MultilPicActivity.class));
				Anim.in(activity);
			}
		});
		view.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A tap on the panel itself, outside its buttons, closes it like cancel.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
