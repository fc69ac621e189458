/*
 * Sorts the contacts by first letter and keeps, in alphaIndexer, the position of the first contact
 * under each letter. Both are rebuilt by sortAndIndex on construction and in setData. The sticky
 * headers take each row's letter from the sorted list and use its character code as the header id,
 * so rows of one letter, kept together by the sort, share one header.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.melbeno.sociax.component.stickylistheaders.StickyListHeadersAdapter;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.pridezo.club.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Contacts grouped under their first letter (A–Z, then "#"). The list given is sorted in place,
 * so callers can index it by row position; canGroup shows the selection mark of each row.
 */
public class RiseContactAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private LayoutInflater inflater;
	private ListData<SociaxItem> list;
	private boolean canGroup;
	/**
	 * Filled only by sortAndIndex, so it matches the current sort order.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	public RiseContactAdapter(Activity context, ListData<SociaxItem> list, boolean canGroup) {
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so the adapter never works on null.
		this.list = list == null ? new ListData<SociaxItem>() : list;
		this.canGroup = canGroup;
		sortAndIndex();
	}

	/**
	 * Replaces the contacts (in the same list object) and rebuilds the letter index.
	 */
	public void setData(ListData<SociaxItem> data) {
		// The copy comes first because data may be the adapter's own list, which clearing would
		// empty.
		List<SociaxItem> copy = new ArrayList<SociaxItem>(data);
		list.clear();
		list.addAll(copy);
		sortAndIndex();
		notifyDataSetChanged();
	}

	/**
	 * Letter → position of the first contact under it.
	 */
	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	/**
	 * Flips the selection mark of one contact.
	 */
	public void changeStatus(int position) {
		// The mark is stored on the User, so it stays with that contact across later sorts.
		User user = (User) list.get(position);
		user.setChoosed(!user.isChoosed());
		notifyDataSetChanged();
	}

	private void sortAndIndex() {
		// Collections.sort is stable, so contacts under one letter keep their previous relative
		// order.
		Collections.sort(list, new Comparator<SociaxItem>() {
			@Override
			public int compare(SociaxItem lhs, SociaxItem rhs) {
				// Order values run from 0 to 26, so the difference cannot overflow.
				return order(letterOf(lhs)) - order(letterOf(rhs));
			}
		});
		alphaIndexer.clear();
		for (int i = 0; i < list.size(); i++) {
			String letter = letterOf(list.get(i));
			// Only the first position per letter is stored: sorted letters A, A, B, # give A→0,
			// B→2, #→3.
			if (!alphaIndexer.containsKey(letter)) {
				alphaIndexer.put(letter, i);
			}
		}
	}

	private static int order(String letter) {
		// "#" gets 26, after Z at 25.
		return "#".equals(letter) ? 26 : letter.charAt(0) - 'A';
	}

	/**
	 * A null or blank first letter gives "#"; "b" gives "B"; a digit or any character outside A–Z
	 * gives "#".
	 */
	private static String letterOf(SociaxItem item) {
		String text = ((User) item).getFirstLetter();
		if (text == null || text.trim().length() == 0) {
			return "#";
		}
		char c = Character.toUpperCase(text.trim().charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rise_contact_item, parent, false);
		}
		User user = (User) list.get(position);
		((CircleSmartImageView) convertView.findViewById(R.id.iv_head)).setImageUrl(user.getFace(),
				R.drawable.header, R.drawable.header);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getUserName());
		ImageView choosed = (ImageView) convertView.findViewById(R.id.iv_has_choosed);
		// The selection mark shows only when canGroup is set; its image is set either way.
		choosed.setVisibility(canGroup ? View.VISIBLE : View.GONE);
		choosed.setImageResource(user.isChoosed() ? R.drawable.radio_on : R.drawable.radio);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_head_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_letter)).setText(letterOf(list.get(position)));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the letter's character code, such as 65 for "A" and 35 for "#".
		return letterOf(list.get(position)).charAt(0);
	}
}
