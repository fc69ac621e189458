package com.melbeno.sociax.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.concurrent.Worker;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.gimgutil.ImageCache;
import com.melbeno.sociax.gimgutil.ImageFetcher;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

/**
 * Base adapter of the SociaxList screens. It holds the rows in list, and loads pages on the
 * worker thread through refreshNew (first page, replaces the rows), refreshHeader (newer than
 * the first row, put on top by addHeader) and refreshFooter (older than the last row, appended
 * by addFooter); the results are applied on the main thread.
 */
public abstract class SociaxListAdapter extends BaseAdapter {

	/**
	 * A result with at least this many rows counts as full, so more may follow.
	 */
	private static final int PAGE_SIZE = 20;

	private static final int LOAD_NEW = 0;
	private static final int LOAD_HEADER = 1;
	private static final int LOAD_FOOTER = 2;

	protected ThinksnsAbscractActivity context;
	protected ListData<SociaxItem> list;
	protected LayoutInflater inflater;
	protected Worker thread;
	protected ImageFetcher mHeadImageFetcher;
	/** True while the last load brought rows (more may follow). */
	protected boolean hasRefreshFootData;
	/** Row count after the last load. */
	protected int lastNum;

	/** The footer's spinner, stopped when a footer load ends. */
	public View animView;
	public boolean isShowToast = true;
	/** An empty footer load hides the footer instead of showing a toast. */
	public boolean isHideFootToast;

	private final Handler loadHandler;
	private final Handler resultHandler;
	/**
	 * One flag per load kind, indexed by LOAD_NEW/HEADER/FOOTER (0–2). Set when a load is posted
	 * and cleared by ResultHandler on the main thread.
	 */
	private final boolean[] loading = new boolean[3];

