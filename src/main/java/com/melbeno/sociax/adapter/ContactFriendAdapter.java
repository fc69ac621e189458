package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbeno.sociax.android.Thinksns;
import com.pridezo.club.R;

import java.util.List;

/**
 * Phone-book numbers that are not members yet: the contact's name, the number and an invite
 * mark (the row opens the SMS invite).
 */
public class ContactFriendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> tels;

	public ContactFriendAdapter(Activity context, List<String> tels) {
		this.inflater = LayoutInflater.from(context);
		this.tels = tels;
	}

	/**
	 * Shows another list of numbers (the search result or the full list again).
	 */
	public void bindList(List<String> tels) {
		// The list is kept as given, not copied, so later changes to it show on the next redraw.
		this.tels = tels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return tels == null ? 0 : tels.size();
	}

	@Override
	public Object getItem(int position) {
		return tels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it does not follow a number across bindList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it.
			convertView = inflater.inflate(R.layout.contact_fri_item, parent, false);
		}
		String tel = tels.get(position);
		// Falls back to the number itself when the phone book has no name for it.
		String name = Thinksns.getNameByTel(tel);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name == null ? tel : name);
		((TextView) convertView.findViewById(R.id.tv_tel)).setText(tel);
		return convertView;
	}
}
