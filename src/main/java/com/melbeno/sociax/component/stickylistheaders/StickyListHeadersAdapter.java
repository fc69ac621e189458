package com.melbeno.sociax.component.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter that also supplies a header view and header id for each row position.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * 获取头部View
	 * 
	 * @param position
	 *            位置
	 * @param convertView
	 *            可重复使用的View
	 * @param parent
	 *            父View
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * 获取该行头部的ID
	 */
	long getHeaderId(int position);
}
