/*
 * Lists the user's posts that others liked through the "diggs" act of the Hudong module, 20 per
 * request, parsed with Api.weibos. Rows are drawn by AtomAdapter.weiboView, so they look like the
 * @me list. The footer passes the given post's id as max_id to get the page after it.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;

/**
 * My posts that others liked, newest like first, 20 a page.
 */
public class DigWeiboListAdapter extends SociaxListAdapter {

	private static final String ACT = "diggs";

	public DigWeiboListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the @me row builder and its WeiboItem holder.
		return AtomAdapter.weiboView(inflater, (Weibo) getItem(position), convertView);
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// A header pull is a fresh first page of 20.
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
		// obj must be a non-null Weibo; its id is the cursor.
		return Api.weibos(Api.callArray(AtomAdapter.MOD, ACT, "max_id", ((Weibo) obj).getWeiboId(),
				"count", 20));
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return Api.weibos(Api.callArray(AtomAdapter.MOD, ACT, "count", count));
	}
}
