/*
 * Binds conversation rows from a list kept by reference, so changes made by the caller show after
 * notifyDataSetChanged. Each row's views are found once and kept in a holder on the row's tag.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.exception.TimeIsOutFriendly;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.MyMessage;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.unit.TimeHelper;

/**
 * Conversation list: the other user's avatar and name, the last message, its time and the count
 * of unread messages.
 */
public class MyMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Not copied: the caller's list object is the adapter's data.
	 */
	private ListData<SociaxItem> list;

	public MyMessageAdapter(Activity context, ListData<SociaxItem> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		MessageItem item;
		// The holder saves repeated findViewById calls when a row is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_list_item, null);
			item = new MessageItem();
			item.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_head);
			item.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			item.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			item.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			item.tvUnread = (TextView) convertView.findViewById(R.id.unread_cnt);
			convertView.setTag(item);
		} else {
			item = (MessageItem) convertView.getTag();
		}
		MyMessage message = (MyMessage) getItem(position);
		item.ivHead.setImageUrl(message.getUserFaceUrl(), R.drawable.header, R.drawable.header);
		item.tvName.setText(message.getUname());
		item.tvContent.setText(message.getContent());
		// A ctime of 0 or less shows no time; the text is still set so a recycled row drops its
		// old time.
		if (message.getCtime() > 0) {
			try {
				item.tvTime.setText(TimeHelper.friendlyTime(message.getCtime()));
			} catch (TimeIsOutFriendly e) {
				item.tvTime.setText(e.getMessage());
			}
		} else {
			item.tvTime.setText("");
		}
		// The badge shows only a positive count; it is hidden otherwise, so a recycled row loses
		// its previous badge.
		if (message.getNewNum() > 0) {
			item.tvUnread.setText(String.valueOf(message.getNewNum()));
			item.tvUnread.setVisibility(View.VISIBLE);
		} else {
			item.tvUnread.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class MessageItem {
		CircleSmartImageView ivHead;
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
		TextView tvUnread;
	}
}
