/*
 * Shows the user's bound phone numbers in a list, and shows an unbind button only on numbers that
 * are not flagged as the initial binding. Tapping unbind starts a worker thread that calls the API
 * and sends the result to a Handler created with the adapter. The handler shows the server's
 * message as a toast, and on status 1 it removes the matching number from the list and refreshes
 * the view. The list passed to the constructor is held directly, and both notify and the handler
 * change it.
 */
package com.melbeno.sociax.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.record.utils.ToastUtils;
import com.melbeno.sociax.api.Api;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.modle.BackMessage;
import com.melbeno.sociax.modle.Phone;

import java.util.List;

public class PhonesAdapter extends BaseAdapter {

	private List<Phone> list;
	private LayoutInflater inflater;
	private Handler handler;
	
	public PhonesAdapter(Activity context,List<Phone> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		// The no-argument Handler constructor binds to the Looper of the thread that builds the
		// adapter, so handleMessage changes the list on that thread rather than on the worker
		// thread.
		this.handler = new PhonesHandler();
	}
	
	/**
	 * 更新集合
	 * @param mList 数据
	 */
	public void notify(List<Phone> mList){
		// A null argument leaves the rows unchanged, while an empty list clears them. The items
		// are copied into the held list, so the caller's list object is not kept.
		if(mList != null){
			this.list.clear();
			this.list.addAll(mList);
			notifyDataSetChanged();
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.phone_item, null);
		}
		
		TextView tvInit = (TextView) convertView.findViewById(R.id.tv_init);
		TextView tvNum = (TextView) convertView.findViewById(R.id.tv_tel_num);
		Button btnUnbind = (Button) convertView.findViewById(R.id.btn_unbind);
		
		Phone phone = list.get(position);
		//判断是否显示解绑按钮
		if(phone.getInit() > 0){
			tvInit.setText("初始绑定手机");
			btnUnbind.setVisibility(View.GONE);
		}else{
			btnUnbind.setVisibility(View.VISIBLE);
			tvInit.setText("新增绑定手机");
		}
		
		final String tel = phone.getPhone();
		btnUnbind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message msg = handler.obtainMessage();
						try {
							// The pair what == 1 and arg1 == 1 is the only combination that
							// handleMessage acts on.
							msg.what = 1;
							msg.arg1 = 1;
							msg.obj = new Api.Users().unbindTel(tel);
							// The number is attached so that the handler removes the matching row
							// after a successful unbind.
							msg.getData().putString("tel", tel);
						} catch (ApiException e) {
							// After an ApiException the message is still sent with obj left null,
							// so the handler shows no toast and changes nothing.
							e.printStackTrace();
						}
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
		tvNum.setText(tel);
		return convertView;
	}
	
	/**
	 * A non-static inner class, so it can reach the adapter's list and notifyDataSetChanged.
	 */
	class PhonesHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.arg1 == 1 && msg.what == 1){
				BackMessage message = (BackMessage) msg.obj;
				if(message != null){
					ToastUtils.showToast(message.getMessage());
					if(message.getStatus() == 1){
						String tel = msg.getData().getString("tel");
						// Only the first row whose number equals tel is removed, so a duplicate
						// number stays. The view is refreshed after status 1 even when no row
						// matched.
						for (int i = 0; i < list.size(); i++) {
							if (tel != null && tel.equals(list.get(i).getPhone())) {
								list.remove(i);
								break;
							}
						}
						notifyDataSetChanged();
					}
				}
			}
		}
	}
}
