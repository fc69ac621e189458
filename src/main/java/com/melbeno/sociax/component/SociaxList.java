/*
 * ListView base with pull-to-refresh and tap-to-load-more. setAdapter decorates the list once,
 * then watches the adapter so that each data change ends a running refresh and resets the footer.
 * Touches pass through pull, which steps the state from NONE through PULL and RELEASE to
 * REFRESHING and updates the header to match. The next data change returns the state to NONE.
 */
package com.melbeno.sociax.component;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.adapter.SociaxListAdapter;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.listener.OnTouchListListener;
import com.melbeno.sociax.unit.Anim;

/**
 * Base list of the SociaxListAdapter screens. When its adapter is set it adds the pull-to-refresh
 * header and the "more" footer (the addHeaderView()/addFooterView() hooks). A tap on a data row
 * goes to onClick; a tap on the footer (footer_content) loads older rows through
 * adapter.doRefreshFooter(); pulling the list down from its top and letting go refreshes through
 * the activity's refreshHeader() (or the adapter's doRefreshHeader() when the activity has none).
 */
public abstract class SociaxList extends ListView implements OnTouchListListener {

	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/**
	 * Pull distance, in dp, needed to arm a refresh; pull converts it to pixels using the display
	 * density.
	 */
	private static final int RELEASE_DISTANCE = 60;

	private ThinksnsAbscractActivity activity;
	private SociaxListAdapter sociaxAdapter;
	/**
	 * The adapter as it was passed in, before ListView wraps it with the header and footer.
	 * sociaxAdapter is the same object when it is a SociaxListAdapter, and null otherwise.
	 */
	private ListAdapter dataAdapter;
	private boolean decorated;

	private View header;
	private View headerContent;
	private TextView headerTip;
	private ProgressBar headerProgress;
	private int state = NONE;
	/**
	 * Whether the current gesture has a start point at the top of the list; moving counts as a
	 * pull only when this is true.
	 */
	private boolean isRecorded;
	private float startY;

