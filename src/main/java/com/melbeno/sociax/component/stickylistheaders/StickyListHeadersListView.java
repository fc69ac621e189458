/*
 * Wraps a ListView in a FrameLayout and gives it a SectionAdapter. That adapter builds each row as
 * a WrapperView and puts the section header above the first row of each section. Every scroll
 * calls updateStickyHeader, which fetches the header for the first visible row's section, lays it
 * over the top of the frame, and shifts it up as the next section comes near. mHeader, mHeaderId,
 * mHeaderPosition and mHeaderOffset hold the pinned state. clearStickyHeader resets all of them,
 * and a data change clears mHeaderId so the header is fetched again.
 */
package com.melbeno.sociax.component.stickylistheaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose rows are grouped in sections (StickyListHeadersAdapter.getHeaderId); each
 * section's header view stands above its first row, and the header of the section at the top
 * stays pinned there while the list scrolls (pushed up by the next one). Positions given to and
 * reported by this view are the adapter's own positions.
 */
public class StickyListHeadersListView extends FrameLayout {

	/**
	 * currentlySticky is true for a tap on the pinned header, and itemPosition is then the first
	 * visible row, which need not start the section. For a header drawn in a row it is false, and
	 * itemPosition is that section's first row.
	 */
	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
				boolean currentlySticky);
	}

	/**
	 * Fires whenever a new header is pinned, including after any data change, even when the
	 * section id stays the same.
	 */
	public interface OnStickyHeaderChangedListener {
		void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
	}

	/**
	 * offset is the number of pixels the pinned header is pushed up, 0 when it sits at the top.
	 */
	public interface OnStickyHeaderOffsetChangedListener {
		void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
	}

	private final ListView mList;
	private SectionAdapter mAdapter;

	private View mHeader;
	/**
	 * Boxed so that null can mean nothing is pinned, or that the next update must fetch the header
	 * again.
	 */
	private Long mHeaderId;
	private int mHeaderPosition = -1;
	/**
	 * Zero or negative: the translationY last applied to the pinned header.
	 */
	private int mHeaderOffset;

	private boolean mAreHeadersSticky = true;
	private boolean mDrawingListUnderStickyHeader = true;

	private OnHeaderClickListener mOnHeaderClickListener;
	private OnStickyHeaderChangedListener mOnStickyHeaderChangedListener;
	private OnStickyHeaderOffsetChangedListener mOnStickyHeaderOffsetChangedListener;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mList = new ListView(context);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					new int[] { android.R.attr.divider, android.R.attr.dividerHeight });
			if (a.hasValue(0)) {
				Drawable divider = a.getDrawable(0);
				mList.setDivider(divider);
			}
			if (a.hasValue(1)) {
				mList.setDividerHeight(a.getDimensionPixelSize(1, 0));
			}
			a.recycle();
		}
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				updateStickyHeader(firstVisibleItem);
			}
		});
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		// The old wrapper stops listening to its delegate; otherwise that delegate's changes would
		// still reset mHeaderId and refresh this list.
		if (mAdapter != null) {
			mAdapter.detach();
		}
		mAdapter = adapter == null ? null : new SectionAdapter(adapter);
		// Drops the old data's header; the update below pins the new one without waiting for a
		// scroll.
		clearStickyHeader();
		mList.setAdapter(mAdapter);
		updateStickyHeader(mList.getFirstVisiblePosition());
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mList.setOnItemClickListener(listener);
	}

	public void setSelection(int position) {
		mList.setSelection(position);
	}

	public void setStackFromBottom(boolean stackFromBottom) {
		mList.setStackFromBottom(stackFromBottom);
	}

	public void setAreHeadersSticky(boolean areHeadersSticky) {
		mAreHeadersSticky = areHeadersSticky;
		// The update below then finds stickiness off and makes every row header visible again.
		if (!areHeadersSticky) {
			clearStickyHeader();
		}
		updateStickyHeader(mList.getFirstVisiblePosition());
	}

	/**
	 * false: the list starts below the pinned header instead of running under it.
	 */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		mDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
		updateListPadding();
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		mOnHeaderClickListener = listener;
	}

	public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
		mOnStickyHeaderChangedListener = listener;
	}

	public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
		mOnStickyHeaderOffsetChangedListener = listener;
	}

	@Override
	public void setOnTouchListener(final OnTouchListener listener) {
		if (listener == null) {
			mList.setOnTouchListener(null);
			return;
		}
		// The listener receives this view as the touched view, not the inner ListView.
		mList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return listener.onTouch(StickyListHeadersListView.this, event);
			}
		});
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
		if (mList != null) {
			mList.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
		}
	}

	private void clearStickyHeader() {
		if (mHeader != null) {
			removeView(mHeader);
		}
		mHeader = null;
		mHeaderId = null;
		mHeaderPosition = -1;
		mHeaderOffset = 0;
		updateListPadding();
	}

	private void updateStickyHeader(int firstVisibleItem) {
		// With no adapter, no rows, or stickiness off, nothing can be pinned, so every row header
		// is shown.
		if (mAdapter == null || !mAreHeadersSticky || mAdapter.getCount() == 0) {
			if (mHeader != null) {
				clearStickyHeader();
			}
			showRowHeaders(false);
			return;
		}
		// Keeps the row in the adapter's range, e.g. firstVisibleItem 7 with 5 rows gives 4.
		int position = Math.max(0, Math.min(firstVisibleItem, mAdapter.getCount() - 1));
		long headerId = mAdapter.delegate.getHeaderId(position);
		// Fetches a header only when the section changes or mHeaderId was cleared. The old view is
		// passed as convertView so it can be reused.
		if (mHeaderId == null || mHeaderId != headerId) {
			View old = mHeader;
			final View header = mAdapter.delegate.getHeaderView(position, old, this);
			if (header != old) {
				if (old != null) {
					removeView(old);
				}
				// addView throws if the view already has a parent, so the header is first removed
				// from any row holding it.
				if (header.getParent() instanceof ViewGroup) {
					((ViewGroup) header.getParent()).removeView(header);
				}
				addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						Gravity.TOP));
			}
			// The fields are read at click time, so the tap reports what is pinned at that moment.
			header.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnHeaderClickListener != null && mHeaderId != null) {
						mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header,
								mHeaderPosition, mHeaderId, true);
					}
				}
			});
			mHeader = header;
			mHeaderId = headerId;
			mHeaderPosition = position;
			updateListPadding();
			if (mOnStickyHeaderChangedListener != null) {
				mOnStickyHeaderChangedListener.onStickyHeaderChanged(this, header, position, headerId);
			}
		}
		// Set on every call, not only on a section change, so a click reports the current first
		// visible row.
		mHeaderPosition = position;

		// the next section's first row pushes the pinned header up
		int offset = 0;
		int headerHeight = mHeader.getHeight();
		int top = mDrawingListUnderStickyHeader ? 0 : mList.getPaddingTop();
		// Child 0 belongs to the pinned section, so the search for the next section starts at 1.
		// Example: header height 40 and the next section's row top at 25 give offset -15, which
		// moves the header up 15 px. A top of 40 or more leaves the offset at 0.
		for (int i = 1; i < mList.getChildCount(); i++) {
			int childPosition = mList.getFirstVisiblePosition() + i;
			if (childPosition >= mAdapter.getCount()) {
				break;
			}
			if (mAdapter.delegate.getHeaderId(childPosition) != headerId) {
				// When the list starts below the header, row tops include that padding, so it is
				// subtracted.
				int childTop = mList.getChildAt(i).getTop() - top;
				if (childTop < headerHeight) {
					offset = childTop - headerHeight;
				}
				break;
			}
		}
		if (offset != mHeaderOffset) {
			mHeaderOffset = offset;
			mHeader.setTranslationY(offset);
			if (mOnStickyHeaderOffsetChangedListener != null) {
				mOnStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, mHeader, -offset);
			}
		}
		showRowHeaders(true);
	}

	/**
	 * The row header under the pinned one is hidden, so the two are never seen together.
	 */
	private void showRowHeaders(boolean sticky) {
		for (int i = 0; i < mList.getChildCount(); i++) {
			View child = mList.getChildAt(i);
			if (child instanceof WrapperView) {
				View rowHeader = ((WrapperView) child).header;
				// GONE headers belong to rows that do not start a section and are left alone.
				if (rowHeader != null && rowHeader.getVisibility() != View.GONE) {
					// INVISIBLE keeps the row's space, so rows do not shift under the pinned copy.
					// When the list starts below the pinned header, the first row's header stays
					// visible.
					boolean covered = sticky && i == 0 && mDrawingListUnderStickyHeader;
					rowHeader.setVisibility(covered ? View.INVISIBLE : View.VISIBLE);
				}
			}
		}
	}

	private void updateListPadding() {
		int top = 0;
		// Top padding equals the header's height only when rows must start below it; otherwise it
		// is 0.
		if (!mDrawingListUnderStickyHeader && mHeader != null) {
			// A header that has not been laid out has no measured height, so it is measured here
			// without limits.
			if (mHeader.getMeasuredHeight() == 0) {
				mHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			top = mHeader.getMeasuredHeight();
		}
		if (mList.getPaddingTop() != top) {
			mList.setPadding(mList.getPaddingLeft(), top, mList.getPaddingRight(), mList.getPaddingBottom());
		}
	}

	/**
	 * One list row: the section header (first row of a section only) above the adapter's row.
	 */
	private static class WrapperView extends LinearLayout {

		View header;
		View item;

		WrapperView(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}
	}

	private class SectionAdapter extends BaseAdapter {

		final StickyListHeadersAdapter delegate;
		/**
		 * Clearing mHeaderId makes the next update fetch the header again, so it shows the new
		 * data.
		 */
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				mHeaderId = null;
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				mHeaderId = null;
				notifyDataSetInvalidated();
			}
		};

		SectionAdapter(StickyListHeadersAdapter delegate) {
			this.delegate = delegate;
			delegate.registerDataSetObserver(observer);
		}

		void detach() {
			delegate.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return delegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return delegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return delegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return delegate.hasStableIds();
		}

		/**
		 * Types pass through, so a recycled wrapper holds an item of the same type, and
		 * wrapper.item is a valid convertView.
		 */
		@Override
		public int getViewTypeCount() {
			return delegate.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return delegate.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return delegate.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return delegate.isEnabled(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView
					: new WrapperView(parent.getContext());
			View item = delegate.getView(position, wrapper.item, wrapper);
			if (item != wrapper.item) {
				if (wrapper.item != null) {
					wrapper.removeView(wrapper.item);
				}
				if (item.getParent() instanceof ViewGroup) {
					((ViewGroup) item.getParent()).removeView(item);
				}
				// The item keeps its own layout height if it has one; otherwise it uses
				// WRAP_CONTENT.
				wrapper.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						item.getLayoutParams() != null ? item.getLayoutParams().height : LayoutParams.WRAP_CONTENT));
				wrapper.item = item;
			}

			final long headerId = delegate.getHeaderId(position);
			// A row starts a section when it is row 0 or its id differs from the row before, e.g.
			// ids 1, 1, 2 give headers on rows 0 and 2.
			boolean first = position == 0 || delegate.getHeaderId(position - 1) != headerId;
			if (first) {
				View header = delegate.getHeaderView(position, wrapper.header, wrapper);
				if (header != wrapper.header) {
					if (wrapper.header != null) {
						wrapper.removeView(wrapper.header);
					}
					if (header.getParent() instanceof ViewGroup) {
						((ViewGroup) header.getParent()).removeView(header);
					}
					wrapper.addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					wrapper.header = header;
				}
				final View clicked = header;
				// A recycled wrapper may have had this header hidden.
				header.setVisibility(View.VISIBLE);
				header.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnHeaderClickListener != null) {
							mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, clicked,
									position, headerId, false);
						}
					}
				});
			} else if (wrapper.header != null) {
				wrapper.header.setVisibility(View.GONE);
			}
			return wrapper;
		}
	}
}
