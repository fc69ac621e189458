package com.melbeno.sociax.android.weibo;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melbeno.sociax.adapter.EventCommentListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.modle.Comment;

/**
 * A screen that hosts a comment list: the list's rows ask it to delete a comment.
 */
public abstract class WeiboContentList extends ThinksnsAbscractActivity {

	/**
	 * Deletes the comment through the adapter of the screen's list, which drops its row.
	 */
	public void deleteComment(Comment comment, int position) {
		// The cast needs the base activity's getListView() to be a ListView.
		ListAdapter adapter = ((ListView) getListView()).getAdapter();
		// With header or footer views the ListView wraps the real adapter, so unwrap it first.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// Any other adapter leaves the request unanswered; position is not used.
		if (adapter instanceof EventCommentListAdapter) {
			((EventCommentListAdapter) adapter).deleteComment(comment);
		}
	}
}
