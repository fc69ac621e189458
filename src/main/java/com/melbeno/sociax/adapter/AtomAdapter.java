/*
 * Lists the posts that mention the user, 20 per request, using the "atme" act of the Hudong
 * module; each reply is turned into Weibo items by Api.weibos. The header refresh and the first
 * load both fetch the newest page, and the footer passes the given post's id as max_id for the
 * page after it. weiboView builds the shared post row and caches its child views in a WeiboItem
 * tag; DigWeiboListAdapter reuses it.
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
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.TimeHelper;

/**
 * Posts that mention me (@me), newest first, 20 a page.
 */
public class AtomAdapter extends SociaxListAdapter {

	/**
	 * Package-visible so that CommentMyListAdapter and DigWeiboListAdapter call the same module
	 * with their own acts.
	 */
	static final String MOD = "Hudong";
	private static final String ACT = "atme";

	public AtomAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return weiboView(inflater, (Weibo) getItem(position), convertView);
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// A header pull is just a fresh first page of 20.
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
		// obj must be a non-null Weibo; its id is the max_id cursor for the next page of 20.
		return Api.weibos(Api.callArray(MOD, ACT, "max_id", ((Weibo) obj).getWeiboId(), "count", 20));
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return Api.weibos(Api.callArray(MOD, ACT, "count", count));
	}

	/**
	 * One post row: author, text and time (shared with DigWeiboListAdapter).
	 */
	static View weiboView(android.view.LayoutInflater inflater, Weibo weibo, View convertView) {
		// Any non-null convertView must have been built by this method, because its tag is cast
		// back to a WeiboItem.
		WeiboItem item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.userweibo, null);
			item = new WeiboItem();
			item.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_weibo_user_head);
			item.tvName = (TextView) convertView.findViewById(R.id.weibo_title_name);
			item.tvContent = (TextView) convertView.findViewById(R.id.weibo_content);
			item.tvTime = (TextView) convertView.findViewById(R.id.weibo_ctime);
			convertView.setTag(item);
		} else {
			item = (WeiboItem) convertView.getTag();
		}
		item.ivHead.setImageUrl(weibo.getUserface(), R.drawable.header, R.drawable.header);
		item.tvName.setText(weibo.getUsername());
		item.tvContent.setText(weibo.getContent());
		// The creation time goes through TimeHelper.friendlyTime instead of being shown raw.
		item.tvTime.setText(TimeHelper.friendlyTime(weibo.getCtime()));
		return convertView;
	}

	/**
	 * Holds a row's child views so recycled rows skip the findViewById calls.
	 */
	private static class WeiboItem {
		CircleSmartImageView ivHead;
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
	}
}
