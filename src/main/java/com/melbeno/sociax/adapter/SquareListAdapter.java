/*
 * Serves a post list whose every fetch goes to one statuses action held in act. The newest page
 * comes from refreshNew, the posts above the first shown come from refreshHeader filtering that
 * same page, and older pages come from refreshFooter sending a post id as max_id.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiStatuses;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;

/**
 * 广场: everybody's posts outside the class boards, newest first, 20 a page. The base of the other
 * post lists of the statuses module, each by its action.
 */
public class SquareListAdapter extends WeiboListAdapter {

	/**
	 * Action name sent with ApiStatuses.MOD on every fetch. It is fixed at construction and is
	 * "public_timeline" through the public constructor.
	 */
	protected final String act;

	public SquareListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		this(context, list, "public_timeline");
	}

	protected SquareListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, String act) {
		super(context, list);
		this.act = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row view comes from AtomAdapter, so every item in the list must be a Weibo or this
		// cast throws.
		return AtomAdapter.weiboView(inflater, (Weibo) getItem(position), convertView);
	}

	/**
	 * The posts newer than the first one shown.
	 */
	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> newer = new ListData<SociaxItem>();
		// The newest page is fetched again and filtered here, so posts beyond that page are never
		// returned as newer.
		for (SociaxItem item : refreshNew(20)) {
			// With no first post (obj null), the whole page is kept. Otherwise only higher ids
			// pass: if the first shown is 105 and the page holds 110, 107, 105 and 100, then 110
			// and 107 are returned.
			if (obj == null || ((Weibo) item).getWeiboId() > ((Weibo) obj).getWeiboId()) {
				newer.add(item);
			}
		}
		return newer;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// Passes obj's weibo id as max_id, so obj must be a non-null Weibo. Which posts come back
		// for it is up to the action.
		return Api.weibos(Api.callArray(ApiStatuses.MOD, act, "max_id", ((Weibo) obj).getWeiboId()));
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// Calls the action with no paging argument and turns the returned array into Weibo items
		// through Api.weibos.
		return Api.weibos(Api.callArray(ApiStatuses.MOD, act));
	}
}
