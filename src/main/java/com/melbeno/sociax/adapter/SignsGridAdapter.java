/*
 * Binds one tag per grid cell, showing its name and, when picked, the "on" colour. Selection comes
 * from each Sign's own flag.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbeno.sociax.modle.Sign;
import com.pridezo.club.R;

import java.util.List;

/**
 * The tags to pick from; a picked tag shows in the "on" colours.
 */
public class SignsGridAdapter extends BaseAdapter {

	private List<Sign> list;
	private LayoutInflater inflater;

	public SignsGridAdapter(Activity context, List<Sign> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.signs_adapter_item, parent, false);
		}
		TextView tvSign = (TextView) convertView.findViewById(R.id.tv_sign_name);
		Sign sign = list.get(position);
		tvSign.setText(sign.getName());
		// Both the selected state and the background are set on every bind, so a recycled cell
		// does not keep the look of the tag it showed before.
		tvSign.setSelected(sign.isHasChoosed());
		tvSign.setBackgroundResource(sign.isHasChoosed() ? R.color.sign_on : R.color.sign_uncheck);
		return convertView;
	}
}
