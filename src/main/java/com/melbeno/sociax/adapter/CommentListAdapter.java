/*
 * Binds comment rows and feeds SociaxListAdapter's three loaders. refreshNew returns the adapter's
 * own list, so the first load keeps the rows given. refreshHeader fetches the post again and keeps
 * only comments whose id is not yet shown; the base addHeader then puts them on top. refreshFooter
 * always returns an empty list, which tells the base there are no older rows.
 */
package com.melbeno.sociax.adapter;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.component.popupwindows.ReplyPopupWindow;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.SociaxUIUtils;
import com.pridezo.club.R;

import org.json.JSONException;

/**
 * The comments of one post on its detail screen. The post brings all its comments, so the first
 * page is the list given and there are no older pages; a refresh fetches the post again and puts
 * the comments not yet shown on top. The arrow of a row offers to reply to that comment.
 */
public class CommentListAdapter extends SociaxListAdapter {

	/**
	 * The post these comments belong to, used both to fetch it again and for the reply popup.
	 */
	private final Weibo weibo;

	public CommentListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, Weibo weibo) {
		super(context, list);
		this.weibo = weibo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
		}
		// Each bind sets a new listener on the captured comment, so a recycled row replies to the
		// comment it now shows.
		final Comment comment = (Comment) getItem(position);
		((CircleSmartImageView) convertView.findViewById(R.id.weibo_comment_iv)).setImageUrl(comment.getUserface(),
				R.drawable.header, R.drawable.header);
		((TextView) convertView.findViewById(R.id.username)).setText(comment.getUname());
		((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getCtime());
		// The HTML is filtered before highlighting, so the spans are placed over the text that is
		// actually shown.
		SpannableString content = new SpannableString(SociaxUIUtils.filterHtml(comment.getContent()));
		SociaxUIUtils.highlightContent(context, content);
		((TextView) convertView.findViewById(R.id.comment_content)).setText(content);
		ImageView reply = (ImageView) convertView.findViewById(R.id.iv_comment_right);
		reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ReplyPopupWindow(context, v, weibo, comment);
			}
		});
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// The base setNewList skips clearing and copying when given its own list, so the existing
		// rows stay as they are.
		return list;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> comments;
		try {
			// The JSONException is wrapped so the method throws only its declared exceptions; the
			// base then reports the failure.
			comments = new Api.StatusesApi().getWeiboById(weibo.getWeiboId()).getComments();
		} catch (JSONException e) {
			throw new ApiException(e.getMessage());
		}
		ListData<SociaxItem> newer = new ListData<SociaxItem>();
		// The fetched order is kept: with ids 5 and 4 shown and 6, 5, 4 fetched, only 6 is
		// returned.
		for (SociaxItem item : comments) {
			if (!shown(((Comment) item).getCommentId())) {
				newer.add(item);
			}
		}
		return newer;
	}

	/**
	 * A linear scan of the rows, so the filter makes up to rows × fetched comparisons.
	 */
	private boolean shown(int commentId) {
		for (SociaxItem item : list) {
			if (((Comment) item).getCommentId() == commentId) {
				return true;
			}
		}
		return false;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// An empty result makes the base addFooter mark the end of the list.
		return new ListData<SociaxItem>();
	}
}
