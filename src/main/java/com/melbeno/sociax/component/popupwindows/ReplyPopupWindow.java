/*
 * Slides a bottom sheet of reply actions up over the given parent and hands them to
 * ReplyCommentActivity along with the weibo. The reply option opens the activity in mode 1000 for
 * a result, adding the comment when one is given, while cancel only dismisses. The middle option,
 * which uses mode 1006 and expects no result, is hidden before the listeners are attached.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.weibo.ReplyCommentActivity;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.Weibo;

public class ReplyPopupWindow extends PopupWindow {
	@SuppressWarnings("deprecation")
	public ReplyPopupWindow(final Activity mContext, View parent, final Weibo weibo ,final Comment comment) {
		View view = View.inflate(mContext, R.layout.reply_pop_item, null);
		// The whole view fades in while the inner panel slides up from the bottom, so the two
		// animations run on different views.
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
		view.startAnimation(anim);
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_reply_pop);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// An empty drawable is set as the background so that taps outside the window and back
		// presses close it.
		setBackgroundDrawable(new BitmapDrawable()); 
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		TextView btnReply = (TextView) view.findViewById(R.id.tv_reply);
		TextView btnMiddle = (TextView) view.findViewById(R.id.tv_reply_middle);
		TextView btnCancel = (TextView) view.findViewById(R.id.tv_reply_cancel);
		btnMiddle.setVisibility(View.GONE);
		
		btnReply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReplyCommentActivity.class);
				intent.putExtra("type", 1000);
				if (comment != null) {
					intent.putExtra("comment", comment);
				}
				intent.putExtra("weibo", weibo);
				// The result goes back to mContext's onActivityResult with request code 1000, and
				// the popup is dismissed after the launch.
				mContext.startActivityForResult(intent, 1000);
				dismiss();
			}
		});
		
		btnMiddle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReplyCommentActivity.class);
				intent.putExtra("type", 1006);
				intent.putExtra("weibo", weibo);
				mContext.startActivity(intent);
				dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
