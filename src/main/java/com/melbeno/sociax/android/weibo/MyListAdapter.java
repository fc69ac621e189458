/*
 * Turns a list of strings into rows inflated from listitem_feedback and reuses recycled rows.
 * addData appends to the same list the adapter reads.
 */
package com.melbeno.sociax.android.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridezo.club.R;

import java.util.List;

/**
 * Rows of plain text for a single-choice list; each row view is a TextView.
 */
public class MyListAdapter extends BaseAdapter {

	/**
	 * The caller's list object itself is kept, so the caller's changes and addData both show after
	 * notifyDataSetChanged.
	 */
	private List<String> list;
	private LayoutInflater inflater;

	public MyListAdapter(Context context, List<String> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void addData(List<String> data) {
		// Does not notify; the caller must call notifyDataSetChanged afterwards.
		list.addAll(data);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be a TextView, or this cast fails.
		TextView view = (TextView) (convertView == null ? inflater.inflate(R.layout.listitem_feedback, parent, false)
				: convertView);
		view.setText(list.get(position));
		return view;
	}
}
