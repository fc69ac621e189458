/*
 * Builds an action sheet for one post. It offers comment, forward, favorite, and either report or
 * delete, plus a row of share cells built from data supplied by the caller. The window is created
 * lazily on the first getPopupWindowInstance call, and that call reads sharedByData, so
 * bindSharedData must come first. Comment and forward start WeiboCreateActivity through the
 * fragment. Favorite, report and delete call the status API on new threads and post the outcome to
 * MoreHandler, which shows a toast, updates the adapter at the stored position and dismisses on
 * success.
 */
package com.melbeno.sociax.component.popupwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.NewsAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.weibo.WeiboCreateActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.fragment.MainFragment;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.Anim;
import com.melbeno.sociax.unit.SociaxUIUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MorePopupWindow implements View.OnClickListener {
	private TextView mTvComment;
	private TextView mTvCollection;
	private LinearLayout mLlSharedBy;
	private TextView mTvTranspond;
	private TextView mTvDenounce;
	private TextView mTvDelete;
	private Button btnCancel;
	private NewsAdapter adapter;
	private LayoutInflater inflater;
	private PopupWindow mPopupWindow;
	/**
	 * Each map must hold an Integer under "bgId" (a drawable resource id) and a String under
	 * "text"; initPopuptWindow casts both values without checks.
	 */
	private List<Map<String, Object>> sharedByData;

	private Context context;
	private Weibo weibo;
	private int position;
	private MoreHandler handler;
	private MainFragment fragment;

	@SuppressLint("NewApi")
	public MorePopupWindow(MainFragment activity, Weibo weibo, int position,
			NewsAdapter adapter) {
		this.fragment = activity;
		// context is the fragment's host activity, so the fragment must be attached when this is
		// built; later code casts context to Activity.
		this.context = activity.getActivity();
		inflater = LayoutInflater.from(context);

		this.weibo = weibo;
		this.position = position;
		this.adapter = adapter;
		// A Handler made with no arguments binds to the Looper of the constructing thread, so
		// building this on the main thread keeps the toasts and adapter changes in handleMessage
		// on the UI thread.
		handler = new MoreHandler();
	}

	class MoreHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BackMessage message;
			switch (msg.what) {
			case 1002:
				if (msg.arg1 == 1) {
					message = (BackMessage) msg.obj;
					if (message.getStatus() == 1) {
						Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
						// Both favorite and unfavorite call changeFav on the same position; the
						// message code only selects the toast text.
						adapter.changeFav(position);
						mPopupWindow.dismiss();
					} else {
						Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1003:
				if (msg.arg1 == 1) {
					message = (BackMessage) msg.obj;
					if (message.getStatus() == 1) {
						Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT)
								.show();
						adapter.changeFav(position);
						mPopupWindow.dismiss();
					} else {
						Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			case 1006:
				if (msg.arg1 == 1) {
					message = (BackMessage) msg.obj;
					if (message.getStatus() == 1) {
						Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
						mPopupWindow.dismiss();
					} else {
						Toast.makeText(context, "举报失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1004:
				if (msg.arg1 == 1) {
					message = (BackMessage) msg.obj;
					if (message.getStatus() == 1) {
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						// On a successful delete, the adapter row at the stored position is
						// removed before the window closes.
						adapter.deleteWeibo(position);
						mPopupWindow.dismiss();
					} else {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}

	public void bindSharedData(List<Map<String, Object>> sharedByData) {
		this.sharedByData = sharedByData;
	}

	/**
	 * The first call builds the window. Every later call dismisses the existing window and returns
	 * that same instance for the caller to show again, and it does not rebuild the view, so later
	 * changes to sharedByData are not picked up.
	 */
	public PopupWindow getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
		return mPopupWindow;
	}

	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	private void initPopuptWindow() {
		View view = inflater.inflate(R.layout.more_popupwindow, null);
		btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
		btnCancel.setOnClickListener(this);
		mLlSharedBy = (LinearLayout) view.findViewById(R.id.ll_sharedBy);
		mTvComment = (TextView) view.findViewById(R.id.tv_more_comment);
		mTvTranspond = (TextView) view.findViewById(R.id.tv_more_transpond);
		mTvCollection = (TextView) view.findViewById(R.id.tv_more_collection);
		mTvDenounce = (TextView) view.findViewById(R.id.tv_more_denounce);
		mTvDelete = (TextView) view.findViewById(R.id.tv_more_delete);
		mTvComment.setOnClickListener(this);
		mTvTranspond.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		// An owner's post shows delete and hides report, and any other post does the reverse. Only
		// the visible entry gets this listener. Uids are compared as numbers with ==.
		if (weibo.getUid() == Thinksns.getMy().getUid()) {
			mTvDenounce.setVisibility(View.GONE);
			mTvDelete.setVisibility(View.VISIBLE);
			mTvDelete.setOnClickListener(this);
		} else {
			mTvDenounce.setVisibility(View.VISIBLE);
			mTvDelete.setVisibility(View.GONE);
			mTvDenounce.setOnClickListener(this);
		}
		
		// One square cell is added to the share row for each entry in sharedByData, in list order;
		// an empty list leaves the row without cells.
		for (int i = 0; i < sharedByData.size(); i++) {
			Map<String, Object> map = sharedByData.get(i);
			int bgId = (Integer) map.get("bgId");
			Drawable bg= context.getResources().getDrawable(bgId);
			// setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to
			// the intrinsic minimum size here; without them the icon would have zero size.
			bg.setBounds(0,0,bg.getMinimumWidth(),bg.getMinimumHeight());
 			String text = (String) map.get("text");
			TextView textView = new TextView(context);
			textView.setText(text);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(R.color.font));
			textView.setTextSize(14);
			textView.setCompoundDrawables(null, bg, null, null);
			// Each cell side is a quarter of the screen width minus 16dp, so four cells fit
			// across. For example, on a 1080 px screen where dip2px returns 48, the side is (1080
			// - 48) / 4 = 258 px.
			int width = (SociaxUIUtils.getWindowWidth(context) - SociaxUIUtils.dip2px(context, 16)) / 4;
			LinearLayout.LayoutParams params = new LayoutParams(width,width);
			textView.setLayoutParams(params);
			mLlSharedBy.addView(textView);
		}
		// The window spans the full width and wraps its height. No background or focus is set on
		// it here.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// The request codes 1000 and 1001 match the "type" extras, and the fragment starts the
		// screen, so the result returns to the fragment's onActivityResult with the position it
		// was given.
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_more_comment:
			intent = new Intent(context, WeiboCreateActivity.class);
			intent.putExtra("weibo", weibo);
			intent.putExtra("type", 1000);
			intent.putExtra("position", position);
			fragment.startActivityForResult(intent, 1000);
			mPopupWindow.dismiss();
			// The cast holds because context came from fragment.getActivity().
			Anim.in((Activity) context);
			break;
		case R.id.tv_more_transpond:
			Intent transIntent = new Intent(context, WeiboCreateActivity.class);
			transIntent.putExtra("weibo", weibo);
			transIntent.putExtra("type", 1001);
			transIntent.putExtra("position", position);
			fragment.startActivityForResult(transIntent, 1001);
			mPopupWindow.dismiss();
			Anim.in((Activity) context);
			break;
		case R.id.tv_more_collection:
			new Thread(new Runnable() {
				@Override
				public void run() {
					// obtainMessage ties the message to the handler, so sendMessage delivers it on
					// the handler's thread after the API call returns.
					Message msg = handler.obtainMessage();
					try {
						BackMessage back;
						// The post's current favorited flag chooses the call. 1002 marks a
						// favorite request and 1003 an unfavorite, so the handler shows the
						// matching toast.
						if (!weibo.isFavorited()) {
							msg.what = 1002;
							back = new Api.StatusesApi().favWeibo(weibo);
						} else {
							msg.what = 1003;
							back = new Api.StatusesApi().unFavWeibo(weibo);
						}
						msg.obj = back;
						msg.arg1 = 1;
						handler.sendMessage(msg);
					} catch (ApiException e) {
						msg.arg1 = 2;
						e.printStackTrace();
					} catch (JSONException e) {
						msg.arg1 = 2;
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case R.id.tv_more_denounce:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					try {
						msg.what = 1006;
						BackMessage back = new Api.StatusesApi().denounceWeibo(
								weibo.getWeiboId(), null);
						msg.obj = back;
						msg.arg1 = 1;
						handler.sendMessage(msg);
					} catch (ApiException e) {
						msg.arg1 = 2;
						e.printStackTrace();
					} catch (JSONException e) {
						msg.arg1 = 2;
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case R.id.tv_more_delete:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					try {
						msg.what = 1004;
						BackMessage back = new Api.StatusesApi().deleteWeibo(weibo);
						msg.obj = back;
						msg.arg1 = 1;
						handler.sendMessage(msg);
					} catch (ApiException e) {
						msg.arg1 = 2;
						e.printStackTrace();
					} catch (JSONException e) {
						msg.arg1 = 2;
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case R.id.btn_pop_cancel:
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
