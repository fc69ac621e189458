/*
 * Shows the latest posts of followed users, loaded by SquareListAdapter with the "care_timeline"
 * action, in its own row layout. The row's views are found once and kept in a holder on the row's
 * tag.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.Weibo;
import com.melbeno.sociax.unit.TimeHelper;

/**
 * 关怀: the latest posts of the people I follow (one page; the list has no footer).
 */
public class GuanHaiAdapter extends SquareListAdapter {

	public GuanHaiAdapter(ThinksnsAbscractActivity context, ListData<SociaxItem> list) {
		super(context, list, "care_timeline");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder saves repeated findViewById calls when a row is recycled.
		CareItem item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guan_huai_item, null);
			item = new CareItem();
			item.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_gh_head);
			item.tvName = (TextView) convertView.findViewById(R.id.tv_gh_name);
			item.tvContent = (TextView) convertView.findViewById(R.id.tv_gh_content);
			item.tvTime = (TextView) convertView.findViewById(R.id.tv_gh_time);
			// The tag carries the holder to the next bind of this recycled row.
			convertView.setTag(item);
		} else {
			item = (CareItem) convertView.getTag();
		}
		Weibo weibo = (Weibo) getItem(position);
		item.ivHead.setImageUrl(weibo.getUserface(), R.drawable.header, R.drawable.header);
		item.tvName.setText(weibo.getUsername());
		item.tvContent.setText(weibo.getContent());
		item.tvTime.setText(TimeHelper.friendlyTime(weibo.getCtime()));
		return convertView;
	}

	/**
	 * Views of one row, filled on each bind.
	 */
	private static class CareItem {
		CircleSmartImageView ivHead;
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
	}
}