	public SociaxListAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		this.context = context;
		this.list = list == null ? new ListData<SociaxItem>() : list;
		this.inflater = LayoutInflater.from(context);
		Context app = context.getApplicationContext();
		// The worker gets the Thinksns app only if the application context is one; otherwise it
		// gets null.
		thread = new Worker(app instanceof Thinksns ? (Thinksns) app : null, "Load data");
		// Loads run on the worker's looper. Results are posted back on the main looper by
		// resultHandler.
		loadHandler = new LoadHandler(thread.getLooper());
		resultHandler = new ResultHandler();
	}

	public abstract ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException,
			ApiException, ListAreEmptyException, DataInvalidException;

	public abstract ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException,
			ApiException, ListAreEmptyException, DataInvalidException;

	public abstract ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException,
			ApiException, ListAreEmptyException, DataInvalidException;

	/**
	 * Newer rows go on top; a full page replaces the rows, since rows between may be missing.
	 */
	public void addHeader(ListData<SociaxItem> list) {
		if (list != null && list.size() > 0) {
			hasRefreshFootData = true;
			if (list.size() >= PAGE_SIZE) {
				this.list.clear();
				this.list.addAll(list);
			} else {
				this.list.addAll(0, list);
			}
			lastNum = this.list.size();
			notifyDataSetChanged();
		}
	}

	/**
	 * Older rows are appended. A short page hides the footer; an empty one hides it or says
	 * there is no more (isHideFootToast / isShowToast).
	 */
	public void addFooter(ListData<SociaxItem> list) {
		if (list != null && list.size() > 0) {
			hasRefreshFootData = true;
			this.list.addAll(list);
			lastNum = this.list.size();
			notifyDataSetChanged();
		}
		if (list == null || list.size() == 0) {
			hasRefreshFootData = false;
			if (isHideFootToast) {
				hideFooter();
			} else if (isShowToast) {
				Toast.makeText(context, R.string.load_full, Toast.LENGTH_SHORT).show();
			}
		} else if (list.size() < PAGE_SIZE) {
			// A short page means the end is reached, so footer loads stop.
			hasRefreshFootData = false;
			hideFooter();
		}
	}

	/**
	 * The state of one row's object (key), fetched from the server; none by default.
	 */
	public Object refresState(int key) throws ApiException {
		return null;
	}

	public ListData<SociaxItem> searchNew(String key) throws ApiException {
		return null;
	}

	public ListData<SociaxItem> searchNew(int id) throws ApiException {
		return null;
	}

	/**
	 * Loads the first page (refreshNew), which then replaces the rows.
	 */
	public void loadInitData() {
		load(LOAD_NEW, null);
	}

	public void doRefreshHeader() {
		// With no rows there is no anchor row, so the refresh falls back to a first load.
		if (list.isEmpty()) {
			load(LOAD_NEW, null);
		} else {
			load(LOAD_HEADER, list.get(0));
		}
	}

	public void doRefreshFooter() {
		if (list.isEmpty()) {
			load(LOAD_NEW, null);
		} else {
			load(LOAD_FOOTER, list.get(list.size() - 1));
		}
	}

	public void updateList(ListData<SociaxItem> data) {
		// Passing the held list itself only updates the count and view. Clearing it first would
		// lose the rows.
		if (data != list) {
			list.clear();
			if (data != null) {
				list.addAll(data);
			}
		}
		lastNum = list.size();
		notifyDataSetChanged();
	}

	protected void initHeadImageFetcher() {
		// Thumbnails are 50 dp, e.g. 100 px on a density-2.0 screen.
		int size = (int) (50 * context.getResources().getDisplayMetrics().density);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, "thumbs");
		cacheParams.setMemCacheSizePercent(context, 0.25f);
		mHeadImageFetcher = new ImageFetcher(context, size);
		mHeadImageFetcher.addImageCache(cacheParams);
		mHeadImageFetcher.setExitTasksEarly(false);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void load(int what, SociaxItem anchor) {
		// A load of the same kind still pending drops this request. Other kinds queue behind it on
		// the worker.
		if (loading[what]) {
			return;
		}
		loading[what] = true;
		loadHandler.obtainMessage(what, anchor).sendToTarget();
	}

	private void setNewList(ListData<SociaxItem> result) {
		if (result == null) {
			result = new ListData<SociaxItem>();
		}
		// result may be the held list itself, and clearing it then would empty both.
		if (result != list) {
			list.clear();
			list.addAll(result);
		}
		lastNum = list.size();
		// Only a full page (20 or more rows) allows more footer loads.
		hasRefreshFootData = result.size() >= PAGE_SIZE;
		notifyDataSetChanged();
		if (result.size() < PAGE_SIZE) {
			hideFooter();
		}
	}

	private void hideFooter() {
		OnTouchListListener listView = context.getListView();
		if (listView != null) {
			listView.hideFooterView();
		}
	}

	private void stopAnim() {
		if (animView != null) {
			animView.clearAnimation();
			animView.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs the load on the worker thread and hands the result (arg1 1 = fetched) to
	 * resultHandler.
	 */
	private class LoadHandler extends Handler {

		LoadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			ListData<SociaxItem> result = null;
			// An empty list still counts as fetched. ListAreEmptyException gives an empty result,
			// not an error.
			int ok = 1;
			try {
				switch (msg.what) {
				case LOAD_NEW:
					result = refreshNew(PAGE_SIZE);
					break;
				case LOAD_HEADER:
					result = refreshHeader((SociaxItem) msg.obj);
					break;
				default:
					result = refreshFooter((SociaxItem) msg.obj);
					break;
				}
			} catch (ListAreEmptyException e) {
				result = new ListData<SociaxItem>();
			} catch (Exception e) {
				// Any other failure drops the result; refresh_error is shown if isShowToast is on.
				ok = 0;
			}
			// what goes back unchanged, so the result handler clears the right loading flag.
			resultHandler.obtainMessage(msg.what, ok, 0, result).sendToTarget();
		}
	}

	private class ResultHandler extends Handler {

		ResultHandler() {
			super(Looper.getMainLooper());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Cleared first, even on failure, so the next load of this kind is not blocked.
			loading[msg.what] = false;
			ListData<SociaxItem> result = (ListData<SociaxItem>) msg.obj;
			// Only footer loads use the spinner.
			if (msg.what == LOAD_FOOTER) {
				stopAnim();
			}
			if (msg.arg1 == 1) {
				switch (msg.what) {
				case LOAD_NEW:
					setNewList(result);
					break;
				case LOAD_HEADER:
					addHeader(result);
					break;
				default:
					addFooter(result);
					break;
				}
			} else if (isShowToast) {
				Toast.makeText(context, R.string.refresh_error, Toast.LENGTH_SHORT).show();
			}
			// lets the list end its refresh/load state even when nothing changed
			notifyDataSetChanged();
		}
	}
}
