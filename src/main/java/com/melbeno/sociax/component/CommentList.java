/*
 * A comment list with no dividers that measures to the full height of its rows. A footer click
 * plays the loading animation and has the wrapped CommentListAdapter load more. A dialog listener
 * maps menu positions to three actions: showing the author, replying through WeiboSendActivity, or
 * deleting through WeiboContentList. It reads the comment and weibo held in static fields.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.CommentListAdapter;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.android.weibo.OtherUserInfoActivity;
import com.melbeno.sociax.android.weibo.WeiboContentList;
import com.melbeno.sociax.android.weibo.WeiboSendActivity;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.unit.Anim;

public class CommentList extends SociaxList {

	/**
	 * These are the dialog item indexes that the listener compares against, so the order of
	 * entries in the menu must match them.
	 */
	private static final int SHOW_USER = 0;
	private static final int REPLY_COMMENT = 1;
	private static final int DEL_COMMENT = 2;
	/**
	 * Static, so one value is shared by every CommentList instance, and the listener reads
	 * whatever was stored last.
	 */
	private static Comment comment;
	private int position = -1;
	private static View v;
	private static String weibo;
	
	
	public CommentList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentList(ThinksnsAbscractActivity context) {
		super(context);
	}

	@Override
	public void setCustomDivider(Context context) {
		setDivider(null);
	}

	/**
	 * Only the footer reacts here; clicks on comment rows do nothing.
	 */
	protected void onClick(View view, int position, long id) {
		Thinksns applicationContext = ((Thinksns) getContext()
				.getApplicationContext());
		if (view.getId() == R.id.footer_content) {
			ImageView iv = (ImageView) view.findViewById(R.id.anim_view);
			iv.setVisibility(View.VISIBLE);

			// 播放动画
			Anim.refresh(getContext(), iv);

			HeaderViewListAdapter hvla = (HeaderViewListAdapter) getAdapter();
			CommentListAdapter wla = (CommentListAdapter) hvla
					.getWrappedAdapter();
			wla.animView = iv;
			wla.doRefreshFooter();
		} 
	}

	/**
	 * Handles the three menu indexes, and any other index falls into the empty default branch.
	 */
	private class CommentListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Thinksns app = (Thinksns) getContext().getApplicationContext();
			Bundle data = new Bundle();
			switch (which) {
			case SHOW_USER:

				data.putInt("uid", comment.getUid());
				app.startActivity(getActivityObj(), OtherUserInfoActivity.class,
						data);
				break;

			case REPLY_COMMENT:
				/** 回复评论 **/
				data.putInt("send_type", 1);
				data.putInt("commentId", comment.getCommentId());
				data.putString("username", comment.getUname());
				data.putInt("uid", comment.getUid());
				data.putString("data", weibo);
				app.startActivity(getActivityObj(), WeiboSendActivity.class, data);
				break;

			case DEL_COMMENT:
				/** 删除评论 **/

				((WeiboContentList) getActivityObj()).deleteComment(comment,position);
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

	/**
	 * Empty override, so this list adds no header through this hook. Callers can still add one
	 * with addHeaderView(View).
	 */
	@Override
	protected void addHeaderView() {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the list measure every row instead of clipping to the
		// parent. Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a
		// MeasureSpec; the top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
