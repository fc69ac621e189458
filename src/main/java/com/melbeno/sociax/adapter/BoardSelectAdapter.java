/*
 * Shows user types as rows with an avatar, a name and a radio icon that reflects each type's
 * status flag; changeStatus toggles that flag and redraws. bindData must be called before the list
 * asks for a count, because getCount reads mList directly.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.sociax.modle.UserType;

import java.util.List;

public class BoardSelectAdapter extends BaseAdapter {
	private List<UserType> mList;
	private LayoutInflater inflater;
	/**
	 * A single holder field shared across calls; getView overwrites it on each bind from the tag
	 * or a new inflate, so it only refers to the row being bound.
	 */
	private UserTypeHolder holder;

	public BoardSelectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list by reference, so toggles made by changeStatus show up in the
	 * caller's list too.
	 */
	public void bindData(List<UserType> list){
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if(convertView == null){
			holder = new UserTypeHolder();
			convertView = inflater.inflate(R.layout.select_usertype_item, null);
			holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_usertype_status);
			holder.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_usertype_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_usertype_name);
			convertView.setTag(holder);
		}else{
			holder = (UserTypeHolder) convertView.getTag();
		}
		UserType user = (UserType) getItem(position);
		holder.ivHead.setImageUrl(user.getUrl());
		holder.tvName.setText(user.getName());
		if(user.isStatus()){
			holder.ivStatus.setImageResource(R.drawable.radio_on);
		}else{
			holder.ivStatus.setImageResource(R.drawable.radio);
		}
		return convertView;
	}
	
	/**
	 * Toggles status for the item at position only; no other item is cleared, so several can be on
	 * at once.
	 */
	public void changeStatus(int position){
		UserType type = (UserType) getItem(position);
		if(type.isStatus()){
			type.setStatus(false);
		}else{
			type.setStatus(true);
		}
		mList.set(position, type);
		notifyDataSetChanged();
	}

	class UserTypeHolder {
		ImageView ivStatus;
		CircleSmartImageView ivHead;
		TextView tvName;
	}

}
