package com.melbeno.sociax.adapter;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * 收藏: the posts I keep, the last kept first, 20 a page; a header refresh loads
 * the first page again.
 */
public class FavoriteAdapter extends HotWeiboListAdapter {

	/**
	 * Keeps the hot list's paging and only swaps the action for favorite_timeline.
	 */
	public FavoriteAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list, "favorite_timeline");
	}
}
