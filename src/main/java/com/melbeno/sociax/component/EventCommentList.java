/*
 * A comment list for an event that measures to full height. Tapping the footer loads more through
 * the wrapped EventCommentListAdapter. Tapping a comment stores it in a static field and opens a
 * menu whose items depend on whether the logged-in user wrote it. The menu listener then shows the
 * author in RiseOtherUserActivity, opens CommentEventActivity for a reply that carries the id
 * given to bindId, or deletes through WeiboContentList.
 */
package com.melbeno.sociax.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.pridezo.club.RiseOtherUserActivity;
import com.melbeno.sociax.adapter.EventCommentListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.weibo.CommentEventActivity;
import com.melbeno.sociax.android.weibo.RuisiEventActivity;
import com.melbeno.sociax.android.weibo.WeiboContentList;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.unit.Anim;

public class EventCommentList extends SociaxList {

	private static final int SHOW_USER = 0;
	private static final int REPLY_COMMENT = 1;
	private static final int DEL_COMMENT = 2;
	/**
	 * Static, so it is shared across all instances. Each row click overwrites it before the menu
	 * appears, and the listener then reads it.
	 */
	private static Comment comment;
	private int position = -1;
	private static View v;
	private static String weibo;
	/**
	 * The id set by bindId, sent as eventId with replies. It stays 0 until bindId is called.
	 */
	private int id;
	/**
	 * Only the XML constructor sets this field. The reply branch casts it to RuisiEventActivity,
	 * so replies need a list inflated from layout inside that activity.
	 */
	private Context activity;

	public EventCommentList(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = context;
	}

	public EventCommentList(ThinksnsAbscractActivity context) {
		super(context);
	}
	
	public void bindId(int id) {
		this.id = id;
	}

	protected void onClick(View view, int position, long id) {
		Thinksns applicationContext = ((Thinksns) getContext()
				.getApplicationContext());
		if (view.getId() == R.id.footer_content) {
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);

			// 播放动画
			Anim.refresh(getContext(), iv);

			HeaderViewListAdapter hvla = (HeaderViewListAdapter) getAdapter();
			EventCommentListAdapter wla = (EventCommentListAdapter) hvla
					.getWrappedAdapter();
			wla.animView = iv;
			wla.doRefreshFooter();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			CommentListener listener = new CommentListener();
			// Position and comment are stored in fields before the dialog shows, because the
			// listener runs later and reads them from there.
			this.position = position;
			comment = (Comment) getItemAtPosition(position);// 当前评论项

			// Compares the author's uid with the logged-in user's uid to choose between the two
			// menu arrays. Both arrays are indexed by the constants above.
			if (Thinksns.getMy().getUid() != comment.getUid()) {
				// 别人的评论信息
				builder.setItems(R.array.del_topts, listener).setTitle("评论功能")
						.setCancelable(true).show();

			} else {

				// 登陆的用户的评论信息
				builder.setItems(R.array.del_commentopts, listener)
						.setTitle("评论功能").setCancelable(true).show();
			}
		}

	}

	private class CommentListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Thinksns app = (Thinksns) getContext().getApplicationContext();
			Bundle data = new Bundle();
			switch (which) {
			case SHOW_USER:

				data.putInt("uid", comment.getUid());
				app.startActivity(getActivityObj(),
						RiseOtherUserActivity.class, data);
				break;
			case REPLY_COMMENT:
				/** 回复评论 **/
				data.putInt("send_type", 1);
				data.putInt("commentId", comment.getCommentId());
				data.putString("username", comment.getUname());
				data.putInt("toUid", comment.getUid());
				data.putSerializable("comment", comment);
				data.putString("event", "event");
				data.putInt("send_type", 4);
				// Inside this inner class, id refers to the outer field set by bindId, because
				// this onClick has no id parameter.
				data.putInt("eventId", id);
				// Request code 1000 lets the host activity recognise this result when it returns.
				app.startActivityForResult((RuisiEventActivity) activity,
						CommentEventActivity.class, data, 1000);
				break;

			case DEL_COMMENT:
				/** 删除评论 **/

				((WeiboContentList) getActivityObj()).deleteComment(comment,
						position);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
	}

	@Override
	protected void addHeaderView() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same measuring as in CommentList: an AT_MOST size of 536870911 (Integer.MAX_VALUE >> 2,
		// within the 30 size bits) lets the list lay out all rows at full height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
