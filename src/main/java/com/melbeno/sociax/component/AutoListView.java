/*
 * Tracks a pull gesture in onTouchEvent through the states NONE, PULL, RELEASE and REFRESHING, and
 * mirrors each state in the header through updateHeader. load() guards the footer callback with
 * loadEnable, isLoading, isLoadFull and the pull state, and updateFooter picks the footer text
 * from the same flags. The owner must call onRefreshComplete after each refresh, because until
 * then the state stays REFRESHING, which blocks new pulls and loads. It must also call
 * onLoadComplete after each load, because until then isLoading blocks further loads.
 */
package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridezo.club.R;

/**
 * 下拉刷新、滑到底部自动加载更多的ListView.
 * The pull header is always the first list position (so rows start at position 1). Pulling the
 * list down from its top and letting go calls OnRefreshListener.onRefresh(); scrolling to the
 * footer, or tapping it, calls OnLoadListener.onLoad(). The owner reports each fetched batch
 * with setResultSize: a batch shorter than the page size means nothing more is left to load.
 */
public class AutoListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/**
	 * Only onRefreshComplete moves the state out of REFRESHING; neither a touch release nor
	 * canRefresh leaves it.
	 */
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/** Pull distance (dp, after damping) that arms a refresh. */
	private static final int RELEASE_DISTANCE = 60;

	private View header;
	private View headerContent;
	private TextView headerTip;
	private ProgressBar headerProgress;

	private View footer;
	private View footerContent;
	private TextView footerText;
	private ProgressBar footerLoading;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	private int state = NONE;
	/**
	 * Set when startY was taken while the list sat at its top, so the pull distance is only
	 * measured from there.
	 */
	private boolean isRecorded;
	private float startY;

	private boolean isLoading;
	private boolean loadEnable = true;
	private boolean refreshEnable = true;
	/**
	 * Only setResultSize clears this, so a later refresh must report its batch size to allow
	 * loading again.
	 */
	private boolean isLoadFull;
	/**
	 * Stays false until the first setResultSize, which keeps the footer content hidden before any
	 * batch has arrived.
	 */
	private boolean hasResult;
	private int pageSize = 20;

	public AutoListView(Context context) {
		super(context);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		headerContent = header.findViewById(R.id.pull_header_content);
		headerTip = (TextView) header.findViewById(R.id.pull_tip);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_progress);

		footer = inflater.inflate(R.layout.listview_footer, this, false);
		footerContent = footer.findViewById(R.id.list_footer_content);
		footerText = (TextView) footer.findViewById(R.id.footer_text);
		footerLoading = (ProgressBar) footer.findViewById(R.id.footer_loading);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Footer content is visible only once a result exists and loading is enabled, so
				// taps before that are ignored.
				if (footerContent.getVisibility() == View.VISIBLE) {
					load();
				}
			}
		});

		// Both are added as unselectable positions, and dataCount subtracts them from the
		// adapter's count.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 停止滑动且页脚露出时加载更多
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					load();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void onRefreshComplete() {
		state = NONE;
		updateHeader();
	}

	public void onLoadComplete() {
		isLoading = false;
		updateFooter();
	}

	/**
	 * The size of the batch just fetched; shorter than the page size means there is no more.
	 */
	public void setResultSize(int resultSize) {
		hasResult = true;
		isLoadFull = resultSize < pageSize;
		updateFooter();
	}

	public void setLoadEnable(boolean loadEnable) {
		this.loadEnable = loadEnable;
		updateFooter();
	}

	public void canRefresh(boolean canRefresh) {
		refreshEnable = canRefresh;
		if (!canRefresh && state != REFRESHING) {
			state = NONE;
			updateHeader();
		}
	}

	public void setPageSize(int pageSize) {
		// Non-positive sizes become 1, so after setPageSize(0) only an empty batch marks the list
		// as fully loaded.
		this.pageSize = pageSize > 0 ? pageSize : 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			isRecorded = atTop();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began mid-list starts measuring once the list reaches its top, so
			// scrolling back up does not count as pulling.
			if (!isRecorded && atTop()) {
				isRecorded = true;
				startY = ev.getY();
			}
			if (isRecorded && canPull() && state != REFRESHING) {
				// The finger distance is halved. With density 2, armed is 120px, so a 240px drag
				// reaches RELEASE, a 100px drag stays at PULL, and an upward drag gives NONE.
				float distance = (ev.getY() - startY) / 2;
				int armed = (int) (RELEASE_DISTANCE * getResources().getDisplayMetrics().density);
				int newState = distance <= 0 ? NONE : distance >= armed ? RELEASE : PULL;
				// The header is redrawn only when the state changes, not on every move event.
				if (newState != state) {
					state = newState;
					updateHeader();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isRecorded = false;
			// A cancel clears the gesture but never starts a refresh. canPull is checked again,
			// which also guarantees onRefreshListener is not null.
			if (state == RELEASE && canPull()
					&& (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				state = REFRESHING;
				updateHeader();
				onRefreshListener.onRefresh();
			} else if (state != REFRESHING) {
				state = NONE;
				updateHeader();
			}
			break;
		default:
			break;
		}
		// The event always goes on to ListView, so the list keeps scrolling normally during a
		// pull.
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		// An empty list counts as being at the top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean canPull() {
		return refreshEnable && onRefreshListener != null;
	}

	private void load() {
		// With no data rows nothing loads, so an empty list can only be filled by a refresh.
		if (!loadEnable || isLoading || isLoadFull || state == REFRESHING || onLoadListener == null
				|| dataCount() == 0) {
			return;
		}
		isLoading = true;
		updateFooter();
		onLoadListener.onLoad();
	}

	private int dataCount() {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		// For example, an adapter count of 22 with one header and one footer gives 20 data rows.
		return adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	private void updateHeader() {
		switch (state) {
		case PULL:
			headerContent.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerTip.setText(R.string.pull_to_refresh);
			break;
		case RELEASE:
			headerContent.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerTip.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			headerContent.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.VISIBLE);
			headerTip.setText(R.string.refreshing);
			break;
		default:
			// Only the inner content is hidden; the header view itself stays as the first list
			// position.
			headerContent.setVisibility(View.GONE);
			break;
		}
	}

	private void updateFooter() {
		if (!loadEnable || !hasResult) {
			footerContent.setVisibility(View.GONE);
			return;
		}
		footerContent.setVisibility(View.VISIBLE);
		if (isLoading) {
			footerLoading.setVisibility(View.VISIBLE);
			footerText.setText(R.string.loading_more);
		} else if (isLoadFull) {
			footerLoading.setVisibility(View.GONE);
			// After the last batch, the footer shows load_full when rows exist and no_data when
			// the list is empty.
			footerText.setText(dataCount() > 0 ? R.string.load_full : R.string.no_data);
		} else {
			footerLoading.setVisibility(View.GONE);
			footerText.setText(R.string.load_more);
		}
	}
}
