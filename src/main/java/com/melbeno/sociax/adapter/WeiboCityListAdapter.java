package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melbeno.sociax.modle.WeiboCity;
import com.pridezo.club.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Provinces (level 0) as headers, each followed by its cities. The sections are the provinces,
 * in the order the side bar lists them.
 */
public class WeiboCityListAdapter extends BaseAdapter implements SectionIndexer {

	private List<WeiboCity> list;
	private LayoutInflater inflater;

	public WeiboCityListAdapter(Activity context, List<WeiboCity> list) {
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
			convertView = inflater.inflate(R.layout.weibofeedback_city_item, parent, false);
		}
		TextView tvCity = (TextView) convertView.findViewById(R.id.tv_city_name);
		WeiboCity city = list.get(position);
		tvCity.setText(city.getTitle());
		boolean province = city.getLevel() == 0;
		convertView.setBackgroundResource(province ? R.color.unChoosedCity : R.color.choosedCity);
		tvCity.setPadding(province ? 16 : 48, 16, 16, 16);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		List<String> provinces = new ArrayList<String>();
		for (WeiboCity city : list) {
			if (city.getLevel() == 0) {
				provinces.add(city.getTitle());
			}
		}
		return provinces.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLevel() == 0 && ++index == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = -1;
		for (int i = 0; i <= position && i < list.size(); i++) {
			if (list.get(i).getLevel() == 0) {
				section++;
			}
		}
		return Math.max(section, 0);
	}
}
