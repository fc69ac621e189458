/*
 * Lists users for picking or following: each row shows an avatar, a name, optional follow or
 * unfollow buttons and an optional selection radio. A tap on a follow button runs the API call on
 * a new thread and posts the result to AddNewHandler, which runs on the thread that created the
 * adapter. On status 1 the handler flips the user's followed flag at the posted position and
 * redraws. changeStatus toggles a user's chosen flag, which drives the radio icon. Every item is
 * cast to User.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;
import com.melbeno.sociax.modle.User;
import com.melbeno.sociax.unit.CircularImage;

public class AddNewFriendAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ListData<SociaxItem> list;
	private AddNewHandler handler;
	/**
	 * When false, both follow buttons stay hidden whatever the user's followed state.
	 */
	private boolean flag;
	/**
	 * When true, the radio image is shown on every row.
	 */
	private boolean selectOnly;

	public AddNewFriendAdapter(Activity context,
			ListData<SociaxItem> list,boolean canAddFollow,boolean onlySeelct) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		handler = new AddNewHandler();
		flag = canAddFollow;
		selectOnly = onlySeelct;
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
	
	/**
	 * Toggles the chosen flag of the user at position and redraws; getView then picks radio_on or
	 * radio from that flag.
	 */
	public void changeStatus(int position){
		User user = (User) getItem(position);
		if(user.isChoosed()){
			user.setChoosed(false);
		}else{
			user.setChoosed(true);
		}
		list.set(position, user);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.add_new_friend_item,
						null);
				holder.ivChoosed = (CircularImage) convertView.findViewById(R.id.iv_has_choosed);
				holder.ivHead = (CircleSmartImageView) convertView
						.findViewById(R.id.iv_head);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tvAddFollow = (TextView) convertView
						.findViewById(R.id.tv_add_follow);
				holder.tvFollowed = (TextView) convertView
						.findViewById(R.id.tv_followed);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final User user = (User) list.get(position);
			holder.ivHead.setImageUrl(user.getFace());
			// A non-null name from the phone-number lookup is shown in place of the account user
			// name.
			String name = Thinksns.getNameByTel(user.getTel());
			if(name != null){
				holder.tvName.setText(name);
			}else{
				holder.tvName.setText(user.getUserName());
			}

			// When following is allowed, exactly one of the two buttons is visible, chosen by
			// isFollowed.
			if(flag){
				if (user.isFollowed()) {
					holder.tvFollowed.setVisibility(View.VISIBLE);
					holder.tvAddFollow.setVisibility(View.GONE);
				} else {
					holder.tvFollowed.setVisibility(View.GONE);
					holder.tvAddFollow.setVisibility(View.VISIBLE);
				}
			}else{
				holder.tvFollowed.setVisibility(View.GONE);
				holder.tvAddFollow.setVisibility(View.GONE);
			}
			
			if(selectOnly){
				holder.ivChoosed.setVisibility(View.VISIBLE);
			}else{
				holder.ivChoosed.setVisibility(View.GONE);
			}
			
			// The icon is set on every bind, since a recycled row may still show the previous
			// user's icon.
			if(user.isChoosed()){
				holder.ivChoosed.setImageResource(R.drawable.radio_on);
			}else{
				holder.ivChoosed.setImageResource(R.drawable.radio);
			}

			// Listeners are replaced on each bind, so the captured user and position match this
			// row. On success arg1 is 1, what is 1012 for an addFollow result, and arg2 carries
			// the position. An ApiException sets arg1 to 0, and the handler then ignores the
			// message.
			holder.tvAddFollow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							try {
								msg.arg1 = 1;
								msg.what = 1012;
								msg.obj = new Api.Users().addFollow(user
										.getUid());
								msg.arg2 = position;
							} catch (ApiException e) {
								msg.arg1 = 0;
								e.printStackTrace();
							}
							msg.sendToTarget();
						}
					}).start();
				}
			});

			// Same flow as the follow button, but the call is delFollow and the message is tagged
			// 1027.
			holder.tvFollowed.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							try {
								msg.arg1 = 1;
								msg.what = 1027;
								msg.obj = new Api.Users().delFollow(user
										.getUid());
								msg.arg2 = position;
							} catch (ApiException e) {
								msg.arg1 = 0;
								e.printStackTrace();
							}
							msg.sendToTarget();
						}
					}).start();
				}
			});
		return convertView;
	}

	class ViewHolder {
		CircleSmartImageView ivHead;
		TextView tvName;
		TextView tvAddFollow;
		TextView tvFollowed;
		CircularImage ivChoosed;
	}

	class AddNewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 1027 answers delFollow: the server message is toasted whenever the call went
			// through, and only status 1 clears followed on the user at arg2.
			case 1027:
				if (msg.arg1 == 1) {
					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					if(message.getStatus() == 1){
						int position = msg.arg2;
						User user = (User) list
								.get(position);
						user.setFollowed(false);
						list.set(position, user);
						notifyDataSetChanged();
					}
				}
				break;

			// 1012 answers addFollow and mirrors the 1027 case, setting followed to true instead.
			case 1012:
				if (msg.arg1 == 1) {
					BackMessage message = (BackMessage) msg.obj;
					ToastUtils.showToast(message.getMessage());
					if(message.getStatus() == 1){
						int position = msg.arg2;
						User user = (User) list
								.get(position);
						user.setFollowed(true);
						list.set(position, user);
						notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
