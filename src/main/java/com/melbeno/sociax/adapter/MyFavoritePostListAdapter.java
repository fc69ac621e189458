/*
 * Supplies the list of the user's favorite posts, reusing the row rendering inherited from
 * PostsListAdapter. refreshHeader reloads page 1 with 20 items, refreshFooter works out a page
 * number and requests that page, and refreshNew fetches the initial list. The pageCount field
 * links the header and footer calls: the header resets it to 1 when items come back, and the
 * footer advances it.
 */
package com.melbeno.sociax.adapter;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class MyFavoritePostListAdapter extends PostsListAdapter {

	/**
	 * This counter is separate from the private pageCount in PostsListAdapter, so
	 * PostsListAdapter.addHeader resetting its own counter does not affect this one.
	 */
	private int pageCount = 1;

	public MyFavoritePostListAdapter(
			ThinksnsAbscractActivity context,
			ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		ListData<SociaxItem> list = thread.getApp().getWeibaApi().favoritePostsListHeader(1, 20);
		if(list.size() > 0){
			pageCount = 1;
		}
		return list;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		// Paging trace: with 20 rows shown and pageCount 1, 20*1 >= 20, so pageCount becomes 2 and
		// page 2 is requested. With 12 rows, 12*1 < 20, so page 1 is requested again.
		if(getCount()*pageCount >= 20){
			pageCount = pageCount+1;
		}
		ListData<SociaxItem> list = thread.getApp().getWeibaApi().favoritePostsListFooter(pageCount, 20);
		return list;
	}

	/**
	 * Loads the first page of favorite posts; count is not used.
	 */
	@Override
	public ListData<SociaxItem> refreshNew(int count)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		return thread.getApp().getWeibaApi().favoritePostsList(0);
	}
}
