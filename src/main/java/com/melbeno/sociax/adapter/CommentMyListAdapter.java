/*
 * Lists the comments on the user's posts through the "comments" act of the Hudong module, 20 per
 * request. comments turns each JSON object into a Comment and attaches the post it refers to as a
 * Weibo parsed from its "status" field. getView uses a CommentItem holder to show the commenter,
 * the text, a friendly time and that post's text. The footer passes the given comment's id as
 * max_id to load the page after it.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.exception.WeiboDataInvalidException;
import com.melbeno.sociax.modle.Comment;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.TimeHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comments on my posts, newest first, 20 a page; each row shows the comment and the post it is on.
 */
public class CommentMyListAdapter extends SociaxListAdapter {

	/**
	 * The act sent together with AtomAdapter.MOD.
	 */
	private static final String ACT = "comments";

	public CommentMyListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItem item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_my_list, null);
			item = new CommentItem();
			item.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.com_header);
			item.tvName = (TextView) convertView.findViewById(R.id.com_uname);
			item.tvContent = (TextView) convertView.findViewById(R.id.com_content);
			item.tvTime = (TextView) convertView.findViewById(R.id.com_ctime);
			// Shows the text of the post being commented on, not the comment itself.
			item.tvWeibo = (TextView) convertView.findViewById(R.id.comment_receive_me);
			convertView.setTag(item);
		} else {
			// The tag cast holds only for views inflated and tagged in the branch above.
			item = (CommentItem) convertView.getTag();
		}
		Comment comment = (Comment) getItem(position);
		item.ivHead.setImageUrl(comment.getUserface(), R.drawable.header, R.drawable.header);
		item.tvName.setText(comment.getUname());
		item.tvContent.setText(comment.getContent());
		item.tvTime.setText(TimeHelper.friendlyTime(comment.getCtime()));
		// A comment with no attached post shows an empty line rather than throwing.
		item.tvWeibo.setText(comment.getStatus() == null ? "" : comment.getStatus().getContent());
		return convertView;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// A header pull reloads the newest 20.
		return refreshNew(20);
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
		// obj must be a non-null Comment; its comment id is the cursor, and the page size stays
		// fixed at 20.
		return comments(Api.callArray(AtomAdapter.MOD, ACT, "max_id", ((Comment) obj).getCommentId(), "count", 20));
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return comments(Api.callArray(AtomAdapter.MOD, ACT, "count", count));
	}

	/**
	 * The comments of an answer, each with the post it is on ("status").
	 */
	private static ListData<SociaxItem> comments(JSONArray array) {
		ListData<SociaxItem> list = new ListData<SociaxItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			// Entries that are not objects are skipped, so one bad entry does not drop the page.
			if (object == null) {
				continue;
			}
			Comment comment = new Comment(object);
			try {
				// The post is parsed from the entry's nested "status" object, which the row's
				// second line reads.
				comment.setStatus(new Weibo(object.optJSONObject("status")));
			} catch (WeiboDataInvalidException e) {
				// A post that fails to parse is only logged; the comment is still listed, but
				// without setStatus having been called.
				e.printStackTrace();
			}
			list.add(comment);
		}
		return list;
	}

	/**
	 * Row view holder, stored as the view tag in getView.
	 */
	private static class CommentItem {
		CircleSmartImageView ivHead;
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
		TextView tvWeibo;
	}
}