	private View footer;
	private View footerContent;
	private TextView footerText;
	private ImageView footerAnim;
	private boolean footerHidden;
	/**
	 * Row count at the last data change. The value -1 makes the next change treat the count as new
	 * and clear footerHidden.
	 */
	private int lastCount = -1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged();
		}

		@Override
		public void onInvalidated() {
			dataChanged();
		}
	};

	public SociaxList(Context context) {
		super(context);
		init(context);
	}

	public SociaxList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setCustomDivider(context);
		setFooterDividersEnabled(false);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Footer taps go to the load-more path, not to onClick.
				if (footer != null && view == footer) {
					clickFooter();
					return;
				}
				int index = position - getHeaderViewsCount();
				// Header rows and positions past the data are dropped, so onClick only sees data
				// rows.
				if (index >= 0 && index < dataCount()) {
					SociaxList.this.onClick(view, position, id);
				}
			}
		});
	}

	/**
	 * A tap on a data row; position counts the header rows, as getItemAtPosition does.
	 */
	protected abstract void onClick(View view, int position, long id);

	public void setCustomDivider(Context context) {
		setDivider(new ColorDrawable(0xFFE5E5E5));
		setDividerHeight(1);
	}

	/**
	 * Adds the pull-to-refresh header.
	 */
	protected void addHeaderView() {
		header = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header, this, false);
		headerContent = header.findViewById(R.id.pull_header_content);
		headerTip = (TextView) header.findViewById(R.id.pull_tip);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_progress);
		// Added as not selectable, so tapping the header produces no item click.
		addHeaderView(header, null, false);
	}

	/**
	 * Adds the footer row (footer_content) that loads older rows when tapped.
	 */
	protected void addFooterView() {
		footer = LayoutInflater.from(getContext()).inflate(R.layout.list_more, this, false);
		footerContent = footer.findViewById(R.id.list_footer_content);
		footerText = (TextView) footer.findViewById(R.id.footer_text);
		footerAnim = (ImageView) footer.findViewById(R.id.anim_view);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickFooter();
			}
		});
		// Both this listener and the item-click path lead to clickFooter.
		addFooterView(footer, null, true);
	}

	public Activity getActivityObj() {
		if (activity != null) {
			return activity;
		}
		// Falls back to the context when no screen was bound; returns null when the context is not
		// an Activity.
		return getContext() instanceof Activity ? (Activity) getContext() : null;
	}

	/**
	 * Binds the adapter and the screen whose refreshHeader()/refreshFooter() the list calls.
	 */
	public void setAdapter(SociaxListAdapter adapter, long time, ThinksnsAbscractActivity activity) {
		this.activity = activity;
		setAdapter(adapter);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The header and footer are added only on the first call, and before super.setAdapter, so
		// that ListView wraps the adapter with them.
		if (!decorated) {
			decorated = true;
			addHeaderView();
			addFooterView();
		}
		// The observer moves from the old adapter to the new one, so changes to a replaced adapter
		// no longer reach the list.
		if (dataAdapter != null) {
			dataAdapter.unregisterDataSetObserver(observer);
		}
		dataAdapter = adapter;
		sociaxAdapter = adapter instanceof SociaxListAdapter ? (SociaxListAdapter) adapter : null;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		super.setAdapter(adapter);
		// Resets the count so that the new adapter's footer starts visible if the adapter has
		// rows.
		lastCount = -1;
		dataChanged();
	}

	@Override
	public void hideFooterView() {
		footerHidden = true;
		if (footerContent != null) {
			footerContent.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header != null) {
			pull(ev);
		}
		return super.onTouchEvent(ev);
	}

	private void pull(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isRecorded = atTop();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that begins mid-list starts counting from the point where the list reaches
			// its top.
			if (!isRecorded && atTop()) {
				isRecorded = true;
				startY = ev.getY();
			}
			if (isRecorded && state != REFRESHING) {
				// Half the finger's travel is compared with the armed threshold. At density 2 the
				// threshold is 120 px, so dragging 300 px gives 150 and RELEASE, while dragging
				// 200 px gives 100 and PULL. Moving back to or above the start gives NONE.
				float distance = (ev.getY() - startY) / 2;
				int armed = (int) (RELEASE_DISTANCE * getResources().getDisplayMetrics().density);
				int newState = distance <= 0 ? NONE : distance >= armed ? RELEASE : PULL;
				if (newState != state) {
					state = newState;
					updateHeader();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isRecorded = false;
			// Only a lift in the RELEASE state starts a refresh. A cancel, or a lift short of
			// RELEASE, resets the header; a refresh already running is left alone.
			if (state == RELEASE && action == MotionEvent.ACTION_UP) {
				state = REFRESHING;
				updateHeader();
				refresh();
			} else if (state != REFRESHING) {
				state = NONE;
				updateHeader();
			}
			break;
		default:
			break;
		}
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private void refresh() {
		// The activity is used only when it declares its own refreshHeader. With neither handler
		// available, the header returns to NONE at once.
		if (activity != null && overridden("refreshHeader")) {
			activity.refreshHeader();
		} else if (sociaxAdapter != null) {
			sociaxAdapter.doRefreshHeader();
		} else {
			state = NONE;
			updateHeader();
		}
	}

	private void clickFooter() {
		// Ignored while the footer is hidden, so a list with no rows, or one marked as having no
		// more to load, does nothing.
		if (footerContent == null || footerContent.getVisibility() != View.VISIBLE) {
			return;
		}
		footerAnim.setVisibility(View.VISIBLE);
		Anim.refresh(getContext(), footerAnim);
		footerText.setText(R.string.loading_more);
		if (sociaxAdapter != null) {
			sociaxAdapter.animView = footerAnim;
			sociaxAdapter.doRefreshFooter();
		} else if (activity != null && overridden("refreshFooter")) {
			activity.refreshFooter();
		}
	}

	/**
	 * Whether the bound screen has its own version of the ThinksnsAbscractActivity method.
	 */
	private boolean overridden(String method) {
		try {
			// getMethod finds public methods, inherited ones included. If the match is declared on
			// ThinksnsAbscractActivity itself, the screen has not overridden it.
			return activity.getClass().getMethod(method).getDeclaringClass() != ThinksnsAbscractActivity.class;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private int dataCount() {
		return dataAdapter == null ? 0 : dataAdapter.getCount();
	}

	/**
	 * After every adapter change: the refresh is over, and the footer shows again once the row
	 * count changes (until hideFooterView says there is no more).
	 */
	private void dataChanged() {
		if (state == REFRESHING) {
			state = NONE;
			updateHeader();
		}
		if (footer == null) {
			return;
		}
		int count = dataCount();
		// A new row count means more rows may be loadable, so the footer returns even after
		// hideFooterView; an unchanged count keeps it hidden.
		if (count != lastCount) {
			footerHidden = false;
			lastCount = count;
		}
		footerText.setText(R.string.load_more);
		footerContent.setVisibility(count > 0 && !footerHidden ? View.VISIBLE : View.GONE);
	}

	private void updateHeader() {
		if (header == null) {
			return;
		}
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
			headerContent.setVisibility(View.GONE);
			break;
		}
	}
}
