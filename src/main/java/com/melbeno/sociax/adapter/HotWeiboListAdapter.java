/*
 * Pages a statuses-module post list by page number, with page holding the last page loaded.
 * refreshNew loads page 1 and resets the count; refreshFooter loads the next page; refreshHeader
 * reloads page 1, which addHeader puts in place of all rows.
 */
package com.melbeno.sociax.adapter;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.api.ApiStatuses;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 热门: the posts with the most likes, comments and reposts, 20 a page; a header refresh loads
 * the first page again.
 */
public class HotWeiboListAdapter extends SquareListAdapter {

	/**
	 * Advanced only when a footer load brings rows.
	 */
	private int page = 1;

	public HotWeiboListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		this(context, list, "hot_timeline");
	}

	/**
	 * Another paged post list of the statuses module, by its action.
	 */
	protected HotWeiboListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, String act) {
		super(context, list, act);
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return refreshNew(20);
	}

	/**
	 * Page 1 already contains the rows shown, so prepending as the base does would duplicate them;
	 * the page replaces the rows instead. An empty result keeps them.
	 */
	@Override
	public void addHeader(ListData<SociaxItem> list) {
		if (list != null && list.size() > 0) {
			updateList(list);
		}
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// With page 3 loaded, page 4 is fetched; if it is empty, page stays 3 and the next footer
		// load tries page 4 again.
		ListData<SociaxItem> more = load(page + 1);
		if (more.size() > 0) {
			page++;
		}
		return more;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> first = load(1);
		// page is reset only after the load returns, so a failed load leaves the count unchanged.
		page = 1;
		return first;
	}

	private ListData<SociaxItem> load(int page) throws ApiException {
		return Api.weibos(Api.callArray(ApiStatuses.MOD, act, "page", page));
	}
}
