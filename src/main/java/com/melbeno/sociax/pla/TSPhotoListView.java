package com.melbeno.sociax.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The photo list: when the last row comes into view and more pages may follow, it asks its
 * listener for the next page, once, until setIsCanLoadMore tells the page has come.
 */
public class TSPhotoListView extends ListView implements AbsListView.OnScrollListener {
	private TSPhotoListViewListener listener;
	/**
	 * Starts false, so no page is asked for until setIsCanLoadMore(true).
	 */
	private boolean canLoadMore;
	private boolean loading;

	public TSPhotoListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public TSPhotoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setTSPhotoListViewListener(TSPhotoListViewListener listener) {
		this.listener = listener;
	}

	public void setIsCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// Clears the in-flight flag, so reaching the end again can ask for the next page.
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs on every scroll callback. The loading flag stops repeat requests for the same end,
		// and totalItemCount > 0 keeps an empty list from asking.
		if (listener != null && canLoadMore && !loading && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			listener.onLoadMore();
		}
	}

	public interface TSPhotoListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
