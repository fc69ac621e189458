/*
 * Supplies the list of posts the user has published, reusing the row rendering inherited from
 * PostsListAdapter. refreshHeader always requests page 1 of 20 and refreshFooter requests the page
 * chosen by pageCount. refreshNew fetches the initial list, and the count argument does not change
 * the request.
 */
package com.melbeno.sociax.adapter;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class MyPostListAdapter extends PostsListAdapter {

	/**
	 * Kept apart from the parent's private counter, so only this class's refreshHeader and
	 * refreshFooter change it.
	 */
	private int pageCount = 1;

	public MyPostListAdapter(
			ThinksnsAbscractActivity context,
			ListData<SociaxItem> list) {
		super(context, list);
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		ListData<SociaxItem> list = thread.getApp().getWeibaApi().postedsHeader(1, 20);
		// The counter is reset only on a non-empty header result. The request itself always
		// asks for page 1.
		if(list.size() > 0){
			pageCount = 1;
		}
		return list;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		// Example: with 20 rows and pageCount 1 the product is 20, so page 2 is requested next.
		// With 40 rows and pageCount 2 the product is 80, so page 3 is requested.
		if(getCount()*pageCount >= 20){
			pageCount = pageCount+1;
		}
		ListData<SociaxItem> list = thread.getApp().getWeibaApi().postedsFooter(pageCount, 20);
		return list;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		// The requested count is ignored, and 0 is always passed to the API.
		return thread.getApp().getWeibaApi().posteds(0);
	}
}
