/*
 * Shows a list of blocked users with an avatar, a name and a release icon. Tapping the icon calls
 * releaseBlack on a new thread and hands the result to BlackAdapterHandler on the thread that
 * created the adapter. The handler toasts the server message and, on status 1, removes that user
 * from the list and redraws.
 */
package com.melbeno.sociax.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.CircleSmartImageView;
import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.DiggUser;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {
	private List<DiggUser> list;
	private LayoutInflater inflater;
	private BlackAdapterHandler handler;
	
	public BlackListAdapter(Context context,List<DiggUser> list){
		this.list = list;
		inflater = LayoutInflater.from(context);
		handler = new BlackAdapterHandler();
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
		BlackHolder holder = null;
		if(convertView == null){
			holder = new BlackHolder();
			convertView = inflater.inflate(R.layout.black_adapter_item, null);
			holder.ivHead = (CircleSmartImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ivRelease = (ImageView) convertView.findViewById(R.id.iv_release);
			convertView.setTag(holder);
		}else{
			holder = (BlackHolder) convertView.getTag();
		}
		
		final DiggUser user = list.get(position);
		holder.ivHead.setImageUrl(user.getHeadUrl());
		holder.tvName.setText(user.getUname());
		
		// The listener is replaced on each bind, so it captures this row's user.
		holder.ivRelease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// arg2 carries the row position at tap time. obj carries the result and the
						// tapped user, and the handler removes that user.
						Message msg = handler.obtainMessage();
						try {
							msg.obj = new Object[] { new Api.Users().releaseBlack(user.getUid()), user };
							msg.arg2 = position;
							msg.arg1 = 1;
						} catch (ApiException e) {
							// Here arg1 keeps the 0 that obtainMessage starts with, so the message
							// is still sent but the handler drops it without a toast.
							e.printStackTrace();
						}
						msg.sendToTarget();
					}
				}).start();
			}
		});
		
		
		return convertView;
	}
	
	class BlackHolder{
		CircleSmartImageView ivHead;
		ImageView ivRelease;
		TextView tvName;
	}
	
	class BlackAdapterHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only a completed call, marked by arg1 == 1, reaches the cast of obj to the result
			// and user pair.
			if(msg.arg1 == 1){
				Object[] pair = (Object[]) msg.obj;
				BackMessage message = (BackMessage) pair[0];
				ToastUtils.showToast(message.getMessage());
				if(message.getStatus() == 1){
					// List.remove(Object) removes the tapped user wherever it now sits.
					list.remove(pair[1]);
					notifyDataSetChanged();
				}
			}
		}
	}

}
