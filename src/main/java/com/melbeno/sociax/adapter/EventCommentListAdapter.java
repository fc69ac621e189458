/*
 * Lists the comments on one event and deletes them. Loads go through
 * Api.KetangApi.getEventComments for eventId, with -1 as the cursor for the first page or a given
 * comment's id for the next. deleteComment makes the server call on a new thread, then posts the
 * outcome to the main looper, where the toast and the row removal happen. refreshNewComment swaps
 * the whole list in place.
 */
package com.melbeno.sociax.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiKetang;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.SociaxUIUtils;

/**
 * 活动评论: the comments on event eventId, newest first.
 */
public class EventCommentListAdapter extends SociaxListAdapter {
	/**
	 * Fixed at construction; every request is for this event.
	 */
	private int eventId;
	/**
	 * Bound to the main looper so code posted from the delete thread runs on the UI thread, which
	 * is needed to touch list and call notifyDataSetChanged.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	public EventCommentListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, int eventId) {
		super(context, list);
		this.eventId = eventId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.event_comment_item, null);
		}
		Comment comment = (Comment) getItem(position);
		((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(comment.getUname());
		((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
		((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCtime());
		SociaxUIUtils.loadImage4header(comment.getUserface(), (ImageView) convertView.findViewById(R.id.iv_comment_face));
		return convertView;
	}

	/**
	 * Puts the newest comments in place of the rows shown.
	 */
	public void refreshNewComment(ListData<SociaxItem> data) {
		// A null result keeps the current rows. The rows on screen only change once the caller
		// calls notifyDataSetChanged.
		if (data != null) {
			list.clear();
			list.addAll(data);
		}
	}

	/**
	 * Deletes the comment on the server and, once it is gone there, its row.
	 */
	public void deleteComment(final Comment comment) {
		// The network call runs off the main thread; only its result goes back through uiHandler.
		new Thread(new Runnable() {
			public void run() {
				BackMessage back = null;
				try {
					back = Api.callBack(ApiKetang.ACTION_MOD, "delEventComment", "comment_id", comment.getCommentId());
				} catch (ApiException e) {
					e.printStackTrace();
				}
				// The result is copied into a final variable so the posted Runnable can read it.
				final BackMessage result = back;
				uiHandler.post(new Runnable() {
					public void run() {
						// null means callBack threw; the toast is the only feedback.
						if (result == null) {
							ToastUtils.showToast("删除失败");
							return;
						}
						ToastUtils.showToast(result.getMessage());
						// The row is removed only when the server answers status 1; otherwise only
						// its message is shown.
						if (result.getStatus() == 1) {
							list.remove(comment);
							notifyDataSetChanged();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// The second argument is -1 in every call here; the third is the cursor, -1 for the first
		// page.
		return new Api.KetangApi().getEventComments(eventId, -1, -1);
	}

	@Override
	public void addHeader(ListData<SociaxItem> list) {
		if (list != null && list.size() > 0) {
			updateList(list);
		}
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// With no item to page from, this falls back to the first page.
		return new Api.KetangApi().getEventComments(eventId, -1, obj == null ? -1 : ((Comment) obj).getCommentId());
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return new Api.KetangApi().getEventComments(eventId, -1, -1);
	}
}
