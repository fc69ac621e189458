/*
 * Builds a full-screen bottom popup for one post, and the constructor shows it immediately at the
 * bottom of the parent view. It has a first button (report or delete), an optional middle button
 * (follow, unfollow or delete) and a cancel button. Labels and visibility come from the post's
 * send type, its owner and the follow state, and the click listeners are then chosen mostly by
 * reading those labels back. Follow, unfollow and delete run API calls on new threads and post
 * results to RightHandler, which updates the adapter row and shows the server's message. A tap
 * anywhere on the root view dismisses the popup.
 */
package com.melbeno.sociax.component.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.adapter.NewsAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.HomeActivity;
import com.melbeno.sociax.android.weibo.ReplyCommentActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Weibo;

import org.json.JSONException;

public class NewsRightPopWindow extends PopupWindow {

	private NewsAdapter adapter;
	private int position;
	private RightHandler handler;
	private Weibo weibo;

	public NewsRightPopWindow(final Activity mContext, View parent,
			final Weibo weibo, NewsAdapter adapter, final int position) {

		this.adapter = adapter;
		this.position = position;
		this.weibo = weibo;
		// The handler binds to the Looper of the constructing thread, which must be the UI thread
		// because it dismisses the window and changes the adapter.
		handler = new RightHandler();
		View view = View.inflate(mContext, R.layout.reply_pop_item, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_reply_pop);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_2));

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		// With a background set and outside touch enabled, touches outside the content close the
		// window.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// The window is shown before any listener is attached below; callers do not need to call
		// show themselves.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView btnDenounce = (TextView) view.findViewById(R.id.tv_reply);
		TextView btnMiddle = (TextView) view
				.findViewById(R.id.tv_reply_middle);
		TextView btnCancel = (TextView) view.findViewById(R.id.tv_reply_cancel);
		btnDenounce.setText("举报");
		// A send type of 0 or more, or exactly -1, takes this branch, where the first button is
		// shown and the middle one hidden; for example, -2 goes to the else branch. The owner's
		// post relabels the first button as delete.
		if (weibo.getSendType() >= 0 || weibo.getSendType() == -1) {
			if (weibo.getUid() == Thinksns.getMy().getUid()) {
				btnDenounce.setText("删除");
				btnDenounce.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.v("sasa", "shanchu");
						new Thread(new Runnable() {

							@Override
							public void run() {
								Message msg = handler.obtainMessage();
								msg.what = 1004;
								msg.arg1 = 1;
								try {
									msg.obj = new Api.StatusesApi()
											.deleteWeibo(weibo);
								} catch (ApiException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								handler.sendMessage(msg);
							}
						}).start();
					}
				});
			}
			btnDenounce.setVisibility(View.VISIBLE);
			btnMiddle.setVisibility(View.GONE);
		} else {
			// In this branch the owner's first button is hidden and the middle button carries the
			// delete label, which the check further down wires up.
			if (weibo.getUid() == Thinksns.getMy().getUid()) {
				btnDenounce.setVisibility(View.GONE);
				btnMiddle.setText("删除");
			} else {
				// When this test holds, the middle button is hidden, which for example covers
				// posts whose type is "event".
				if (weibo.getSendType() >= 0
						|| weibo.getType().equals("event")) {
					btnMiddle.setVisibility(View.GONE);
				} else {
					// A following value of 0 offers follow (code 1012), and any other value offers
					// unfollow (code 1027).
					if (weibo.getFollowing() == 0) {
						btnMiddle.setText("加关注");
						btnMiddle.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								new Thread(new Runnable() {

									@Override
									public void run() {
										Message msg = handler.obtainMessage();
										try {
											msg.what = 1012;
											// arg1 is set to 1 before the call and changed to 2
											// when ApiException is thrown, and the handler ignores
											// messages whose arg1 is not 1.
											msg.arg1 = 1;
											BackMessage back = new Api.Users()
													.addFollow(weibo.getUid());
											msg.obj = back;
										} catch (ApiException e) {
											e.printStackTrace();
											msg.arg1 = 2;
										}
										handler.sendMessage(msg);
									}
								}).start();
							}
						});
					} else {
						btnMiddle.setText("取消关注");
						btnMiddle.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								new Thread(new Runnable() {

									@Override
									public void run() {
										Message msg = handler.obtainMessage();
										try {
											msg.what = 1027;
											msg.arg1 = 1;
											BackMessage back = new Api.Users()
													.delFollow(weibo.getUid());
											msg.obj = back;
										} catch (ApiException e) {
											e.printStackTrace();
											msg.arg1 = 2;
										}
										handler.sendMessage(msg);
									}
								}).start();
							}
						});
					}
				}
			}
		}

		// The listener is chosen by the label text, so this check must follow every setText above.
		// A view holds one click listener, so this replaces any set earlier. The owner's delete is
		// the first button, or the middle one where the first is hidden.
		if (btnDenounce.getText().toString().equals("删除") || btnMiddle.getText().toString().equals("删除")) {
			View.OnClickListener delete = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							try {
								msg.what = 1004;
								msg.arg1 = 1;
								BackMessage back = new Api.StatusesApi()
										.deleteWeibo(weibo);
								msg.obj = back;
							} catch (ApiException e) {
								e.printStackTrace();
								msg.arg1 = 2;
							} catch (JSONException e) {
								e.printStackTrace();
								msg.arg1 = 2;
							}
							handler.sendMessage(msg);
						}
					}).start();
				}
			};
			btnDenounce.setOnClickListener(delete);
			btnMiddle.setOnClickListener(delete);
		} else {
			// When no delete label was set, the first button opens ReplyCommentActivity with type
			// 1006 and the post, then dismisses. It does this even after an earlier branch hid the
			// button.
			btnDenounce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ReplyCommentActivity.class);
					intent.putExtra("type", 1006);
					intent.putExtra("weibo", weibo);
					mContext.startActivity(intent);
					dismiss();
				}
			});
		}

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public class RightHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// arg1 equal to 1 means a BackMessage is in obj. The server's message is shown for
			// both success and failure, but only status 1 dismisses the window and updates the
			// adapter.
			super.handleMessage(msg);
			BackMessage result;
			switch (msg.what) {
			case 1012:
				if (msg.arg1 == 1) {
					result = (BackMessage) msg.obj;
					if (result.getStatus() == 1) {
						dismiss();
						// Follow and unfollow both call updateList4Follow at the stored position.
						adapter.updateList4Follow(position);
					}
					ToastUtils.showToast(result.getMessage());
				}
				break;
			case 1027:
				if (msg.arg1 == 1) {
					result = (BackMessage) msg.obj;
					if (result.getStatus() == 1) {
						dismiss();
						adapter.updateList4Follow(position);
					}
					ToastUtils.showToast(result.getMessage());
				}
				break;
			case 1004:
				if (msg.arg1 == 1) {
					result = (BackMessage) msg.obj;
					if (result.getStatus() == 1) {
						// The deleted id is stored in the static HomeActivity.delWeiboId before
						// the row at the stored position is removed.
						HomeActivity.delWeiboId = weibo.getWeiboId();
						adapter.deleteWeibo(position);
						dismiss();
					}
					ToastUtils.showToast(result.getMessage());
				}
				break;
			}
		}
	}
}
