/*
 * Serves post search results for a keyword through the Weiba API reached via the inherited thread.
 * A header refresh loads page one, a footer refresh moves to the next page once enough rows are
 * loaded, and refreshNew runs a plain keyword search. Only the String constructor sets the key;
 * the other two constructors leave it null.
 */
package com.melbeno.sociax.adapter;

import android.widget.TextView;

import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class SearchPostsListAdapter extends PostsListAdapter {
	/**
	 * Page index for footer loads, starting at 1; refreshHeader resets it and refreshFooter
	 * advances it.
	 */
	private int pageCount = 1;
	private String key;
	private int weibaId;

	public SearchPostsListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list);
	}

	// 搜索所有帖子
	public SearchPostsListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> data, String key) {
		super(context, data);
		this.key = key;
	}

	public SearchPostsListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list, int weibaId) {
		super(context, list);
		setWeibaId(weibaId);
	}

	static class PostHoder {
		TextView postTitle;
		TextView postDigest;
		TextView postAuthor;
		TextView postTime;
		TextView postCount;
		TextView postTop;// 置顶
		TextView postV;// 加V
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> list = null;
		// The header refresh always requests the first page. The counter goes back to 1 only
		// after that request returns results.
		list = (ListData) thread.getApp().getWeibaApi().searchPostHeader(key, 1, 20);
		if (list.size() > 0) {
			pageCount = 1;
		}
		return list;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
		ListData<SociaxItem> list = null;
		// The page advances when loaded rows times the current page reach the page size of 20. For
		// example, 20 rows on page 1 gives 20, so page 2 is requested; 15 rows on page 1 gives 15,
		// so page 1 is requested again.
		if (getCount() * pageCount >= 20) {
			pageCount++;
		}
		list = (ListData) thread.getApp().getWeibaApi().searchPostFooter(key, pageCount, 20);
		return list;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
		// The count argument is ignored, and the method returns whatever searchPost gives for the
		// key.
		return (ListData) thread.getApp().getWeibaApi().searchPost(key);
	}

	@Override
	public int getWeibaId() {
		return weibaId;
	}

	@Override
	public void setWeibaId(int weibaId) {
		this.weibaId = weibaId;
	}
}
